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
import com.adobe.drive.data.provider.params.AddAssetPropertyParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AddAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.Map;

/**
 * Adds properties to an asset.
 * 
 */
public class AddAssetPropertiesProviderCall extends AbstractProviderCall<AddAssetPropertyParameter, IAsset> {

    /**
     * Model updater used to update the assets.
     */
    private final IModelUpdater modelUpdater;

    /**
     * Inner class that updates the cache from the call's result instructions.
     * 
     */
    private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {

         /**
         * Asset being modified.
         */
        private final IAsset asset;

         /**
         * Mount point of the asset.
         */
        private final IMountPoint mountPoint;

        /**
         * build the cache updater
         * 
         * @param resultIter
         *            Iterator
         * @param asset
         *            {@link IAsset}
         * @param mountPoint
         *            {@link IMountPoint}
         */
        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIter, IAsset asset, IMountPoint mountPoint) {
            // The asset and mount point are kept so each instruction can be applied to the model
            // as it is processed.
            super(resultIter);
            this.asset = asset;
            this.mountPoint = mountPoint;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected IAsset[] createResultContainer(int size) {
            return new IAsset[size];
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            int errno = resultItem.getStatusCode();
            // Only a non-zero status code counts as a failure. An error instruction with status 0
            // is ignored and processing continues.
            if (errno != 0) {
                throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, "Error add asset properties : " + asset.toString());
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            // The update instruction is wrapped so the model updater can apply it like a normal
            // asset result.
            AssetResultItemDTO assetDTO = new AssetResultItemDTO(resultItem);
            modelUpdater.updateAsset(mountPoint, assetDTO);
            // The asset passed to the call is added, not the value returned by updateAsset. Each
            // update instruction adds one entry, so several updates give several entries for the
            // same asset.
            addResult(this.asset);
        }
    }
    
    /**
     * Logger used to log messages.
     */
    private static final Logger LOGGER = Logger.getLogger(AddAssetPropertiesProviderCall.class);
    
    /**
     * Base key for tracing these calls.
     */
    private static final String TRACE_KEY = "com.adobe.drive.provider.versioncue/trace/addAssetProperties";
    
    
    /**
     * Create the call with its persistence service.
     * 
     * @param persistenceService
     *            the persistence service
     * @param modelUpdater
     *            model updater used to update the assets
     */
    public AddAssetPropertiesProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService);
        // This check runs only with assertions enabled. Otherwise a null updater fails later,
        // while instructions are processed.
        assert modelUpdater != null : "modelUpdater != null";

        this.modelUpdater = modelUpdater;
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor, AddAssetPropertyParameter[] parameters) throws DriveException {
        CallContract.checkArrayNotNull(parameters, "parameters");

        // Only the first parameter is used. Any further entries in the array are ignored.
        IAsset asset = parameters[0].getAsset();
        Map<String, Object> properties = parameters[0].getProperties();
        ICustomParameter customParameter = parameters[0].getCustomParameter();

        IMountPoint mountPoint = asset.getMountPoint();
        AssetDTO assetDTO = ProviderUtils.createAssetDTO(asset);
        CustomParameterDTO customParameterDTO =  ProviderUtils.createCustomParameterDTO(customParameter);  
        
        AddAssetPropertiesParameterDTO parameterDTO = new AddAssetPropertiesParameterDTO(assetDTO, properties, customParameterDTO);     
               
        // The request is traced before the service is called, so it is logged even if the call
        // fails.
        ProviderUtils.traceRequest(LOGGER, TRACE_KEY, parameterDTO);
        try {
            IResultIterator<InstructionDTO> resultIter = addAssetProperties(monitor, mountPoint, parameterDTO);      
            // Keep the iterator returned by traceResponse. The cache updater reads from it.
            resultIter =  ProviderUtils.traceResponse(LOGGER, TRACE_KEY, resultIter);         
            // The result iterator is neither read nor closed here. The returned cache update
            // processes its instructions, so errors reported by the service surface only then.
            return createCacheUpdater(asset, mountPoint, resultIter);         
        } catch (IOException e) {
            // A failure to reach the service or to start the call is reported as
            // PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }

    }

    /**
     * Creates a cache updater object.
     * 
     * @param asset that was modified.
     * @param mountPoint from where the asset was modified
     * @param resultIter result iterator
     * 
     * @return cache updater
     */
    public CallCacheUpdate createCacheUpdater(IAsset asset, IMountPoint mountPoint, IResultIterator<InstructionDTO> resultIter) {
        return new CallCacheUpdate(resultIter, asset, mountPoint);
    }

    /**
     * Calls VersionCue in order to add the properties to an asset.
     * 
     * @param monitor
     *            to report the progress
     * @param mountPoint
     *            to be used
     * @param parameterDTO
     *            parameter to  be used
     * @return result iterator of the call
     * @throws IOException
     *             if the service call fails
     */
    public IResultIterator<InstructionDTO> addAssetProperties(IProgressMonitor monitor, IMountPoint mountPoint,
            AddAssetPropertiesParameterDTO parameterDTO) throws IOException {
        // These checks run only with assertions enabled.
        assert monitor != null : "monitor != null";
        assert mountPoint != null : "mountPoint != null";
        assert parameterDTO != null : "parameterDTO != null";
        // The service is chosen by the mount point of the asset being modified.
        IAssetService assetService = AssetServiceFactory.getAssetService(mountPoint);
        IResultIterator<InstructionDTO> resultIter = assetService.addAssetProperties(monitor, new ParameterIterator(parameterDTO));

        return resultIter;
    }

}
