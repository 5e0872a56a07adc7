/*
 * Fetches server-side properties for one asset and writes them into the cached model. executeCall
 * builds a request from the first parameter's asset and custom parameters and traces the request
 * and response under one key. It then hands the instruction iterator to a CallCacheUpdate bound to
 * that asset and its mount point. Each update instruction refreshes the cache through the model
 * updater and reports the original asset as a result, while a non-zero error status throws.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.params.GetAssetPropertiesParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.GetAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class GetAssetPropertiesProviderCall extends
        AbstractProviderCall<GetAssetPropertiesParameter, IAsset> {

    /**
     * Applies returned property data to cached assets; the constructor asserts it is non-null,
     * which is checked only when Java assertions are enabled.
     */
    private final IModelUpdater modelUpdater;

    private static final Logger LOGGER = Logger
            .getLogger(GetAssetPropertiesProviderCall.class);

    /**
     * One key covers both the outgoing request and the incoming response trace.
     */
    private static final String TRACE_KEY = "com.adobe.drive.provider.versioncue/trace/getAssetProperties";

    public GetAssetPropertiesProviderCall(IPersistenceRunner persistenceService,
            IModelUpdater modelUpdater) {
        super(persistenceService);
        assert (null != modelUpdater) : "modelUpdater != null";
        this.modelUpdater = modelUpdater;
    }

    @Override
    protected CacheUpdate<IAsset> executeCall(
            IProgressMonitor monitor,
            GetAssetPropertiesParameter[] parameters) throws DriveException {

        CallContract.checkArrayNotNull(parameters, "parameters");

        // Only the first parameter is read; an empty array throws ArrayIndexOutOfBoundsException
        // here.
        ICustomParameter customParameter = parameters[0].getCustomParameter();
        IAsset asset = parameters[0].getAsset();
        IMountPoint mountPoint = asset.getMountPoint();

        AssetDTO assetDTO = ProviderUtils.createAssetDTO(asset);
        CustomParameterDTO customParameterDTO = ProviderUtils
                .createCustomParameterDTO(customParameter);

        GetAssetPropertiesParameterDTO parameterDTO = new GetAssetPropertiesParameterDTO(
                assetDTO, customParameterDTO);
        ProviderUtils.traceRequest(LOGGER, TRACE_KEY, parameterDTO);

        try {
            IAssetService assetService = getAssetService(mountPoint);
            IResultIterator<InstructionDTO> resultIter = assetService
                    .getAssetProperties(monitor, new ParameterIterator(
                            parameterDTO));
            // The returned iterator replaces the original so the cache update consumes whatever
            // traceResponse yields.
            resultIter = ProviderUtils.traceResponse(LOGGER, TRACE_KEY,
                    resultIter);

            return new CallCacheUpdate(resultIter, asset, mountPoint);
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }

    }

    /**
     * Obtains the service implementation for the mount point.
     * 
     * @param mountPoint
     *            Mount point for which to get the service
     * @return service for mount point
     */
    public IAssetService getAssetService(IMountPoint mountPoint) {
        return AssetServiceFactory.getAssetService(mountPoint);
    }

    private class CallCacheUpdate extends
            VersionCueCacheUpdate<IAsset> {

        /**
         * Mount point passed to the model updater for each update instruction.
         */
        private final IMountPoint mountPoint;

        /**
         * The caller's asset, reported as the result and named in error messages.
         */
        final private IAsset asset;

        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt,
                IAsset asset, IMountPoint mountPoint) {
            super(resultIt);
            this.asset = asset;
            this.mountPoint = mountPoint;
        }

        @Override
        protected IAsset[] createResultContainer(int size) {
            return new IAsset[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem)
                throws DriveException {
            int errno = resultItem.getStatusCode();
            // Status 0 is not treated as an error; any other status, for example 404, throws
            // MODIFY_VERSION_PROPERTIES naming the asset.
            if (errno != 0) {
                throw new DriveException(
                        ErrorCodeEnum.MODIFY_VERSION_PROPERTIES,
                        "Error get asset properties : " + asset.toString());
            }
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem)
                throws ModelException {
            AssetResultItemDTO assetDTO = new AssetResultItemDTO(resultItem);
            // The value returned by updateAsset is not used; the request's asset instance is what
            // the caller receives.
            modelUpdater.updateAsset(mountPoint, assetDTO);
            // Each update instruction adds the asset once, so two instructions would list the same
            // asset twice.
            addResult(asset);
        }
    }

}
