/*
 * Releases check-outs on a batch of assets through the Version Cue cancelLock service. execute
 * turns every request item into a CancelLockDTO and sends the whole batch in one call. The
 * returned instructions go to convertInstructionDTOs with a DTOVisitor that is given the response
 * and a VersionCueErrorConverter. Progress is reported as one task, and all of its units go to the
 * service call.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.ICancelCheckOutHandler;
import com.adobe.drive.connector.api.request.CancelCheckOutRequest;
import com.adobe.drive.connector.api.response.CancelCheckOutResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.CancelLockDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class CancelCheckOutHandler extends AbstractVersionCueHandler implements
		ICancelCheckOutHandler {

	private static final Logger LOGGER = Logger.getLogger(CancelCheckOutHandler.class);

	public CancelCheckOutHandler(
			VersionCueHandlerFactory versionCueHandlerFactory) {
		super(versionCueHandlerFactory);
	}

	public void execute(final IProgressMonitor monitor,
			final CancelCheckOutRequest request,
			final CancelCheckOutResponse response)
			throws RemoteHandlerException {
		// All 10000 units are handed to the sub-monitor created below, so only the service call
		// advances progress; building the parameter list reports nothing.
		monitor.beginTask("cancel check out assets", 10000);
		try {
			List<CancelLockDTO> paramList = new LinkedList<CancelLockDTO>();
			for (CancelCheckOutRequest.Item item : request) {
				AssetDTO assetDTO = convertRemoteIdentity(item.getIdentity());
				CustomParameterDTO customParameterDTO = convertCustomParameters(item
						.getCustomParameters());
				// Unlike CanDeleteHandler, this handler passes a null custom parameter DTO through
				// as is.
				paramList.add(new CancelLockDTO(assetDTO, customParameterDTO));
			}
			IAssetService service = getFactory().getAssetService();
			CancelLockDTO[] paramArray = paramList.toArray(new CancelLockDTO[paramList.size()]);
			IResultIterator<InstructionDTO> iterator = service.cancelLock(
					ProgressMonitorFactory.createMonitor(monitor, 10000),
					new ParameterIterator<CancelLockDTO>(paramArray));
			convertInstructionDTOs(iterator,
					new DTOVisitor(response, new VersionCueErrorConverter()));
		} catch (IOException e) {
			throw new RemoteIOException(e.getMessage());
		} finally {
			// done() runs in finally, so the task is closed on success, on an IOException and on
			// any RemoteHandlerException raised while converting the instructions.
			monitor.done();
		}

	}

	/**
	 * Same status mapping as the CanDeleteHandler visitor, but the exception is thrown directly
	 * because handleError declares RemoteHandlerException. 465 maps to InUseException, and any
	 * code not listed is logged and rethrown as a RemoteHandlerException.
	 */
	private class VersionCueErrorConverter implements
			IVersionCueErrorConverter {

		public void handleError(final int statusCode, final String message)
				throws RemoteHandlerException{
			switch(statusCode){
			case 200: // FORBIDDEN
				throw new PermissionDeniedException(message);
			case 435: // NOTFOUND
				throw new NotFoundException(message);
			case 465:
				throw new  InUseException(message);
			case 485: //MOVED
				throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);
			default:
				LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
				throw new RemoteHandlerException(message);
			}
		}

	}

}
