/*
 * Asks the Version Cue asset service whether a batch of assets could be deleted, using a
 * service.delete call in which every parameter carries a preflight-check custom entry. execute
 * rejects top-level assets, converts each request item into a DeleteDTO and sends them all in one
 * call. The returned instructions go to convertInstructionDTOs with a visitor that reacts only to
 * error instructions. Nothing is written to the response, so success shows only as a return
 * without an exception.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.ICanDeleteHandler;
import com.adobe.drive.connector.api.request.CanDeleteRequest;
import com.adobe.drive.connector.api.response.CanDeleteResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.IInstructionDTOVisitor;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Checks if entities can be deleted. This check does not actually delete the
 * entities.
 * 
 */
public class CanDeleteHandler extends AbstractVersionCueHandler implements
		ICanDeleteHandler {

	private static final Logger LOGGER = Logger.getLogger(CanDeleteHandler.class);

	public CanDeleteHandler(
			VersionCueHandlerFactory versionCueHandlerFactory) {
		super(versionCueHandlerFactory);
	}

	public void execute(final IProgressMonitor monitor,
			final CanDeleteRequest request, final CanDeleteResponse response)
			throws RemoteHandlerException {
		IAssetService service = getFactory().getAssetService();
		List<DeleteDTO> params = new LinkedList<DeleteDTO>();
		// A single permanent flag from the request applies to every item in the batch.
		boolean permanent = request.isPermanent();
		for (CanDeleteRequest.Item item : request) {
			Path assetPath = item.getIdentity().getAssetPath();
			// This check runs before any service call, so one top-level item rejects the whole
			// batch. An identity without an asset path skips the check.
			if (assetPath != null && assetPath.segmentCount() == 1) {
				// Cannot delete top-level assets
				throw new PermissionDeniedException("Asset is protected");
			}
			AssetDTO assetDTO = convertRemoteIdentity(item.getIdentity());
			LockTokenDTO lockTokenDTO = convertLockToken(item.getLockToken());
			CustomParameterDTO customParameterDTO = convertCustomParameters(item
					.getCustomParameters());
			// convertCustomParameters can yield null. In that case a fresh DTO with an empty entry
			// map is created, so the preflight entry below always has a map to go into.
			if (customParameterDTO == null)
				customParameterDTO = new CustomParameterDTO("",
						new HashMap<>());
			// The request still goes through service.delete. This entry, added with a null value
			// to every item, is what marks it here as a preflight check, and it replaces any
			// existing entry under the same key.
			customParameterDTO
					.getEntries()
					.put("com.adobe.versioncue.controller.asset.api.parameter.DeleteParameter.preflightcheck",null);
			params.add(new DeleteDTO(assetDTO, lockTokenDTO, permanent,
					customParameterDTO));
		}
		// All items go in one call; an empty request sends an empty array.
		IParameterIterator<DeleteDTO> paramIter = new ParameterIterator<DeleteDTO>(params.toArray(new DeleteDTO[params.size()]));
		try{
			IResultIterator<InstructionDTO> iterator = service.delete(monitor, paramIter);
			// Unlike the DTOVisitor used by the other handlers, this visitor ignores update and
			// additional-parameter instructions and keeps no reference to the response.
			convertInstructionDTOs(iterator, new CanDeleteInstructionDTOVisitor());
		} catch (IOException e) {
			throw new RemoteIOException(e.getMessage());
		}
	}

	private class CanDeleteInstructionDTOVisitor implements
			IInstructionDTOVisitor {

		public void visitAdditionalParamInstruction(
				AdditionalParamInstructionDTO additionalParamInstruction)
				throws InvocationTargetException {
			// Not used
		}

		/**
		 * The visitor methods may only throw InvocationTargetException. Each mapped
		 * RemoteHandlerException is therefore thrown inside the try and wrapped in the catch. Code
		 * 465 becomes InUseException, and codes without a case are logged as warnings.
		 */
		public void visitErrorInstruction(ErrorInstructionDTO errorInstruction)
				throws InvocationTargetException {
			try {
				String message = errorInstruction.getMessage();
				int statusCode = errorInstruction.getStatusCode();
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
				
			} catch (RemoteHandlerException e) {
				throw new InvocationTargetException(e);
			}
		}

		public void visitUpdateInstruction(
				UpdateInstructionDTO updateInstruction)
				throws InvocationTargetException {
			// Not used
		}
	}

}
