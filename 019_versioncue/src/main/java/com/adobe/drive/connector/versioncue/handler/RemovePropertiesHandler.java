/*
 * Removes named properties from an asset, or from one version of an asset, on the Version Cue
 * server. execute picks one of two Service subclasses by the request's runtime type. Each subclass
 * builds a single wire parameter DTO from the request's identity, property keys and custom
 * parameters, and sends it through the factory's asset service. The returned instruction stream is
 * replayed into the response by a DTOVisitor. Server status codes reach the caller as connector
 * exceptions through the nested error converter.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IRemovePropertiesHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.RemoveAssetPropertiesRequest;
import com.adobe.drive.connector.api.request.RemovePropertiesRequest;
import com.adobe.drive.connector.api.request.RemoveVersionPropertiesRequest;
import com.adobe.drive.connector.api.response.RemovePropertiesResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.RemoveAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.RemoveVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class RemovePropertiesHandler extends AbstractVersionCueHandler implements IRemovePropertiesHandler {
	
	private static final Logger LOGGER = Logger.getLogger(RemovePropertiesHandler.class);

	/**
	 * Both call objects are created once per handler and reused. Each call builds its own
	 * parameter DTO and visitor, so nothing carries over between requests.
	 */
	private RemoveAssetPropertiesCall assetCall = new RemoveAssetPropertiesCall();
	private RemoveVersionPropertiesCall versionCall = new RemoveVersionPropertiesCall();
	
	public RemovePropertiesHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
		super(versionCueHandlerFactory);
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.drive.connector.api.handler.IRemovePropertiesHandler#execute(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.drive.connector.api.request.RemovePropertiesRequest, com.adobe.drive.connector.api.response.RemovePropertiesResponse)
	 */
	public void execute(IProgressMonitor monitor,RemovePropertiesRequest request,RemovePropertiesResponse response) throws RemoteHandlerException {
		// Asset requests are tested first. A request of any other RemovePropertiesRequest subtype
		// ends in IllegalArgumentException. A null request fails both instanceof tests and then
		// throws NullPointerException at request.getClass().
		if (request instanceof RemoveAssetPropertiesRequest) {
			assetCall.call(monitor,(RemoveAssetPropertiesRequest)request,response);
		}
		else if (request instanceof RemoveVersionPropertiesRequest) {
			versionCall.call(monitor,(RemoveVersionPropertiesRequest)request,response);
		}
		else {
			throw new IllegalArgumentException("Illegal RemovePropertiesRequest object : "+request.getClass());
		}
	}
	
	/**
	 * Maps server status codes to connector exceptions: 200 becomes PermissionDeniedException, 485
	 * an IdUrlConflictException of type MOVED, and 435 NotFoundException. Any other code is logged
	 * as a warning and thrown as a plain RemoteHandlerException. Every branch throws, so
	 * handleError never returns normally.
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
	
	/**
	 * Template for both request kinds. call sends the request through the subclass's callService,
	 * then feeds the resulting instructions to a fresh DTOVisitor that writes into the response.
	 * An IOException raised inside the try is rethrown as RemoteIOException carrying only its
	 * message.
	 */
	private abstract class Service<T extends RemovePropertiesRequest> {
		public void call(IProgressMonitor monitor, T request, RemovePropertiesResponse response) throws RemoteHandlerException {
			try {
				IResultIterator<InstructionDTO> resIter = callService(monitor,request);
				convertInstructionDTOs(resIter, new DTOVisitor(response, new VersionCueErrorConverter()));
			} catch (IOException e) {
				throw new RemoteIOException(e.getMessage());
			}
		}
		public abstract IResultIterator<InstructionDTO> callService(IProgressMonitor monitor, T request) throws IOException;
	}
	
	private class RemoveAssetPropertiesCall extends Service<RemoveAssetPropertiesRequest> {
		public IResultIterator<InstructionDTO> callService(IProgressMonitor monitor, RemoveAssetPropertiesRequest request) throws IOException {
			IAssetService service = getFactory().getAssetService();
			CustomParameters customParameters = request.getCustomParameters();
			CustomParameterDTO customParameterDTO = convertCustomParameters(customParameters);
			String[] propertyNames = request.getPropertyKeys();
			RemoteAssetIdentity identity = request.getIdentity();
			AssetDTO assetDTO = convertRemoteIdentity(identity);
			// One parameter DTO per call holds the converted asset, the property keys exactly as
			// the request gives them, and the converted custom parameters. It is wrapped in a
			// ParameterIterator holding just that DTO.
			RemoveAssetPropertiesParameterDTO parameterDTO = new RemoveAssetPropertiesParameterDTO(assetDTO,propertyNames,customParameterDTO);
			IParameterIterator<RemoveAssetPropertiesParameterDTO> paramIter = new ParameterIterator<RemoveAssetPropertiesParameterDTO>(parameterDTO);
			return service.removeAssetProperties(monitor, paramIter);
		}
	}
	
	private class RemoveVersionPropertiesCall extends Service<RemoveVersionPropertiesRequest> {

		public IResultIterator<InstructionDTO> callService(IProgressMonitor monitor, RemoveVersionPropertiesRequest request) throws IOException {
			IAssetService service = getFactory().getAssetService();
			CustomParameters customParameters = request.getCustomParameters();
			CustomParameterDTO customParameterDTO = convertCustomParameters(customParameters);
			String[] propertyNames = request.getPropertyKeys();
			RemoteVersionIdentity identity = request.getIdentity();
			AssetDTO assetDTO = convertRemoteIdentity(identity);
			// Unlike the asset case, the identity's version number is added so that the server
			// targets that one version. The asset part still comes from convertRemoteIdentity on
			// the same identity.
			RemoveVersionPropertiesParameterDTO parameterDTO = new RemoveVersionPropertiesParameterDTO(assetDTO, identity.getVersionNumber(),propertyNames, customParameterDTO);
			IParameterIterator<RemoveVersionPropertiesParameterDTO> paramIter = new ParameterIterator<RemoveVersionPropertiesParameterDTO>(parameterDTO);
			return service.removeVersionProperties(monitor, paramIter);
		}
	}
}
