/*
 * Moves a batch of assets into one destination. Phantom sources, locked by the current user and
 * without a head version, are moved locally and left out of the request. Every other source adds a
 * MoveDTO and records its parent for notification. One batch call then moves the rest on the
 * server, each returned item is updated in the local model with a path under the destination, and
 * the old parents get a change event.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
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
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.dto.MoveDTO;
import com.adobe.versioncue.wire.asset.dto.MoveResultDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MoveProvider extends Provider {

    // attributes

    private final ModelUpdaterWrapper modelUpdater;

    // construction

    public MoveProvider(VersionCueProvider provider, ModelUpdaterWrapper modelUpdater) {
        super(provider);
        this.modelUpdater = modelUpdater;
    }

    // API

    public IAsset[] move(IProgressMonitor monitor, IAsset destination, ILock destinationLock, List<ICPCopyMoveParameter> params,
            ICustomParameter customParameter) throws DriveException {
        AssetDTO destinationDTO = ProviderUtils.createAssetDTO(destination);
        // A null lock sends no lock token; the same destination DTO and lock go into every
        // MoveDTO.
        LockTokenDTO destinationLockDTO = (destinationLock != null ? new LockTokenDTO(destinationLock.getLockToken()) : null);
        List<MoveDTO> moveDTO = new ArrayList<MoveDTO>();
        // Some parent might have to get notification
        Set<IAsset> sourceParentNotification = new HashSet<IAsset>();
        IAsset parent;
        for (ICPCopyMoveParameter copyMoveParameter : params) {
            IAsset src = copyMoveParameter.getSourceAsset();
            String name = copyMoveParameter.getName();
            boolean overwrite = copyMoveParameter.isOverwrite();

            // The level check runs for every source, phantoms included, before anything is moved.
            getProvider().checkLevel(src);
            // A phantom asset without head version is moved locally
            if ((src.getLockState() == LockState.LOCKED_BY_ME) && src.getHeadVersion() == null) {
                // Phantoms never reach the server and are not part of the returned array.
                getProvider().movePhantom(src, destination, name);

                // the phantom has been moved
                continue;
            }
            else {
                parent = AssetFactory.findParent(src);
                if (parent != null) {
                    // A set, so several sources from the same folder lead to a single change event
                    // for that folder.
                    sourceParentNotification.add(parent);
                }
            }
            // A fresh custom parameter DTO is built for each move.
            moveDTO.add(new MoveDTO(ProviderUtils.createAssetDTO(src), destinationDTO, destinationLockDTO, name, overwrite, createCustomParameterDTO(customParameter)));
        }
        IMountPoint mountPoint = destination.getMountPoint();
        IResultIterator<MoveResultDTO> resIter = null;
        try {
            // All remaining moves go to the server in one call that uses the caller's monitor.
            resIter = AssetServiceFactory.getAssetServiceAdapter(getAssetService(mountPoint)).move(monitor,
                    new ParameterIterator(moveDTO.toArray(new MoveDTO[0])));
            List<IAsset> assetResultList = new ArrayList<IAsset>();
            while (resIter.hasNext()) {
                MoveResultDTO result = resIter.next();
                // A failing result stops the loop; items of earlier results are already in the
                // model, and the parent events below are not fired.
                if (result.getStatusCode() != 0) {
                    throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "Could not move file to " + destination.getName());
                }
                for (AssetResultItemDTO item : result.getItems()) {
                    IAsset asset = modelUpdater.updateAsset(mountPoint, item);
                    assetResultList.add(asset);
                    // Each moved asset gets its new path from the destination and the name the
                    // server returned.
                    modelUpdater.updatePath(asset, ProviderUtils.createPath(destination, item.getName()));
                }
            }
            // Some parent might have to get notification of deleted element.
            for (IAsset asset : sourceParentNotification) {
                // Runs only after all results succeeded, telling each old parent that an element
                // left it.
                modelUpdater.fireAssetChangeEvent(asset);
            }
            return assetResultList.toArray(new IAsset[0]);
        }
        catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
        finally {
            if (resIter != null) {
                // The iterator is released on success and on failure.
                resIter.done();
            }

        }
    }

}
