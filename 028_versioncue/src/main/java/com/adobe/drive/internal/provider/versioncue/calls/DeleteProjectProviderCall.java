/*
 * Deletes one project on the server synchronously and removes it from the local model only when
 * the server reports success. executeCall performs the server call. The returned cache update
 * keeps only the project's id and later looks the project up again to delete it locally. A failing
 * status raises PROJECT_DELETION_FAILED, and no cache update is returned.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.params.DeleteProjectParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.ProjectServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.project.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.project.dto.DeleteResultDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class DeleteProjectProviderCall extends
		AbstractProviderCall<DeleteProjectParameter, IProject> {

	private IModelUpdater modelUpdater;

	public DeleteProjectProviderCall(IPersistenceRunner persistenceService,
			IModelUpdater modelUpdater) {
		super(persistenceService);
		this.modelUpdater = modelUpdater;

	}

	@Override
	protected CacheUpdate<IProject> executeCall(IProgressMonitor monitor,
			DeleteProjectParameter[] parameter) throws DriveException {
		CallContract.checkNotNull(parameter, "parameter");
		// Any other array length is rejected.
		CallContract.checkTrue(parameter.length == 1, "single parameter");

		DeleteProjectParameter p = parameter[0];
		IProject project = p.getProject();
		boolean ignoreLocks = p.isIgnoreLocks();
		ICustomParameter customParameter = p.getCustomParameter();

		// The project DTO, the lock-ignoring flag and the optional custom parameter are combined
		// into one DeleteDTO.
		AssetDTO projectDTO = ProviderUtils.createProjectAssetDTO(project);
		CustomParameterDTO cuPaPDTO = ProviderUtils
				.createCustomParameterDTO(customParameter);

		DeleteDTO deleteDTO = new DeleteDTO(projectDTO, ignoreLocks, cuPaPDTO);

		try {
			IProjectService service = ProjectServiceFactory
					.getProjectService(project.getMountPoint());
			// The reply is a single result DTO rather than an instruction stream, so its status is
			// checked here instead of in the cache update.
			DeleteResultDTO deleteResult = service.delete(monitor, deleteDTO);
			Integer status = deleteResult.getStatusCode();
			// status 0 means the project was deleted
			if (status.intValue() != 0) {
				throw new DriveException(
						ErrorCodeEnum.PROJECT_DELETION_FAILED, "Project "
								+ project.getName() + " could not be deleted");
			} else {
				return new CallCacheUpdate(project.getId());
			}
		} catch (IOException e) {
			throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
		}
	}

	/**
	 * Holds only the id, so the project is resolved from the model again when the update runs.
	 */
	private class CallCacheUpdate extends CacheUpdate<IProject> {

		private int projectId;

		public CallCacheUpdate(int projectId) {
			this.projectId = projectId;
		}

		@Override
		protected IProject[] createResultContainer(int size) {
			return new IProject[size];
		}

		/**
		 * Looks the project up by its stored id and deletes it through the model updater.
		 */
		protected void runCacheUpdate() throws DriveException, ModelException {
			IProject project = (IProject) AssetFactory
					.findAssetById(projectId);
			modelUpdater.deleteProject(project);
		}
	}
}
