/*
 * Collects locked assets under a set of filter paths and can add new local files. Each filter path
 * that lies in a mount point is rewritten in place to its absolute managed asset location, and
 * that mount point's id is gathered into a set. The set and the rewritten paths then drive
 * AssetFactory queries. Assets whose names FSValidator reports as local-only are dropped from the
 * combined list. ModelException is rethrown as SERVICE_INTERNAL_ERROR.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.FSValidator;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.internal.biz.versioncue.service.param.GetLockedAssetsParameter;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Retrieves the locked assets
 */
public class GetLockedAssets extends VersionCueCall<GetLockedAssetsParameter, IAssetsResult> {

    public GetLockedAssets(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public IAssetsResult executeItem(IProgressMonitor monitor, GetLockedAssetsParameter parameter) throws DriveException {
        monitor.beginTask(null, 20000);
        try {
            // Entries of this array are overwritten in the loop below. A path that belongs to no
            // mount point keeps its original value and still reaches the queries.
            Path[] filterPaths = parameter.getFilterPaths();
            IMountManager mountManager = getVersionCueService().getMountManager();
            // A set, so several paths on one mount yield one id. For example, paths on mounts 4, 4
            // and 7 give the ids {4, 7}.
            Set<Integer> mountPointIdSet = new HashSet<Integer>();
            // collect the mount points of the search paths and translate
            // the paths to managed asset locations
            for (int i = 0; i < filterPaths.length; i++) {
                Path path = filterPaths[i];
                IMountPoint mountPoint = mountManager.getMountPoint(path);
                // Paths outside every mount point add no id and are not translated.
                if (mountPoint != null) {
                    mountPointIdSet.add(mountPoint.getId());
                    // The managed location is forced absolute before it replaces the caller's
                    // path.
                    filterPaths[i] = mountManager.getManagedAssetLocation(path, mountPoint).forceAbsolute();
                }
            }

            boolean includeNew = parameter.getIncludeNewAssets();
            List<IAsset> out = new LinkedList<IAsset>();
            IAsset[] assets;
            // Queries locks across all collected mount points, limited to the translated paths. If
            // no path matched a mount point, the id array is empty.
            assets = AssetFactory.findLockedAssets(mountPointIdSet.toArray(new Integer[0]), filterPaths, true);
            out.addAll(Arrays.asList(assets));
            // FILE_LOCAL assets are appended after the locked ones, so locked assets come first.
            // An asset found by both queries appears twice, because nothing removes duplicates.
            if (includeNew) {
                assets = AssetFactory.findAssetsByType(filterPaths, AssetTypeEnum.FILE_LOCAL);
                out.addAll(Arrays.asList(assets));
            }

            // Sized to the unfiltered count, because filtering can only shrink the list.
            List<IAsset> outFiltered = new ArrayList<IAsset>(out.size());
            for (IAsset asset : out) {
                // The check uses only the asset's name, not its path or type.
                if(! FSValidator.isLocalOnly(asset.getName())) {
                    outFiltered.add(asset);
                }
            }
            
            return new AssetsResult(outFiltered);

        } catch (ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        } finally {
            // beginTask reserved 20000 units and nothing reports progress in between, so done()
            // moves the monitor straight to completion.
            monitor.done();
        }
    }
}
