/*
 * Finds the version whose preview thumbnail should be shown for an asset and returns it as a
 * PREVIEW result. Only FILE and FILE_LOCAL assets can yield one. A local file, or a file with a
 * working copy, uses that working copy. Any other file asks the metadata manager for the requested
 * version number. Deleted assets, other asset types and lookups that find no version all return
 * null.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetPreviewThumbnailParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ThumbnailTypeEnum;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.VersionResult;

public class GetPreviewThumbnail extends VersionCueCall<GetPreviewThumbnailParameter, IVersionResult> {

    public GetPreviewThumbnail(IVersionCueService versionCueService) {
        super(versionCueService, false);
    }

    @Override
    public IVersionResult executeItem(IProgressMonitor monitor, GetPreviewThumbnailParameter parameter) throws DriveException {
        // Stays null unless a version is found, so null is a normal answer rather than an error.
        IVersionResult result = null;
        monitor.beginTask(null, 10000);
        try {
            AssetIdentity<?> identity = parameter.getAssetIdentity();
            IAsset asset = IdentityResolver.resolveDE(identity);

            // A deleted asset returns null at once; the finally block still calls done().
            if (asset.getVisibility() == Visibility.DELETED) {
                return null;
            }

            IVersion version = null;
            // Folders and other non-file types skip this block, leave version null, and so produce
            // a null result.
            if (asset.getType() == AssetTypeEnum.FILE || asset.getType() == AssetTypeEnum.FILE_LOCAL) {
                // FILE_LOCAL always takes the working copy, whatever hasWorkingCopy says. A FILE
                // without a working copy falls through to the metadata manager, which gets the
                // whole 10000 units.
                if (asset.hasWorkingCopy() || asset.getType() == AssetTypeEnum.FILE_LOCAL) {
                    // asset has a working copy and therefore this copy's thumbnail is used
                    version = asset.getWorkingCopy();
                } else {
                    // find the version's preview thumbnail
                    version = getVersionCueService().getMetadataManager().getPreviewThumbnail(ProgressMonitorFactory.createMonitor(monitor, 10000),
                                                                                              asset,
                                                                                              parameter.getVersionNumber(),
                                                                                              parameter.getCustomParameter());
                }
            }

            // A null version from the metadata manager also ends as a null result.
            if (version != null) {
                result = new VersionResult(version, ThumbnailTypeEnum.PREVIEW);
            }
        } finally {
            monitor.done();
        }

        return result;
    }
}
