/*
 * Renames a project through the Version Cue project service and refreshes the cached project from
 * the reply. executeCall accepts exactly one parameter and converts the project and its custom
 * parameter to wire DTOs. It calls rename with the RenameDTO directly, not through a
 * ParameterIterator, and passes the result iterator and the project's mount point to
 * CallCacheUpdate. Error instructions always throw PROJECT_RENAME_FAILED, and each update
 * instruction adds the refreshed project as a result.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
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
import com.adobe.drive.data.provider.params.RenameProjectParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.ProjectServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.project.dto.RenameDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class RenameProjectProviderCall extends AbstractProviderCall<RenameProjectParameter, IProject> {
    private IModelUpdater modelUpdater;

    public RenameProjectProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService);
        this.modelUpdater = modelUpdater;
    }

    @Override
    protected CacheUpdate<IProject> executeCall(IProgressMonitor monitor, RenameProjectParameter[] parameter) throws DriveException {
        // A null array, or an array whose length is not one, is rejected before any wire objects
        // are built.
        CallContract.checkNotNull(parameter, "parameter");
        CallContract.checkTrue(parameter.length == 1, "single parameter");
        
        // Get the mandatory parameters
        RenameProjectParameter p = parameter[0];
        IProject project = p.getProject();
        String name = p.getName();
        ICustomParameter customParameter = p.getCustomParameter();
        
        // Convert to wire objects
        AssetDTO projectDTO = ProviderUtils.createProjectAssetDTO(project);
        CustomParameterDTO custPDTO = ProviderUtils.createCustomParameterDTO(customParameter);
        RenameDTO renameDTO = new RenameDTO(projectDTO, name, custPDTO);
        
        // Make the call to Version Cue
        try {
            IMountPoint mountPoint = project.getMountPoint();
            // The mount point selects the project service. Only IOException is converted below, so
            // other exceptions from these calls propagate unchanged.
            IProjectService service = ProjectServiceFactory.getProjectService(mountPoint);
            IResultIterator<InstructionDTO> iter = service.rename(monitor, renameDTO);
            return new CallCacheUpdate(iter, mountPoint);
        } catch (IOException e) {
            // I/O failures while calling the project service surface as PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    private class CallCacheUpdate extends VersionCueCacheUpdate<IProject> {
        private IMountPoint mountPoint;

        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, IMountPoint mountPoint) {
            super(resultIt);
            this.mountPoint = mountPoint;
        }

        @Override
        protected IProject[] createResultContainer(int size) {
            return new IProject[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // Every error instruction aborts the rename, and its status code is appended to the
            // message.
            throw new DriveException(ErrorCodeEnum.PROJECT_RENAME_FAILED, "Error renameing asset: " + resultItem.getStatusCode());
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            AssetResultItemDTO projectDTO = new AssetResultItemDTO(resultItem);
            // The cast requires updateAsset to return a project for this result; any other asset
            // type raises ClassCastException.
            IProject project = (IProject) modelUpdater.updateAsset(mountPoint, projectDTO);
            addResult(project);
        }
    }
}
