/*
 * Lists deleted assets below a parent asset, to the requested depth. The parent identity is
 * resolved first. An unresolvable identity is an error, and a project is swapped for its root
 * container before the metadata manager is queried.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetDeletedParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

import java.util.Arrays;

public class GetDeleted extends VersionCueCall<GetDeletedParameter, IAssetsResult> {

    public GetDeleted(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public IAssetsResult executeItem(IProgressMonitor monitor, GetDeletedParameter parameter) throws DriveException {
        // Reserves 20000 work units. Only 10000 of them go to the child monitor below, and done()
        // in the finally block completes the rest.
        monitor.beginTask(null, 20000);
        try {

            AssetIdentity<?> identity = parameter.getAssetIdentity();
            IAsset parent = IdentityResolver.resolveDE(identity);

            // Without this check a null parent would reach the metadata manager. Here the caller
            // instead gets ASSET_NOT_FOUND, with the identity in the message.
            if (parent == null) {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, "No asset found for ID: " + identity);
            }

            // The deleted-asset query runs against the project's root container rather than the
            // project object itself.
            if (parent instanceof IProject) {
                parent = ((IProject) parent).getRootContainer();
            }

            IAsset[] deletedAssets = getVersionCueService().getMetadataManager().getDeleted(ProgressMonitorFactory.createMonitor(monitor, 10000), parent, parameter
                .getDepth(), parameter.getCustomParameter());
            // Arrays.asList wraps the returned array as a fixed-size list without copying it.
            return new AssetsResult(Arrays.asList(deletedAssets));
        } finally {
            // Runs on success and on every exception, including the ASSET_NOT_FOUND thrown above.
            monitor.done();
        }
    }
}
