/*
 * Retrieves the version list of an asset from the VersionCue asset service and brings the cached
 * versions of that asset in line with it. executeCall checks the parameters, logs at debug level,
 * and opens the getVersions instruction iterator on the asset's mount point. CallCacheUpdate then
 * snapshots the asset's cached versions by version number. The base class feeds each update
 * instruction through the model updater, which takes that version out of the snapshot. At the end,
 * the leftover versions that are not working copies are deleted from the cache.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.params.GetVersionsParameter;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.GetVersionsDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class GetVersionsProviderCall extends AbstractProviderCall<GetVersionsParameter, IVersion> {

    private static final Logger LOGGER = Logger.getLogger(GetVersionsProviderCall.class);

    private final IModelUpdater modelUpdater;

    public GetVersionsProviderCall(IPersistenceRunner persistenceService, IModelUpdater modelUpdater) {
        super(persistenceService);
        this.modelUpdater = modelUpdater;
    }

    @Override
    protected CacheUpdate<IVersion> executeCall(IProgressMonitor monitor, GetVersionsParameter[] parameters)
            throws DriveException {
        CallContract.checkNotNull(parameters, "parameter");
        CallContract.checkTrue(parameters.length == 1, "single parameter");
        CallContract.checkNotNull(parameters[0] == null, "parameter[0] == null");

        GetVersionsParameter parameter = parameters[0];
        IAsset asset = parameter.getAsset();
        IMountPoint mountPoint = asset.getMountPoint();
        GetVersionsDTO param = new GetVersionsDTO(ProviderUtils.createAssetDTO(asset), 0);

        try {
            // The message is built only when debug logging is on, so the extra string work is
            // skipped otherwise.
            if (LOGGER.isLogging(Level.DEBUG)) {
                StringBuilder msg = new StringBuilder(100);
                msg.append("Retrieving versions for ID \"");
                msg.append(asset.getId());
                msg.append("\" path \"").append(asset.getPath()).append('"');
                LOGGER.debug(msg);
            }

            IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
            // The caller's monitor is passed to the service unchanged, and this method neither
            // begins nor ends a task on it.
            IResultIterator<InstructionDTO> resultIterator = service.getVersions(monitor,
                    new ParameterIterator<GetVersionsDTO>(param));
            // Only the asset id is kept. The asset is looked up again when the update runs, so the
            // update works on the asset object then found in the cache.
            return new CallCacheUpdate(resultIterator, asset.getId());
        }
        catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    private class CallCacheUpdate extends VersionCueCacheUpdate<IVersion> {
        private int assetId;

        /**
         * Set at the start of runCacheUpdate and read by processUpdateInstruction, so it is null
         * until the update has begun.
         */
        private IAsset asset;

        /**
         * Keyed by version number and ordered by it. If two cached versions share a number, only
         * the last one put stays in the snapshot and can be removed at the end.
         */
        private Map<Integer, IVersion> versionsSnapShot = new TreeMap<Integer, IVersion>();

        /**
         * Creates a new <code>CacheUpdate</code> object.
         *
         * @param resultIt the result iterator, providing {@link InstructionDTO}
         * results.
         */
        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt, int assetId) {
            super(resultIt);
            this.assetId = assetId;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected IVersion[] createResultContainer(int size) {
            return new IVersion[size];
        }

        @Override
        /**
         * Specialized implementation that removes all outdated versions
         * from the cache.
         */
        protected void runCacheUpdate() throws DriveException, ModelException {
            // Copy all the versions to be able to remove outdated ones available in the Cache
            versionsSnapShot.clear();
            // This has to happen before super.runCacheUpdate(), because the update instructions it
            // dispatches use this.asset.
            this.asset = AssetFactory.findAssetById(assetId);
            for (IVersion version : this.asset.getVersions())
                versionsSnapShot.put(version.getVersionNumber(), version);

            super.runCacheUpdate();

            // Each version the service reported was removed from the snapshot, so only the rest is
            // left. For example, if versions 1, 2 and 3 are cached and the service reports 1 and
            // 3, only version 2 is removed, and working copies are always kept.
            for (IVersion version : versionsSnapShot.values())
                if (version.isWorkingCopy() == false) {
                    AssetFactory.removeVersion(version);
                }
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem) throws DriveException {
            // With the snapshot emptied, the final loop removes nothing, even when status code 435
            // is let through without an exception.
            versionsSnapShot.clear();
            int errno = resultItem.getStatusCode();
            if (errno != 435) {
                // Any status code other than 435 turns into a DriveException with
                // PROVIDER_IO_ERROR.
                throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "Error get version");
            }
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem) throws ModelException {
            AssetResultItemDTO assetDTO = new AssetResultItemDTO(resultItem);
            modelUpdater.updateVersion(asset, assetDTO, false);
            // A version number that is not in the snapshot is simply ignored. A number that is
            // found marks that cached version as still present, so it is not removed at the end.
            versionsSnapShot.remove(assetDTO.getVersionNumber());
        }
    }
}
