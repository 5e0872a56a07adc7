package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IGetChildrenHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.GetChildrenRequest;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.connector.versioncue.IServerProject;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.ETags;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.ClientCachesDTO;
import com.adobe.versioncue.wire.asset.dto.GetChildrenDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.IInstructionDTOVisitor;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.section.dto.BasicSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Retrieves the children of an asset.
 */
public class GetChildrenHandler extends AbstractVersionCueHandler implements
		IGetChildrenHandler {

	/**
	 * Standard constructor of the GetChildrenHandler, which requires a
	 * VersionCueHandlerFactory.
	 * 
	 * @param factory
	 *            the calling factory object.
	 */
	public GetChildrenHandler(VersionCueHandlerFactory factory) {
		super(factory);
	}

	/**
	 * 
	 * @see RemoteHandler#execute(IProgressMonitor, RemoteRequest,
	 *      RemoteResponse)
	 */
	public void execute(IProgressMonitor monitor, GetChildrenRequest request,
			GetChildrenResponse response) throws RemoteHandlerException {
		RemoteAssetIdentity identity = request.getParent();

		// the root folder is handled separately
		Path assetPath = identity.getAssetPath();
		// The root folder has no server asset of its own, so its children are the mounted server
		// projects rather than a getChildren result.
		if (Path.ROOT.equals(assetPath)) {
			getRootFolderChildren(monitor, request, response);
		} else {
			final IAssetService assetService = getFactory().getAssetService();
			try {
				AssetDTO parentDTO = convertRemoteIdentity(identity);

				// Always null here, so the children request never carries client cache
				// information.
				ClientCachesDTO clientCachesDTO = null;

				// Request the children, together with their additional
				// sections.
				DataTypes dataTypes = request.getDataTypes();
				// The requested data types are turned into the sections value sent with the
				// children request, so children arrive with those sections already filled.
				final int sections = convertDataTypes(dataTypes);

				CustomParameterDTO cp = convertCustomParameters(request.getCustomParameters());
				ParameterIterator<GetChildrenDTO> getChildrenIterator = new ParameterIterator<GetChildrenDTO>(
						new GetChildrenDTO(parentDTO, sections, clientCachesDTO, cp));
				// Children are converted into the response first. The parent is fetched afterwards
				// with the same parentDTO and written into the same response.
				IResultIterator<InstructionDTO> resultIterator = assetService
						.getChildren(monitor, getChildrenIterator);						

				// Process the returned information.
				convertInstructionDTOs(resultIterator, new DTOVisitor(response,
						new VersionCueErrorConverter()));

				// Retrieve information about the parent folder itself.
				ParameterIterator<GetDTO> getAssetIterator = new ParameterIterator<GetDTO>(new GetDTO(
						parentDTO, 2, null));
				resultIterator = assetService.get(monitor, getAssetIterator);

				// Process the returned information.
				IInstructionDTOVisitor visitor = new DTOVisitor(response,
						new VersionCueErrorConverter()) {
					// Only the parent's container update is redirected to the parent recipe, so
					// the parent does not show up as one of its own children.
					@Override
					protected UpdateRecipe createFileContainerUpdateRecipe(String assetId, Path assetUri, String assetParentId, ETags eTags) {
						return response.createParentUpdateRecipe(assetId, assetUri, assetParentId, eTags);
					}
				}; 
				convertInstructionDTOs(resultIterator, visitor);
			} catch (IOException e) {
				// Only the message of the I/O failure is kept; the cause is dropped.
				throw new RemoteIOException(e.getMessage());
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * Retrieve the children of the root folder. This is a special case of
	 * getChildren: the server projects that can currently be accessed are
	 * mounted and sent as children of the root folder.
	 * 
	 * @param monitor the progress monitor.
	 * 
	 * @param request the getChildren request with all the necessary parameters.
	 * 
	 * @param response the response object.
	 */
	private void getRootFolderChildren(IProgressMonitor monitor,
			GetChildrenRequest request, GetChildrenResponse response)
			throws RemoteHandlerException {
		// Request basic information about the list of projects.
		Map<String, VersionCueHandlerFactory.ServerProject> projectMapping = new HashMap<String, VersionCueHandlerFactory.ServerProject>();
		try {
			IAssetService assetService = getFactory().getAssetService();
			IResultIterator<InstructionDTO> projects = assetService
					.mount(monitor);

			// Only update instructions yield projects. Additional-parameter instructions are
			// skipped, and an error instruction ends the whole listing, discarding the projects
			// gathered so far.
			while (projects.hasNext()) {
				InstructionDTO project = (InstructionDTO) projects.next();
				if (project instanceof UpdateInstructionDTO) {
					// Get the DTO in a format easier to handle
					IdentificationSectionDTO identificationSection = ((UpdateInstructionDTO)project).getIdentificationSectionDTO();
					
					// The id of the project is the key of the mapping.
					String projectId = identificationSection.getId().toString();
					
					// The basic section may be absent; the project info text is then null.
					BasicSectionDTO basicSectionDTO = ((UpdateInstructionDTO)project).getBasicSectionDTO();
					
					// Map the ids to the server projects.
					projectMapping.put(
						projectId,
						new VersionCueHandlerFactory.ServerProject(
							identificationSection.getName(),
							identificationSection.getParentUrl(),
							basicSectionDTO != null ? basicSectionDTO.getProjectInfoText() : null));
				} else if (project instanceof AdditionalParamInstructionDTO) {
					// ignore
				} else if (project instanceof ErrorInstructionDTO) {
					throw new RemoteIOException(
							((ErrorInstructionDTO) project).getMessage());
				}
			}
		} catch (IOException e) {
			// Any I/O failure while mounting is reported as an authentication failure, not as an
			// I/O error.
			throw new RemoteAuthenticationFailureException(e.getMessage());
		}

		// send the project names as children of the root folder
		final IAssetService assetService = getFactory().getAssetService();
		try {
			// Process the returned information: send the gathered projects as
			// children of the root folder
			IInstructionDTOVisitor visitor = new RootFolderDTOVisitor(response,
					new VersionCueErrorConverter()) {
				@Override
				protected IServerProject getServerProject(String remoteId) {
					// Ids that are not in the mapping, including projects already removed below,
					// yield null.
					return (IServerProject) projectMapping.get(remoteId);
				}
			};
			// An explicit iterator is needed so failed projects can be removed during the loop;
			// removing through the map in a for-each would throw ConcurrentModificationException.
			Iterator<VersionCueHandlerFactory.ServerProject> iter = projectMapping.values().iterator();
			while (iter.hasNext()) {
				VersionCueHandlerFactory.ServerProject project = iter.next();
				final Path path = convertVCUri(project.getParentUri(),
						project.getName());
				String assetUri = AbstractVersionCueHandler
						.encodeVCFileURI(path);
				GetDTO getDTO = new GetDTO(new AssetDTO(null, assetUri, null),
						2);
				IResultIterator<InstructionDTO> rootFolderResult = null;
				// Every server error becomes a RemoteHandlerException through the converter, so
				// one failing project is dropped without aborting the others.
				try {
					rootFolderResult = assetService.get(monitor,
							new ParameterIterator<GetDTO>(getDTO));

					// convert the instruction to a child of the root folder
					convertInstructionDTOs(rootFolderResult, visitor);
				} catch (RemoteHandlerException r) {
					// project probably does not exist at this time, so ignore
					// it from now on
					iter.remove();
				}
			}
			// create empty parent object for root folder (special id and uri)
			getFactory().createRootAsParentUpdateRecipe(response);
			// Only projects whose lookup succeeded are still in the mapping when it is handed to
			// the factory.
			getFactory().addServerProjects(projectMapping);

		} catch (IOException e) {
			throw new RemoteAuthenticationFailureException(e.getMessage());
		}
	}

	/**
	 * Map VersionCue errors to the relevant exception type.
	 */
	private class VersionCueErrorConverter implements
			AbstractVersionCueHandler.IVersionCueErrorConverter {

		public void handleError(int status, final String errorMessage)
				throws RemoteHandlerException {
			// The status is ignored; every server error becomes a plain RemoteHandlerException,
			// which the root listing relies on to skip projects.
			throw new RemoteHandlerException(errorMessage);
		}

	}
}
