/*
 * Reads the properties of a single version from the asset service of the mount point that holds
 * the version's asset, and applies the reply to the model. executeCall asserts that exactly one
 * parameter is given. It builds one GetVersionPropertiesParameterDTO from the asset, the version
 * number and the custom parameter, and returns a CallCacheUpdate wrapping the result iterator.
 * That update passes each update instruction to modelUpdater.updateVersion and returns the same
 * version object as its result. An error instruction raises MODIFY_VERSION_PROPERTIES.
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
import com.adobe.drive.data.provider.params.GetVersionPropertyParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.GetVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetVersionPropertiesProviderCall extends AbstractProviderCall<GetVersionPropertyParameter, IVersion> {

    private final IModelUpdater modelUpdater;

    public GetVersionPropertiesProviderCall(IPersistenceRunner _persistenceService, IModelUpdater _modelUpdater) {
        super(_persistenceService);
        // Asserts only run with assertions enabled; otherwise a null updater is stored and fails
        // later, when an update instruction is processed.
        assert _modelUpdater != null : "modelUpdater != null";
        this.modelUpdater = _modelUpdater;
    }

    @Override
    protected CacheUpdate<IVersion> executeCall(IProgressMonitor _monitor, GetVersionPropertyParameter[] _parameters)
        throws DriveException {
        // List calls are not supported: with assertions disabled, any parameters after index 0 are
        // silently ignored.
        assert _parameters != null : "parameters != null (no listcall supported)";
        assert _parameters.length == 1 : "parameters.length == 1 (no listcall supported)";
        assert _parameters[0] != null : "parameters[0] != null (no listcall supported)";

        GetVersionPropertyParameter parameter = _parameters[0];
        IMountPoint mountPoint = null;
        List<GetVersionPropertiesParameterDTO> paramDTOs = new ArrayList<GetVersionPropertiesParameterDTO>(_parameters.length);
        IVersion version = parameter.getVersion();
        // The mount point, and so the service contacted, comes from the version's asset.
        mountPoint = version.getAsset().getMountPoint();
        CustomParameterDTO customParameterDTO = ProviderUtils.createCustomParameterDTO(parameter.getCustomParameter());
        AssetDTO assetDTO = ProviderUtils.createAssetDTO(version.getAsset());
        GetVersionPropertiesParameterDTO paramDTO = 
                new GetVersionPropertiesParameterDTO(assetDTO, version.getVersionNumber(), customParameterDTO);
        paramDTOs.add(paramDTO);

        try {
            IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
            IResultIterator<InstructionDTO> result = 
                service.getVersionProperties(_monitor, new ParameterIterator(
                        paramDTOs.toArray(new GetVersionPropertiesParameterDTO[paramDTOs.size()])));
            // The result is not read here; CallCacheUpdate consumes it later.
            return new CallCacheUpdate(result, version);
        }
        catch (IOException e) {
            // An I/O failure uses the same error code as an error instruction, so callers cannot
            // tell the two apart by code alone.
            throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, e);
        }
    }

    private class CallCacheUpdate extends VersionCueCacheUpdate<IVersion> {
        private final IVersion version;

        public CallCacheUpdate(IResultIterator<InstructionDTO> _resultIt, IVersion _version) {
            super(_resultIt);
            this.version = _version;
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO _resultItem) throws DriveException {
            // The message names the version through toString and does not include the
            // instruction's status code.
            throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, "Error add version property : "
                    + version.toString());
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO _resultItem) throws ModelException {
            AssetResultItemDTO resultDTO = new AssetResultItemDTO(_resultItem);
            // The reply updates the version through its asset. The result reported is the IVersion
            // passed in, not an object returned by the updater.
            modelUpdater.updateVersion(this.version.getAsset(), resultDTO, false);
            // Each update instruction adds the same version again, so several instructions give
            // repeated entries.
            addResult(version);
        }

        @Override
        protected IVersion[] createResultContainer(int _size) {
            return new IVersion[_size];
        }
    }
}
