/*
 * Writes an asset's XMP metadata to the Version Cue server in one setXMP call. execute encodes the
 * request's XMP content into bytes and wraps them, together with the asset DTO and custom
 * parameters, in a SetXMPDTO. The returned instructions are replayed into the response through a
 * DTOVisitor, whose converter maps server status codes to connector exceptions.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.ISetXMPHandler;
import com.adobe.drive.connector.api.request.SetXMPRequest;
import com.adobe.drive.connector.api.response.SetXMPResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.XMP;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.SetXMPDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SetXMPHandler extends AbstractVersionCueHandler implements ISetXMPHandler {
	
	private static final Logger LOGGER = Logger.getLogger(SetXMPHandler.class);
	
	public SetXMPHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
		super(versionCueHandlerFactory);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.adobe.drive.connector.api.handler.ISetXMPHandler#execute(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.drive.connector.api.request.SetXMPRequest, com.adobe.drive.connector.api.response.SetXMPResponse)
	 */
	public void execute(IProgressMonitor monitor,SetXMPRequest request,SetXMPResponse response) throws RemoteHandlerException {
		IAssetService service = getFactory().getAssetService();
		// The service lookup and all conversions happen before the try, so failures there are not
		// wrapped as RemoteIOException.
		AssetDTO assetDTO = convertRemoteIdentity(request.getIdentity());
		XMP xmp = request.getXmp();
		// The request must carry an XMP object; a null one throws NullPointerException here.
		String content = xmp.getContent();
		// ByteBuffer.wrap shares the encoded array without copying and starts positioned at its
		// beginning.
		ByteBuffer buffer = ByteBuffer.wrap(encodeXMPContent(content));
		SetXMPDTO setXMPDTO = new SetXMPDTO(assetDTO, buffer, 1, convertCustomParameters(request.getCustomParameters()));
		ParameterIterator<SetXMPDTO> paramIter = new ParameterIterator<SetXMPDTO>(setXMPDTO);
		try {
			// The caller's monitor is handed straight to the service; this method neither begins
			// nor ends a task on it.
			IResultIterator<InstructionDTO> iterator = service.setXMP(monitor, paramIter);
			convertInstructionDTOs(iterator, new DTOVisitor(response, new VersionCueErrorConverter()));
		} catch (IOException e) {
			throw new RemoteIOException(e.getMessage());
		}
	}
	
	/**
	 * Status 200 becomes PermissionDeniedException, 485 a MOVED IdUrlConflictException, and 435
	 * NotFoundException. Other codes are logged at warn level and thrown as
	 * RemoteHandlerException.
	 */
	private class VersionCueErrorConverter implements IVersionCueErrorConverter {
		public void handleError(int statusCode, String message)throws RemoteHandlerException {
			switch (statusCode) {
			case 200:
				throw new PermissionDeniedException(message);
			case 485 :
				throw new IdUrlConflictException(IdUrlConflictType.MOVED,message);
			case 435 :
				throw new NotFoundException(message);
			default:
				LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
				throw new RemoteHandlerException(message);
			}
		}
	}
}
