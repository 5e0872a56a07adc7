/*
 * Refreshes cached assets by fetching their current data from the asset service and writing each
 * returned update into the model. executeCall maps each UpdateAssetParameter to a GetDTO at the
 * same index. It sends all of them in one get request to the service of the mount point fixed at
 * construction. The resulting instruction iterator goes to the inner CallCacheUpdate. That class
 * applies update instructions through the shared IModelUpdater under the same mount point and
 * throws a DriveException on any error instruction.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.UpdateAssetParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

/**
 * Provider call that retrieves new asset information for assets from the asset service and updates the cache
 * accordingly.
 */
public class UpdateAssetsProviderCall extends AbstractProviderCall<UpdateAssetParameter, IAsset> {
    /**
     * This is shared with the inner CallCacheUpdate, which applies each fetched asset update
     * through it.
     */
    private final IModelUpdater modelUpdater;
    /**
     * Selects the asset service for every request and is also passed to every model update, so
     * both use the same mount point.
     */
    private final IMountPoint mountPoint;

    public UpdateAssetsProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater,
            IMountPoint mountPoint) {
        super(persistenceService);

        // Checked only when assertions are enabled; mountPoint gets no check at all.
        assert modelUpdater != null : "modelUpdater != null";

        this.modelUpdater = modelUpdater;
        this.mountPoint = mountPoint;
    }

    @Override
    protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor, UpdateAssetParameter[] parameter)
            throws DriveException {

        // Convert the query parameters to VersionCue's query parameter
        GetDTO[] getDTOs = new GetDTO[parameter.length];

        // Element i of getDTOs is built from parameter i, so the request order matches the
        // caller's order. The data section type is passed through unchanged.
        for (int i = 0, size = getDTOs.length; i < size; i++) {
            UpdateAssetParameter param = parameter[i];
            AssetDTO assetDTO = ProviderUtils.createAssetDTO(param.getAsset());
            CustomParameterDTO customParameterDTO = ProviderUtils.createCustomParameterDTO(param.getCustomParameter());
            getDTOs[i] = new GetDTO(assetDTO, param.getDataSectionType(), customParameterDTO);
        }

        try {
            IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
            final IResultIterator<InstructionDTO> result = service.get(monitor, new ParameterIterator<GetDTO>(getDTOs));
            // The iterator is not read here; its instructions are handled by CallCacheUpdate
            // outside this try block, so failures during that handling are not mapped by the catch
            // below.
            return new CallCacheUpdate(result);

        } catch (IOException e) {
            // An I/O failure is reported as MODIFY_VERSION_PROPERTIES, not as a generic provider
            // I/O code.
            throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, e);
        }
    }

    /**
     * Helper class that handles the result of the query.
     */
    private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {
        /**
         * This is an inner, non-static class so that it can reach the enclosing call's
         * modelUpdater and mountPoint.
         */
        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt) {
            super(resultIt);

        }

        @Override
        protected IAsset[] createResultContainer(int size) {
            return new IAsset[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // Throws for every error instruction, using a fixed message; no content from the
            // instruction is included.
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, "Error update asset ");
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            // The update instruction is wrapped as an AssetResultItemDTO, the form
            // modelUpdater.updateAsset accepts, and stored under the call's mount point.
            AssetResultItemDTO resultDTO = new AssetResultItemDTO(resultItem);
            modelUpdater.updateAsset(mountPoint, resultDTO);
        }
    }
}
