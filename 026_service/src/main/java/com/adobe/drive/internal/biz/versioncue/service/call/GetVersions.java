/*
 * Lists the versions of an asset, leaving out those marked deleted. The identity is resolved to an
 * IAsset, its versions are scanned once, and the survivors are wrapped in a VersionsResult. A
 * 10000-unit task is begun on the monitor and closed in finally, though no work is reported
 * against it.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.VersionsResult;

import java.util.ArrayList;
import java.util.List;

public class GetVersions extends
        VersionCueCall<GetVersionsParameter, IVersionsResult> {

    public GetVersions(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public IVersionsResult executeItem(IProgressMonitor monitor,
            GetVersionsParameter parameter) throws DriveException {

        // begin progress
        int scale = 10000;
        monitor.beginTask(null, scale);

        try {
            // Gather the parameters
            AssetIdentity<?> identity = parameter.getAssetIdentity();
            // A resolved object that is not an IAsset fails this cast with a ClassCastException.
            IAsset asset = (IAsset) IdentityResolver.resolveDE(identity);

            // Filter out deleted versions from the list.
            List<IVersion> undeletedVersions = new ArrayList<IVersion>();
            IVersion[] versions = asset.getVersions();
            // The order from getVersions is kept: with three versions where the second is deleted,
            // the result holds the first and the third. An empty array gives an empty result.
            for (IVersion version : versions) {
                if (!version.isDeleted()) {
                    undeletedVersions.add(version);
                }
            }

            // Produce a result with the resulting list of versions
            return new VersionsResult(undeletedVersions);
        } finally {
            // end progress
            monitor.done();
        }
    }
}
