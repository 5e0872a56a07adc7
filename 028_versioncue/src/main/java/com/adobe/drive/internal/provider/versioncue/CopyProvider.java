/*
 * Copies one or more source assets into a destination container with a single batched server call,
 * then records each returned asset in the local model under the destination. A source locked by
 * the current user that has no head version yet is created fresh at the destination through the
 * provider instead of being sent to the server. The destination DTO and its optional lock token
 * are built once and shared by every copy request. The result iterator is always released in a
 * finally block.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.params.ICPCopyMoveParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.CopyDTO;
import com.adobe.versioncue.wire.asset.dto.CopyResultDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CopyProvider extends Provider {

    /**
     * Applies server result items to the local asset model and links each copied asset to its new
     * parent.
     */
    private final ModelUpdaterWrapper modelUpdater;

    /**
     * Constructs a copy provider instance for the given {@link VersionCueProvider}.
     * 
     * @param provider
     *            the provider
     * @pre provider != null
     * @param modelUpdater
     *            the ModelUpdaterWrapper instance
     * @pre modelUpdater != null
     */
    protected CopyProvider(final VersionCueProvider provider, final ModelUpdaterWrapper modelUpdater) {
        super(provider);
        this.modelUpdater = modelUpdater;
    }

    public IAsset[] copy(final IProgressMonitor monitor, final IAsset destination,
            final ILock destinationLock, final List<ICPCopyMoveParameter> params,
            final ICustomParameter customParameter) throws DriveException {

        // Built once outside the loop, because every CopyDTO in the batch points at the same
        // destination and lock.
        AssetDTO destinationDTO = ProviderUtils.createAssetDTO(destination);
        // A null destination lock sends no lock token with the copy requests.
        LockTokenDTO destinationLockDTO = (destinationLock != null) ? new LockTokenDTO(destinationLock.getLockToken()) : null;

        List<CopyDTO> copyDTO = new ArrayList<CopyDTO>();
        for (ICPCopyMoveParameter copyMoveParameter : params) {
            final IAsset src = copyMoveParameter.getSourceAsset();
            String name = copyMoveParameter.getName();

            getProvider();
            // Runs for every source before the batch is sent.
            VersionCueProvider.checkLevel(src);

            // An asset locked by me without any version yet is created fresh instead of copied
            if (src.getLockState() == LockState.LOCKED_BY_ME && src.getHeadVersion() == null) {
                // The asset created here is not added to the returned array; only server copy
                // results are returned.
                getProvider().create(ProgressMonitorFactory.getNullProgressMonitor(), destination, name, false);
            } else {
                copyDTO.add(new CopyDTO(ProviderUtils.createAssetDTO(src), destinationDTO, destinationLockDTO, name, copyMoveParameter.isOverwrite(),
                        createCustomParameterDTO(customParameter)));
            }
        }

        IMountPoint mountPoint = destination.getMountPoint();

        IResultIterator<CopyResultDTO> resIter = null;
        try {
            // All queued copies go to the server in one request, through the asset service of the
            // destination's mount point.
            resIter =
                    AssetServiceFactory.getAssetServiceAdapter(getAssetService(mountPoint)).copy(monitor,
                            new ParameterIterator(copyDTO.toArray(new CopyDTO[0])));

            List<IAsset> resultList = new ArrayList<IAsset>();
            while (resIter.hasNext()) {
                final CopyResultDTO result = resIter.next();

                // The first result with a nonzero status stops processing; assets from earlier
                // results have already been applied to the model.
                if (result.getStatusCode() != 0) {
                    throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "Could not copy file to " + destination.getName());
                }
                // One copy result can hold several items; each is applied to the model and
                // attached to the destination in the same order as the server returned them.
                for (AssetResultItemDTO item : result.getItems()) {
                    final IAsset asset = modelUpdater.updateAsset(mountPoint, item);
                    resultList.add(asset);
                    modelUpdater.updateParent(asset, destination);
                }
            }
            return resultList.toArray(new IAsset[0]);
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } finally {
            // Releases the iterator whether the loop finishes, a DriveException is thrown, or an
            // IOException is wrapped.
            if (resIter != null) {
                resIter.done();
            }
        }
    }
}
