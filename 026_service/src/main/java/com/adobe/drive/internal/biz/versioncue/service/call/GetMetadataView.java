/*
 * Forwards a view request, with its asset identities and custom parameter, to the metadata manager
 * and wraps the returned assets in a result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetMetadataViewParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

public class GetMetadataView extends VersionCueCall<GetMetadataViewParameter, IAssetsResult> {

    public GetMetadataView(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public IAssetsResult executeItem(IProgressMonitor monitor, GetMetadataViewParameter parameter) throws DriveException {
        // Unlike the other calls here, this one does not call beginTask or done, so the metadata
        // manager receives the caller's monitor directly. Any DriveException it throws passes
        // through unwrapped.
        IAsset[] assets = getVersionCueService().getMetadataManager().getMetadataView(monitor, parameter.getView(), parameter.getAssetIdentities(), parameter
            .getCustomParameter());
        return new AssetsResult(assets);
    }
}
