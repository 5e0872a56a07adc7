/*
 * Asks the Version Cue asset service to remove one named property from one asset and feeds the
 * returned instructions into the local model. executeCall builds the wire DTO from the first
 * parameter and traces it. It then calls removeAssetProperties, wraps the response iterator for
 * tracing and hands it to an updater obtained from createCacheUpdater. That updater rejects error
 * instructions with a nonzero status and passes each update instruction to the model updater for
 * the asset's mount point.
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
import com.adobe.drive.data.provider.params.RemoveAssetPropertyParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.RemoveAssetPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

/*
 * This is the call that removes a property from an asset.
 */
public class RemoveAssetPropertyProviderCall extends AbstractProviderCall<RemoveAssetPropertyParameter, IAsset> {   
    private final IModelUpdater modelUpdater;
    private static final Logger LOGGER = Logger.getLogger(RemoveAssetPropertyProviderCall.class);
    /**
     * Key under which ProviderUtils traces both the request DTO and the response stream of this
     * call.
     */
    private static final String TRACE_KEY = "com.adobe.drive.provider.versioncue/trace/removeAssetProperties";
        
    public RemoveAssetPropertyProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService);
        // The assertion only checks when assertions are enabled. Otherwise a null updater fails
        // with NullPointerException when the first update instruction is processed.
        assert modelUpdater != null : "modelUpdater != null";
        this.modelUpdater = modelUpdater;
    }

    /* 
     * Executes the call to the VC service. 
     */
    @Override
    protected CacheUpdate<IAsset> executeCall(IProgressMonitor monitor, RemoveAssetPropertyParameter[] parameters) throws DriveException {
        // Only parameters[0] is read below, and any further entries are not sent.
        CallContract.checkArrayNotNull(parameters, "parameters");
        
        // parameter objects
        IAsset asset = parameters[0].getAsset();
        // The single property name is wrapped into a one-element array for the wire DTO.
        String propertyName = parameters[0].getPropertyName();
        ICustomParameter customParameter = parameters[0].getCustomParameter();
        
        // wire objects
        IMountPoint mountPoint = asset.getMountPoint();
        AssetDTO assetDTO = ProviderUtils.createAssetDTO(asset);
        CustomParameterDTO customParameterDTO = ProviderUtils.createCustomParameterDTO(customParameter);
        
        // call
        RemoveAssetPropertiesParameterDTO parameterDTO = new RemoveAssetPropertiesParameterDTO(assetDTO, new String[]{propertyName}, customParameterDTO);
        // The request is traced before the service call, so it is logged even if the call then
        // fails.
        ProviderUtils.traceRequest(LOGGER, TRACE_KEY, parameterDTO);
        try {
            // The response iterator is replaced by the one traceResponse returns, so the cache
            // updater consumes the traced stream.
            IResultIterator<InstructionDTO> resultIter = removeAssetProperties(monitor, mountPoint, parameterDTO);
            resultIter = ProviderUtils.traceResponse(LOGGER, TRACE_KEY, resultIter);
            return createCacheUpdater(propertyName, mountPoint, resultIter);
        } catch (IOException e) {
            // I/O failures from the service call are reported as PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }
    
    /**
     * Pairs the response iterator with the property name, used in error messages, and the mount
     * point, used for model updates.
     */
    public CallCacheUpdate createCacheUpdater(String propertyName, IMountPoint mountPoint, IResultIterator<InstructionDTO> resultIter) {
        return new CallCacheUpdate(resultIter, propertyName, mountPoint);
    }
    
    /**
     * Resolves the asset service for the mount point and sends the single DTO through a
     * ParameterIterator. The returned iterator is unread, and the asserts only check when
     * assertions are enabled.
     */
    public IResultIterator<InstructionDTO> removeAssetProperties(IProgressMonitor monitor, IMountPoint mountPoint, RemoveAssetPropertiesParameterDTO parameterDTO) throws IOException {
        assert monitor != null : "monitor != null";
        assert mountPoint != null : "mountPoint != null";
        assert parameterDTO != null : "parameterDTO != null";
        
        IAssetService assetService = AssetServiceFactory.getAssetService(mountPoint);
        IResultIterator<InstructionDTO> resultIter = assetService.removeAssetProperties(monitor, new ParameterIterator(parameterDTO));
        return resultIter;        
    }

    /*
     * This implementation of the cache updater is responsible for handling all instructions from the VC Services for the call.
     * It's also responsible for handling error instructions with a non-zero status code.
     */
    private class CallCacheUpdate extends VersionCueCacheUpdate<IAsset> {
        private final IMountPoint mountPoint;
        private final String propertyName;

        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIter, String propertyName, IMountPoint mountPoint) {
            super(resultIter);
            this.propertyName = propertyName;
            this.mountPoint = mountPoint;
        }

        @Override
        protected IAsset[] createResultContainer(int size) {
            return new IAsset[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // Status 0 is accepted silently. Any other status throws MODIFY_VERSION_PROPERTIES
            // with a message naming the property, not the status code.
            int errno = resultItem.getStatusCode();
            if (errno != 0) {
                throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, "Error remove asset property : " + propertyName );
            }
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            // Each update instruction refreshes the cached asset through the model updater. No
            // entry is added to the result container here.
            AssetResultItemDTO assetDTO = new AssetResultItemDTO(resultItem);
            modelUpdater.updateAsset(mountPoint, assetDTO);
        }
    }
}
