/*
 * Looks up one asset on the Version Cue server by remote id and path and merges the answer into
 * the asset cache. executeCall requires exactly one non-null parameter. A remote id of "LOCAL"
 * returns null without contacting the server. Otherwise it sends a GetDTO built from a FILE-typed
 * asset DTO to the mount point's service and wraps the resulting instruction stream in a
 * CallCacheUpdate that writes each returned asset into the model.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.params.GetAssetParameter;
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

import java.io.IOException;

public class GetAssetProviderCall extends
        AbstractProviderCall<GetAssetParameter, IAsset> {

    private final IModelUpdater modelUpdater;

    private static final Logger LOGGER = Logger
            .getLogger(GetAssetProviderCall.class);

    public GetAssetProviderCall(IPersistenceRunner persistenceService,
            IModelUpdater modelUpdater) {
        super(persistenceService);
        this.modelUpdater = modelUpdater;
    }

    @Override
    protected CacheUpdate<IAsset> executeCall(
            IProgressMonitor monitor, GetAssetParameter[] parameters)
            throws DriveException {

        // The array, its length of exactly one and its single element are checked in this order
        // before anything is read.
        CallContract.checkNotNull(parameters, "parameter");
        CallContract.checkTrue(parameters.length == 1, "single parameter");
        CallContract.checkNotNull(parameters[0], "parameter[0]");
        GetAssetParameter parameter = parameters[0];
        IMountPoint mountPoint = parameter.getMountPoint();

        // Local assets are not retrieved from the server.
        if ("LOCAL".equals(parameter.getRemoteId())) {
            // No CacheUpdate is produced for local assets; the caller gets null instead.
            return null;
        }

        // The request always uses the FILE type, whatever type the asset has on the server.
        AssetDTO assetDTO = ProviderUtils.createAssetDTO(parameter
                .getRemoteId(), parameter.getPath(), parameter.getNamespace(),
                AssetTypeEnum.FILE.getType());
        GetDTO param = new GetDTO(assetDTO, 2);

        try {
            // The message is built only when debug logging is on, so no string is assembled
            // otherwise.
            if (LOGGER.isLogging(Level.DEBUG)) {
                StringBuilder msg = new StringBuilder(100);
                msg.append("Retrieving VC asset for ID \"");
                msg.append(parameter.getRemoteId());
                msg.append("\" path \"").append(parameter.getPath())
                        .append('"');
                LOGGER.debug(msg);
            }

            IAssetService service = AssetServiceFactory.getAssetService(mountPoint);
            IResultIterator<InstructionDTO> resultIterator = service.get(monitor,
                    new ParameterIterator(param));

            // The request DTO's URI is kept only so error messages can name the asset.
            return new CallCacheUpdate(resultIterator, mountPoint, assetDTO
                    .getUri());
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }

    }

    /**
     * Applies each returned asset to the model, recomputes its path from its parent when that
     * parent is cached, and adds it to the results.
     */
    private class CallCacheUpdate extends
            VersionCueCacheUpdate<IAsset> {

        private final IMountPoint mountPoint;

        /**
         * Appears only in the PERMISSION_DENIED message.
         */
        private final String assetUrl;

        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt,
                IMountPoint mountPoint, String assetUrl) {
            super(resultIt);
            this.mountPoint = mountPoint;
            this.assetUrl = assetUrl;
        }

        @Override
        protected IAsset[] createResultContainer(int size) {
            return new IAsset[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem)
                throws DriveException {
            int errno = resultItem.getStatusCode();
            // A missing asset is reported with status 435 and is ignored;
            // any other error is reported as an exception.
            if (errno != 435) {
                // Every status other than 435 becomes PERMISSION_DENIED; for example, 500 yields
                // "Error creating asset: 500 url:" followed by the request URI.
                throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED,
                        "Error creating asset: " + errno + " url:" + assetUrl);
            }
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem)
                throws ModelException {
            AssetResultItemDTO assetDTO = new AssetResultItemDTO(resultItem);
            IAsset asset = modelUpdater.updateAsset(mountPoint, assetDTO);

            // The parent id is an Integer while the lookup takes string ids, so 42 becomes "42".
            // The search is limited to this mount point and the asset's namespace.
            if (assetDTO.getParentId() != null) {
                String parentId = Integer.toString(assetDTO.getParentId());
                IAsset parent = AssetFactory.findAssetByRemoteId(
                        mountPoint.getId(), parentId, assetDTO.getNameSpace());
                // If the parent is not cached, the path stays as updateAsset left it.
                if (parent != null) {
                    modelUpdater.updatePath(asset, ProviderUtils
                            .createPath(parent, asset.getName()));
                }
            }
            // The asset is added whether or not its path was recomputed.
            addResult(asset);
        }

    }
}
