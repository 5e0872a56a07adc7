/*
 * Sends a single create request for a file or folder to the asset service of the parent's mount
 * point, then turns the server's streamed instructions into Drive model updates. executeCall
 * builds one CreateFileDTO from the parameter, calls the service and wraps the returned
 * instruction iterator in a CallCacheUpdate bound to the same mount point. That cache update
 * registers each updated asset in the model, gives it a working copy, links it to its local parent
 * when that parent is already known, and returns it as a result. Any error instruction aborts
 * processing with an exception.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.internal.provider.versioncue.ClientIdFactory;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.params.CreateParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.CreateFileDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;

import java.io.IOException;

/**
 * Creates a file or folder on the server and adds the created asset to the Drive model.
 */
public class CreateProviderCall extends AbstractProviderCall<CreateParameter, IAsset> {
    /**
     * Shared with the inner cache update, which uses it to write server results into the local
     * model.
     */
    private IModelUpdater modelUpdater;

    public CreateProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService);
        this.modelUpdater = modelUpdater;
    }

    @Override
    protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor, CreateParameter[] parameter)
            throws DriveException {
        // Exactly one parameter is accepted, so a null array, or an array with zero or two
        // entries, fails the contract checks before any DTO is built.
        CallContract.checkNotNull(parameter, "parameter");
        CallContract.checkTrue(parameter.length == 1, "single parameter");

        CreateParameter p = parameter[0];

        // 7 creates a folder, 6 creates a file
        CreateFileDTO dto = new CreateFileDTO(
                ProviderUtils.createAssetDTO(p.getParent()), p.getName(),
                p.isDirectory() ? 7 : 6, null,
                ClientIdFactory.getClientId(),
                ProviderUtils.createCustomParameterDTO(p.getCustomParameter()));
        
        // The parent's mount point selects which asset service receives the request, and the cache
        // update reuses it when it stores the results.
        IMountPoint mountPoint = p.getParent().getMountPoint();
        
        try {
            IResultIterator<InstructionDTO> iter = AssetServiceFactory.getAssetService(mountPoint).create(
                    monitor, new ParameterIterator(dto));
            return new CallCacheUpdate(iter, mountPoint);
        } catch (IOException e) {
            // An I/O failure during the service call is rethrown as a DriveException with the
            // provider I/O error code.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {
    	private IMountPoint mountPoint;
    	
        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, IMountPoint mountPoint) {
            super(resultIt);
            this.mountPoint = mountPoint;
        }

        @Override
        protected IAsset[] createResultContainer(int size) {
            return new IAsset[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // Any error instruction, whatever its status code, is reported as PERMISSION_DENIED
            // and stops processing of the create result.
            throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, "Error creating asset: " + resultItem.getStatusCode());
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            AssetResultItemDTO result = new AssetResultItemDTO(resultItem);
            // The asset is stored or refreshed in the model first because the working copy and the
            // parent link below both act on the local asset returned here.
            IAsset asset = modelUpdater.updateAsset(mountPoint, result);
            modelUpdater.createWorkingCopy(asset);
            
            Integer remoteParentId = result.getParentId();
			if (remoteParentId != null) {
            	// The parent is looked up by its remote id within the asset's mount point. If the
            	// parent is not in the local model yet, the link is skipped and the asset is still
            	// returned.
            	IAsset parent = AssetFactory.findAssetByRemoteId(asset.getMountPointId(), remoteParentId.toString());
                if (parent != null) {
                    modelUpdater.updateParent(asset, parent);
                }
            }
			
            addResult(asset);
        }
    }
    
}
