package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IGetVersionsHandler;
import com.adobe.drive.connector.api.request.GetVersionsRequest;
import com.adobe.drive.connector.api.response.GetVersionsResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.GetVersionsDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;

import java.io.IOException;

/**
 * Handler for the GetVersions API Call
 */
public class GetVersionsHandler extends AbstractVersionCueHandler implements IGetVersionsHandler {

	/**
	 * Handler for GetVersionsHandler. 
	 * 
	 * @param factory 
	 * The VersionCueHandlerFactory.
	 */
	public GetVersionsHandler(VersionCueHandlerFactory factory) {
		super(factory);
	}

	/**
	 * Gets the versions associated with an asset. 
	 * 
	 * @param request the request
	 * @param response the response
     * 
	 * @throws PermissionDeniedException
	 * If the process caller is not entitled to read the asset information.
	 * @throws NotFoundException
	 * If the asset has not be found
	 * @throws IdUrlConflictException
	 * If it was identified that the asset has moved.
	 * @throws RemoteIOException
	 * If some connection error occurs.
	 */	
	public void execute(IProgressMonitor monitor, GetVersionsRequest request,
			GetVersionsResponse response) throws RemoteHandlerException {

		AssetDTO assetDTO = convertRemoteIdentity(request.getIdentity());
		GetVersionsDTO param = new GetVersionsDTO(assetDTO, /* lodFlags */ 0);
		IAssetService service = getFactory().getAssetService();
		try {
			// The caller's monitor is handed directly to the asset service; this method does not
			// begin or end a task on it.
			IResultIterator<InstructionDTO> resultIterator = 
				service.getVersions(monitor, new ParameterIterator(param));
		    convertInstructionDTOs(resultIterator, new DTOVisitor(response, new VersionCueErrorConverter()));
		} catch (IOException e) {
			// Connection failures surface as RemoteIOException, as documented above.
			throw new RemoteIOException(e.getMessage());
		}
	}

	/**
	 * An converter for getVersions, specific exception handling.
	 *
	 */
	private class VersionCueErrorConverter implements IVersionCueErrorConverter {
		/**
		 * Convert the status code if needed in an exception
		 * @param statusCode the VC status code 
		 * @param message a human-readble message
		 */
		public void handleError(int statusCode, String message) throws RemoteHandlerException {
			// Every code, including 200, throws, so this converter never returns normally. 485
			// maps to a MOVED conflict, 435 to not found and 200 to permission denied; anything
			// else becomes a generic RemoteHandlerException.
			switch(statusCode) {
			case 485:
				throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);
			case 435:
				throw new NotFoundException(message);
			case 200:
				throw new PermissionDeniedException(message);
			default: 
				throw new RemoteHandlerException(message);
			}
		}
	}
}
