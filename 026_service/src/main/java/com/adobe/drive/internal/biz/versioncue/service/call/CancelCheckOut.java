/*
 * Cancels the check-out of one or more assets, optionally including each asset's children. Each
 * identity is resolved and expanded through the inherited child lookup into one flat list. The
 * whole list then goes to the content manager in a single call, together with the converted custom
 * parameter and the app name. The assets the manager returns become the result, and the finally
 * block closes the parent monitor whatever happens.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CancelCheckOutParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

import java.util.ArrayList;
import java.util.List;

public class CancelCheckOut extends VersionCueCall<CancelCheckOutParameter, IAssetsResult> {
    public CancelCheckOut(IVersionCueService driveService) {
        super(driveService);
    }

    @Override
    public IAssetsResult executeItem(IProgressMonitor parentMonitor, CancelCheckOutParameter parameter)
            throws DriveException {
        AssetIdentity<?>[] assetIdentities = parameter.getAssetIdentities();
        String appName = parameter.getAppName();

        // One 10000 slice per identity for resolving plus the 50000 cancel step; e.g. 3 identities
        // give a total of 80000.
        parentMonitor.beginTask(null, (assetIdentities.length + 5) * 10000);
        try {
            // Resolve the assets
            List<IAsset> assets = new ArrayList<IAsset>();
            // All identities are resolved before the manager is called, so a resolution that
            // throws stops the call before any check-out is cancelled.
            for (AssetIdentity<?> assetIdentity : assetIdentities) {
                IAsset asset = (IAsset) IdentityResolver.resolveDE(assetIdentity);
                assets.addAll(getAssetIncludingChildren(ProgressMonitorFactory.createMonitor(parentMonitor, 10000),
                        asset, parameter.isRecursive()));
            }
            // Unlike CheckIn, this call converts the custom parameter with the inherited helper
            // before passing it to the manager.
            return new AssetsResult(getVersionCueService().getContentManager().cancelCheckOut(
                    ProgressMonitorFactory.createMonitor(parentMonitor, 50000), assets,
                    convertCustomParameter(parameter.getCustomParameter()), appName));
        } finally {
            parentMonitor.done();
        }

    }
}
