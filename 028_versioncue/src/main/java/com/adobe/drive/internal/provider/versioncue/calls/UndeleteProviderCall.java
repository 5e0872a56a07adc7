/*
 * Restores deleted assets in one batched request to the asset service of the first parameter's
 * mount point. executeCall turns each UndeleteParameter into an UndeleteDTO that carries the
 * asset, its lock token when it is locked, and its custom parameters, then sends them all
 * together. The returned instructions go through MissingParentFinder so that missing parent
 * folders are added. The collected list is wrapped in a ParentHierarchyCallCacheUpdate for the
 * cache. Service I/O failures and invocation failures both surface as PROVIDER_IO_ERROR.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.UndeleteParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.ResultIteratorWrapper;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.dto.UndeleteDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class UndeleteProviderCall extends ParentHierarchyAttestor<UndeleteParameter, IAsset> {
    private static final Logger LOGGER = Logger.getLogger(UndeleteProviderCall.class);

    public UndeleteProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService, modelUpdater);
    }

    /**
     * Builds one UndeleteDTO per parameter, in input order, and issues a single undelete call.
     * mountPoint is set only from the first parameter, so every DTO goes to that parameter's
     * service.
     */
    @Override
    protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor, UndeleteParameter[] parameters)
                                                                                                     throws DriveException {
        List<UndeleteDTO> undeleteDTOs = new ArrayList<UndeleteDTO>();
        IMountPoint mountPoint = null;
        String namespace = null;

        for (UndeleteParameter restoreParameter : parameters) {
            if (mountPoint == null) {
                mountPoint = restoreParameter.getAsset().getMountPoint();
            }

            if (namespace == null) {
                namespace = restoreParameter.getAsset().getNamespace();
            }

            // extract the data from the undelete params
            LockTokenDTO lockDTO = null;

            // Only a locked asset contributes a LockTokenDTO; for an unlocked asset the DTO gets
            // null in its place.
            if (restoreParameter.getAsset().getLock() != null) {
                lockDTO = new LockTokenDTO(restoreParameter.getAsset().getLock().getLockToken());
            }

            CustomParameterDTO customParameterDTO =
                ProviderUtils.createCustomParameterDTO(restoreParameter.getCustomParameter());

            undeleteDTOs.add(new UndeleteDTO(ProviderUtils.createAssetDTO(restoreParameter.getAsset()), lockDTO,
                customParameterDTO));
        }

        IResultIterator<InstructionDTO> resultIterator = null;

        // call the service
        try {
            IAssetService assetService = AssetServiceFactory.getAssetService(mountPoint);
            resultIterator =
                assetService.undelete(monitor, new ParameterIterator<UndeleteDTO>(undeleteDTOs
                    .toArray(new UndeleteDTO[undeleteDTOs.size()])));
            // Retrieve the assets for the instructions and add missing parents
            List<InstructionDTO> resultList =
                new MissingParentFinder(mountPoint, LOGGER).getAssetsWithMissingParents(monitor, resultIterator, true);

            // return the result
            return new ParentHierarchyCallCacheUpdate<IAsset>(new ResultIteratorWrapper<InstructionDTO>(resultList),
                                                              mountPoint);
        } catch (IOException e) {
            // Any IOException from looking up the service, the undelete call or the parent lookup
            // becomes PROVIDER_IO_ERROR, with the cause kept.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } catch (InvocationTargetException e) {
            // Invocation failures get the same error code as an IOException, so callers cannot
            // tell the two apart by code.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } finally {
            // This runs on both the success and the failure path. The returned cache update holds
            // resultList, not resultIterator, so the iterator is released before the caller
            // receives the result.
            if (resultIterator != null) {
                resultIterator.done();
            }
        }
    }

}
