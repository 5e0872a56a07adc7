/*
 * Shared flow for copying or moving assets into one destination, with the actual manager call left
 * to subclasses. The destination identity is resolved first; if it is a project, its root
 * container is used instead, and that container's lock, if any, is passed on. Every source entry
 * is then resolved and stored in a small parameter object holding the asset, the target name and
 * the overwrite flag. callManager runs only after all sources are resolved, and the asset array it
 * returns becomes the result list.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CopyMoveParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.param.ICMCopyMoveParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class CopyMove extends VersionCueCall<CopyMoveParameter, IAssetsResult> {

    /**
     * implement the callManager method to call the copy or move method on the
     * content manager
     */
    protected abstract IAsset[] callManager(IProgressMonitor progressMonitor,
            IAsset destination, ILock destinationLock,
            List<ICMCopyMoveParameter> sources,
            ICustomParameter customParameter, String appName)
            throws DriveException;

    public CopyMove(IVersionCueService driveService) {
        super(driveService);
    }

    /**
     * Weighting unit for progress. The parent task is ASSET_WORK * 100000 = 1,000,000 units:
     * 100000 go to resolving and 90 * 10000 = 900,000 to the manager call, which together make up
     * exactly the total.
     */
    private static final int ASSET_WORK = 10;

    @Override
    public IAssetsResult executeItem(IProgressMonitor parentMonitor,
            CopyMoveParameter parameter) throws DriveException {
        parentMonitor.beginTask("CopyMove", ASSET_WORK * 100000);
        try {
            // Resolve the assets
            AssetIdentity<?> assetIdentity = parameter.getAssetIdentity();
            String appName = parameter.getAppName();
            final IAsset destination = (IAsset) IdentityResolver.resolveDE(assetIdentity);
            IAsset asset;
            // A project destination is swapped for its root container, and from here on only asset
            // is used as the target.
            if (destination.getType() == AssetTypeEnum.PROJECT) {
                IProject project = (IProject) destination;
                asset = project.getRootContainer();
            } else {
                asset = destination;
            }
            // The lock stays null when the container is unlocked, and the manager receives that
            // null unchanged.
            ILock lock = null;
            if (asset.hasLock()) {
                lock = asset.getLock();
            }
            Iterator<CopyMoveParameter.Sources> sourceIdentities = parameter.getSources();
            List<ICMCopyMoveParameter> sources = new ArrayList<ICMCopyMoveParameter>();
            IProgressMonitor monitor = ProgressMonitorFactory.createMonitor(
                    parentMonitor, 100000);
            // The resolve sub-task is sized at ASSET_WORK = 10 units whatever the number of
            // sources, and the loop reports no worked units, so this slice completes only at
            // done().
            monitor.beginTask("Resolving assets", ASSET_WORK);
            try {
                while (sourceIdentities.hasNext()) {
                    CopyMoveParameter.Sources s = sourceIdentities.next();
                    final IAsset a = (IAsset) IdentityResolver.resolveDE(s.getSourceAssetIdentity());
                    final String name = s.getName();
                    final boolean overwrite = s.isOverwrite();
                    // The values are held in final locals so that each anonymous parameter keeps
                    // the asset, name and flag of its own iteration.
                    sources.add(new ICMCopyMoveParameter() {
                        @Override
                        public boolean isOverwrite() {
                            return overwrite;
                        }

                        @Override
                        public IAsset getSourceAsset() {
                            return a;
                        }

                        @Override
                        public String getName() {
                            return name;
                        }
                    });
                }
            } finally {
                monitor.done();
            }
            monitor = ProgressMonitorFactory.createMonitor(parentMonitor,
                    90 * 10000);
            // Because every source is resolved before this line, a source that fails to resolve
            // stops the call before anything is copied or moved.
            IAsset[] assets = callManager(monitor, asset, lock, sources, parameter.getCustomParameter(), appName);
            // Arrays.asList wraps the manager's array as a fixed-size list backed by that same
            // array.
            return new AssetsResult(Arrays.asList(assets));
        } finally {
            parentMonitor.done();
        }
    }
}
