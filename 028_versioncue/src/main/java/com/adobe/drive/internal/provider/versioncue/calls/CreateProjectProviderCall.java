/*
 * Creates exactly one project on the server from a single parameter and adds it to the local
 * model. executeCall sends the request. The returned cache update then fetches the project's root
 * folder from the server, gives it the project's name, and hands both DTOs to the model updater,
 * which builds the local project. Server error instructions become PROJECT_CREATION_FAILED and
 * transport failures become PROVIDER_IO_ERROR.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.params.CreateProjectParameter;
import com.adobe.drive.internal.provider.versioncue.DTOHelper;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.CreateProjectDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class CreateProjectProviderCall extends
		AbstractProviderCall<CreateProjectParameter, IProject> {
	private IModelUpdater modelUpdater;

	public CreateProjectProviderCall(IPersistenceRunner persistenceService,
			IModelUpdater modelUpdater) {
		super(persistenceService);
		this.modelUpdater = modelUpdater;
	}

	@Override
	protected CacheUpdate<IProject> executeCall(IProgressMonitor monitor,
			CreateProjectParameter[] parameter) throws DriveException {
		CallContract.checkNotNull(parameter, "parameter");
		// Any other length fails here; an array of two is rejected instead of using its first
		// element.
		CallContract.checkTrue(parameter.length == 1, "single parameter");
		CreateProjectParameter p = parameter[0];
		IMountPoint mountPoint = p.getMountPoint();
		String name = p.getName();
		String namespace = p.getNamespace();
		String infoText = p.getInfoText();
		boolean isShared = p.isShared();
		ICustomParameter customParameter = p.getCustomParameter();

		// Converts the optional custom parameter into its wire form for the create request.
		CustomParameterDTO customParameterDTO = ProviderUtils
				.createCustomParameterDTO(customParameter);

		CreateProjectDTO createProjectDTO = new CreateProjectDTO(name,
				namespace, infoText, isShared, customParameterDTO);
		try {
			IAssetService service = AssetServiceFactory
					.getAssetService(mountPoint);
			// The single request DTO is wrapped in a ParameterIterator as a one-element batch.
			IResultIterator<InstructionDTO> iter = service.create(monitor,
					new ParameterIterator(createProjectDTO));

			return new CallCacheUpdate(iter, mountPoint);

		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}

	private class CallCacheUpdate extends VersionCueCacheUpdate<IProject> {

		private IMountPoint mountPoint;

		public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt,
				IMountPoint mountPoint) {
			super(resultIt);
			this.mountPoint = mountPoint;
		}

		@Override
		protected IProject[] createResultContainer(int size) {
			return new IProject[size];
		}

		@Override
		protected void processErrorInstruction(ErrorInstructionDTO resultItem)
				throws DriveException {
			// Status code and message are joined with a space. Example: status 5 and message "x"
			// give "Server error creating project: 5 x".
			throw new DriveException(
					ErrorCodeEnum.PROJECT_CREATION_FAILED,
					"Server error creating project: "
							+ resultItem.getStatusCode() + ' '
							+ resultItem.getMessage());
		}

		@Override
		protected void processUpdateInstruction(UpdateInstructionDTO resultItem)
				throws ModelException {

			AssetResultItemDTO projectResultItemDTO = new AssetResultItemDTO(
					resultItem);
			// retrieve the project's root folder from the server
			try {
				// The root folder is looked up by a path built from the project name within the
				// project's namespace. Example: name "Brochure" gives "/Brochure".
				String path = "/" + projectResultItemDTO.getName();
				// The cache update holds no progress monitor, so the lookup and the project
				// creation both run with a null monitor.
				AssetResultItemDTO rootFolderDTO = DTOHelper.retrieveAssetDTO(
						ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, null,
								projectResultItemDTO.getNameSpace(), path, 2);

				// the root folder gets the project's name
				rootFolderDTO.setName(projectResultItemDTO.getName());

				IProject project = modelUpdater.createNewProject(
						ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, projectResultItemDTO,
						rootFolderDTO);
				addResult(project);

			} catch (DriveException e) {
                // processUpdateInstruction may only throw ModelException, so a DriveException from
                // the lookup or the creation is rethrown as one.
                throw new ModelException("erorr create project - please reste local cash"); 
			}

		}
	}
}
