/*
 * Fetches the deleted assets below a given asset from the Version Cue asset service, down to a
 * requested depth, and feeds the returned instructions into the response. execute converts the
 * request's identity and custom parameters into wire DTOs and wraps them in a single
 * GetDeletedDTO. It sends that through getDeleted and hands the resulting instruction stream to
 * the shared DTOVisitor. The inner converter turns server status codes into specific exception
 * types.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IGetDeletedHandler;
import com.adobe.drive.connector.api.request.GetDeletedRequest;
import com.adobe.drive.connector.api.response.GetDeletedResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.GetDeletedDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

/**
 * Retrieves the deleted assets of an asset down to the requested depth.
 */
public class GetDeletedHandler extends AbstractVersionCueHandler implements
		IGetDeletedHandler {

	/**
	 * Standard constructor of the GetDeletedHandler, which requires a
	 * VersionCueHandlerFactory.
	 * 
	 * @param factory
	 *            the calling factory object.
	 */
	public GetDeletedHandler(VersionCueHandlerFactory factory) {
		super(factory);
	}

	/**
	 * 
	 * @see RemoteHandler#execute(IProgressMonitor, RemoteRequest, RemoteResponse)
	 */
	public void execute(IProgressMonitor monitor, GetDeletedRequest request,
			GetDeletedResponse response) throws RemoteHandlerException {
		AssetDTO assetDTO = convertRemoteIdentity(request.getIdentity());

		CustomParameterDTO customParameterDTO = convertCustomParameters(request.getCustomParameters());
		
		// The depth from the request is passed through unchanged; this handler does not check its
		// range.
		GetDeletedDTO getDeletedDTO = new GetDeletedDTO(
				assetDTO, 
				request.getDepth(),
				customParameterDTO);
		IAssetService service = getFactory().getAssetService();
		try {
			IResultIterator<InstructionDTO>resultIterator = service.getDeleted(
					monitor, new ParameterIterator<GetDeletedDTO>(getDeletedDTO));
			// The visitor is built with the response and this handler's own converter, which is
			// how status codes in the result reach the exception mapping below.
			convertInstructionDTOs(resultIterator, new DTOVisitor(response,
					new VersionCueErrorConverter()));
		} catch (IOException e) {
			// Only IOException is caught here; it is rethrown as RemoteIOException with its
			// message.
			throw new RemoteIOException(e.getMessage());
		}
	}

	/**
	 * Map VersionCue errors to the relevant exception type.
	 */
	private class VersionCueErrorConverter implements
			AbstractVersionCueHandler.IVersionCueErrorConverter {

		public void handleError(int status, final String errorMessage)
				throws RemoteHandlerException {
			// The status code picks the exception type. 200 gives PermissionDeniedException, 435
			// gives NotFoundException, 485 gives an IdUrlConflictException of type MOVED, and any
			// other code gives a plain RemoteHandlerException. Every branch throws, so handleError
			// never returns normally.
			switch (status) {
			case 200:
				throw new PermissionDeniedException(errorMessage);
			case 435:
				throw new NotFoundException(errorMessage);
			case 485:
				throw new IdUrlConflictException(IdUrlConflictType.MOVED,
						errorMessage);
			default:
				throw new RemoteHandlerException(errorMessage);
			}
		}

	}
}
