/*
 * Adds properties to a remote asset, or to one version of it, through the Version Cue asset
 * service. execute picks one of two Service subclasses by the request's runtime type. Each
 * subclass builds a single parameter DTO from the request's identity, properties and custom
 * parameters. The shared Service.call sends that DTO and passes the returned instruction stream to
 * convertInstructionDTOs, with a DTOVisitor that is given the response and a
 * VersionCueErrorConverter. An IOException from the transport becomes a RemoteIOException.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IAddPropertiesHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.AddAssetPropertiesRequest;
import com.adobe.drive.connector.api.request.AddPropertiesRequest;
import com.adobe.drive.connector.api.request.AddVersionPropertiesRequest;
import com.adobe.drive.connector.api.response.AddPropertiesResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.Properties;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AddAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.AddVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.HashMap;

public class AddPropertiesHandler extends AbstractVersionCueHandler implements IAddPropertiesHandler {

	private static final Logger LOGGER = Logger.getLogger(AddPropertiesHandler.class);
	/**
	 * These inner instances are reused for every request and hold no per-request state. Because
	 * they are non-static inner classes, they reach getFactory() and the conversion helpers of the
	 * enclosing handler.
	 */
	private AddAssetPropertiesCall assetCall = new AddAssetPropertiesCall();
	private AddVersionPropertiesCall versionCall = new AddVersionPropertiesCall();

	public AddPropertiesHandler(
			VersionCueHandlerFactory versionCueHandlerFactory) {
		super(versionCueHandlerFactory);
	}

	public void execute(IProgressMonitor monitor, AddPropertiesRequest request,
			AddPropertiesResponse response) throws RemoteHandlerException {
		// Dispatch uses only the runtime type of the request. The cast matches the type parameter
		// of the chosen Service subclass.
		if (request instanceof AddAssetPropertiesRequest) {
			assetCall.call(monitor, (AddAssetPropertiesRequest) request,
					response);
		} else if (request instanceof AddVersionPropertiesRequest) {
			versionCall.call(monitor, (AddVersionPropertiesRequest) request,
					response);
		} else {
			// A null request fails both instanceof tests and reaches this branch, where
			// request.getClass() throws NullPointerException instead of IllegalArgumentException.
			throw new IllegalArgumentException(
					"Illegal AddPropertiesRequest object : "
							+ request.getClass());
		}

	}

	/**
	 * Maps a server status code to the exception the caller sees. Codes without a case fall to
	 * default, where they are logged as a warning and rethrown as a plain RemoteHandlerException
	 * with the server message; 465, which CancelCheckOutHandler maps to InUseException, is one
	 * such code here.
	 */
	private class VersionCueErrorConverter implements
			IVersionCueErrorConverter {

		public void handleError(final int statusCode, final String message)
				throws RemoteHandlerException {
			switch (statusCode) {
			case 200: // FORBIDDEN
				throw new PermissionDeniedException(message);
			case 435: // NOTFOUND
				throw new NotFoundException(message);
			case 485: // MOVED
				throw new IdUrlConflictException(IdUrlConflictType.MOVED,
						message);
			default:
				LOGGER.warn("Error not handled (" + statusCode + ") : "
						+ message);
				throw new RemoteHandlerException(message);
			}
		}

	}

	/**
	 * Template for the two request kinds. Subclasses only build and send the service request,
	 * while call owns result conversion and turns an IOException into a RemoteIOException with the
	 * same message.
	 */
	private abstract class Service<T extends AddPropertiesRequest> {

		public void call(final IProgressMonitor monitor, final T request,
				final AddPropertiesResponse response)
				throws RemoteHandlerException {
			try {
				IResultIterator<InstructionDTO> resIter = callService(monitor,
						request);
				// A new DTOVisitor and error converter are created on each call, so no visitor
				// state carries over from one request to the next.
				convertInstructionDTOs(resIter, new DTOVisitor(response,
						new VersionCueErrorConverter()));
			} catch (IOException e) {
				throw new RemoteIOException(e.getMessage());
			}
		}

		public abstract IResultIterator<InstructionDTO> callService(
				IProgressMonitor monitor, T request) throws IOException;

	}

	private class AddAssetPropertiesCall extends
			Service<AddAssetPropertiesRequest> {

		public IResultIterator<InstructionDTO> callService(
				IProgressMonitor monitor, AddAssetPropertiesRequest request)
				throws IOException {
			IAssetService service = getFactory().getAssetService();
			CustomParameters customParameters = request.getCustomParameters();
			CustomParameterDTO customParameterDTO = convertCustomParameters(customParameters);
			Properties properties = request.getProperties();
			RemoteAssetIdentity identity = request.getIdentity();
			AssetDTO assetDTO = convertRemoteIdentity(identity);
			// The request's properties are copied into a new HashMap, so the DTO holds its own map
			// rather than the request's Properties object.
			AddAssetPropertiesParameterDTO parameterDTO = new AddAssetPropertiesParameterDTO(
					assetDTO, new HashMap<>(properties),
					customParameterDTO);
			// Wraps the one parameter DTO, so each addAssetProperties call carries a single asset.
			IParameterIterator<AddAssetPropertiesParameterDTO> paramIter = new ParameterIterator<AddAssetPropertiesParameterDTO>(
					parameterDTO);
			return service.addAssetProperties(monitor, paramIter);
		}

	}

	private class AddVersionPropertiesCall extends
			Service<AddVersionPropertiesRequest> {

		public IResultIterator<InstructionDTO> callService(
				IProgressMonitor monitor, AddVersionPropertiesRequest request)
				throws IOException {
			IAssetService service = getFactory().getAssetService();

			CustomParameters customParameters = request.getCustomParameters();
			CustomParameterDTO customParameterDTO = convertCustomParameters(customParameters);
			Properties properties = request.getProperties();
			RemoteVersionIdentity identity = request.getIdentity();
			AssetDTO assetDTO = convertRemoteIdentity(identity);
			// The version number is read from the identity and passed alongside the AssetDTO built
			// from that same identity.
			AddVersionPropertiesParameterDTO parameterDTO = new AddVersionPropertiesParameterDTO(
					assetDTO,
					identity.getVersionNumber(),
					new HashMap<>(properties),
					customParameterDTO);
			IParameterIterator<AddVersionPropertiesParameterDTO> paramIter = new ParameterIterator<AddVersionPropertiesParameterDTO>(
					parameterDTO);
			return service.addVersionProperties(monitor, paramIter);
		}

	}

}
