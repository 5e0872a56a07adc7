/*
 * Removes a set of property keys from one version of an asset through the Version Cue asset
 * service, then refreshes that version in the local model. executeCall expects exactly one
 * parameter, checked only by assertions. It builds a single DTO from the version's asset, version
 * number, keys and custom parameter, and returns a CallCacheUpdate holding the response iterator
 * and the original version. Error instructions always abort, and each update instruction refreshes
 * the version and adds that same version object to the results.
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
import com.adobe.drive.data.provider.params.RemoveVersionPropertyParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.RemoveVersionPropertiesParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RemoveVersionPropertiesProviderCall extends AbstractProviderCall<RemoveVersionPropertyParameter, IVersion> {

    private final IModelUpdater modelUpdater;

    public RemoveVersionPropertiesProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService);
        assert modelUpdater != null : "modelUpdater != null";
        this.modelUpdater = modelUpdater;
    }

    @Override
    protected CacheUpdate<IVersion> executeCall(IProgressMonitor monitor, RemoveVersionPropertyParameter[] parameters) throws DriveException {
        // list calls are not supported, only a single parameter is handled
        assert parameters != null : "parameters != null (no listcall supported)";
        assert parameters.length == 1 : "parameters.length == 1 (no listcall supported)";
        assert parameters[0] != null : "parameters[0] != null (no listcall supported)";

        RemoveVersionPropertyParameter parameter = parameters[0];
        IMountPoint mountPoint = null;
        // The list is sized from parameters.length and receives exactly one DTO, since only
        // parameters[0] is converted.
        List<RemoveVersionPropertiesParameterDTO> paramDTOs = new ArrayList<RemoveVersionPropertiesParameterDTO>(parameters.length);

        IVersion version = parameter.getVersion();
        String[] keys = parameter.getKeys();
        // The mount point of the version's owning asset decides which asset service receives the
        // request.
        mountPoint = version.getAsset().getMountPoint();
        CustomParameterDTO customParameterDTO = ProviderUtils.createCustomParameterDTO(parameter.getCustomParameter());
        AssetDTO assetDTO = ProviderUtils.createAssetDTO(version.getAsset());

        // The keys array is passed as given, with no null or empty check here.
        RemoveVersionPropertiesParameterDTO paramDTO = new RemoveVersionPropertiesParameterDTO(assetDTO, version.getVersionNumber(), keys, customParameterDTO);
        paramDTOs.add(paramDTO);
        try {
            IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
            // The one-element list is turned into an array so that ParameterIterator can stream it
            // to the service.
            IResultIterator<InstructionDTO> result = service.removeVersionProperties(monitor, new ParameterIterator(paramDTOs.toArray(new RemoveVersionPropertiesParameterDTO[paramDTOs.size()])));
            return new CallCacheUpdate(result, version);
        } catch (IOException e) {
            // Here an I/O failure is reported as MODIFY_VERSION_PROPERTIES rather than as
            // PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, e);
        }
    }

    private class CallCacheUpdate extends VersionCueCacheUpdate<IVersion> {
        private final IVersion version;

        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, IVersion version) {
            super(resultIt);
            this.version = version;
        }

        @Override
        protected IVersion[] createResultContainer(int size) {
            return new IVersion[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // Any error instruction throws regardless of its status code. The message carries the
            // version's toString instead of the code.
            throw new DriveException(ErrorCodeEnum.MODIFY_VERSION_PROPERTIES, "Error add version property : " + version.toString());
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            AssetResultItemDTO resultDTO = new AssetResultItemDTO(resultItem);
            // The version's asset is updated from the response, with false as the third argument.
            // The returned value is not used: the input version object itself is added, one entry
            // per update instruction.
            modelUpdater.updateVersion(version.getAsset(), resultDTO, false);
            addResult(version);
        }

    }
}
