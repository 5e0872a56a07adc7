/*
 * Sends one add-version-properties request for a single version to the asset service at that
 * version's mount point, and wraps the returned instruction stream in a cache updater. executeCall
 * builds the request DTO from the version's asset, version number, properties and custom
 * parameter. The nested cache update applies each update instruction through the model updater and
 * records the version as a result. An error instruction makes it throw a DriveException.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.params.AddVersionPropertyParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AddVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adds custom property to a specific Asset Version.
 */
public class AddVersionPropertiesProviderCall extends AbstractProviderCall<AddVersionPropertyParameter, IVersion> {

    /**
     * Model updater used to update the assets.
     */
    private final IModelUpdater modelUpdater;

    /**
     * Inner class that updates the cache from the call's result instructions.
     */
    private class CallCacheUpdate extends VersionCueCacheUpdate<IVersion> {

        /**
         * Version being modified.
         */
        private final IVersion version;

        /**
         * build the cache updater
         * 
         * @param resultIt result iterator
         * @param version {@link IVersion}
         */
        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, IVersion version) {
            // The base cache update receives the service's instruction stream; the version is kept
            // so that both instruction handlers can refer to it.
            super(resultIt);
            this.version = version;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected IVersion[] createResultContainer(int size) {
            // Typed as IVersion so the collected results match the IVersion result type of this
            // call.
            return new IVersion[size];
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // Throws for every error instruction without reading its status code, and names the
            // version in the message.
            throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, "Error add version property : " + version.toString());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            AssetResultItemDTO resultDTO = new AssetResultItemDTO(resultItem);
            // Wraps the update instruction as an AssetResultItemDTO and applies it to the
            // version's owning asset, since the updater works through the asset rather than the
            // version alone.
            modelUpdater.updateVersion(version.getAsset(), resultDTO, false);
            // The result is the same version object passed into the call, added once for each
            // update instruction processed.
            addResult(version);
        }
    }

    /**
     * construct the provider call
     * 
     * @param persistenceService persistence service
     * @param modelUpdater {@link IModelUpdater} 
     */
    public AddVersionPropertiesProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService);
        assert (modelUpdater != null) : "modelUpdater != null";
        this.modelUpdater = modelUpdater;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected CacheUpdate<IVersion> executeCall(IProgressMonitor monitor, AddVersionPropertyParameter[] parameters) throws DriveException {
        // These checks run only when assertions are enabled. Without them, a null array fails at
        // the array access, and any entries after the first are ignored.
        assert (parameters != null) : "parameters != null (no listcall supported)";
        assert (parameters.length == 1) : "parameters.length == 1 (no listcall supported)";
        assert (parameters[0] != null) : "parameters[0] != null (no listcall supported)";

        AddVersionPropertyParameter parameter = parameters[0];
        IMountPoint mountPoint = null;
        // Holds exactly one DTO. It is sized by parameters.length, which the assertions expect to
        // be 1, and is turned into an array for the ParameterIterator.
        List<AddVersionPropertiesParameterDTO> paramDTOs = new ArrayList<AddVersionPropertiesParameterDTO>(parameters.length);
        IVersion version = parameter.getVersion();
        Map<String, Object> properties = parameter.getProperties();
        // The service endpoint comes from the mount point of the version's asset, not from the
        // version itself.
        mountPoint = version.getAsset().getMountPoint();
        CustomParameterDTO customParameterDTO =  ProviderUtils.createCustomParameterDTO(parameter.getCustomParameter());
        AssetDTO assetDTO = ProviderUtils.createAssetDTO(version.getAsset());
        AddVersionPropertiesParameterDTO paramDTO =
        new AddVersionPropertiesParameterDTO(assetDTO, version.getVersionNumber(), properties, customParameterDTO);

        paramDTOs.add(paramDTO);

        try {
            IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
            IResultIterator<InstructionDTO> result = service.addVersionProperties(monitor, new ParameterIterator(paramDTOs
                            .toArray(new AddVersionPropertiesParameterDTO[paramDTOs.size()])));
            return new CallCacheUpdate(result, version);

        } catch (IOException e) {
            // Service I/O failures are reported as MODIFY_VERSION_PROPERTIES, not as a generic
            // provider I/O error.
            throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, e);
        }

    }

}
