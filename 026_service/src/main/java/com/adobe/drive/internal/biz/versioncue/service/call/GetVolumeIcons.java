/*
 * Fetches the volume icons registered for a mounted server. The server id in the parameter is
 * looked up through the client mount manager. When a server exists, the metadata manager supplies
 * its icons; otherwise an empty IconsResult is returned. The monitor is opened as a 10000-unit
 * task and closed in finally on both paths.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetVolumeIconsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IIconsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.IconsResult;
import com.adobe.drive.model.property.Icon;

public class GetVolumeIcons extends
        VersionCueCall<GetVolumeIconsParameter, IIconsResult> {

    public GetVolumeIcons(IVersionCueService versionCueService) {
        super(versionCueService, false);
    }

    @Override
    public IIconsResult executeItem(IProgressMonitor monitor,
            GetVolumeIconsParameter parameter) throws DriveException {
        // begin progress
        int scale = 10000;
        monitor.beginTask(null, scale);

        try {
            // Gather the CLIENT managers
            VersionCueService vcService = getVersionCueService();
            // These asserts only check when assertions are enabled in the JVM; without them a null
            // manager surfaces later as a NullPointerException.
            assert vcService != null : "vcService != null";

            IMountManager mountManager = vcService.getMountManager();
            IMetadataManager metadataManager = vcService.getMetadataManager();
            assert mountManager != null : "mountManager != null";
            assert metadataManager != null : "metadataManager != null";

            // get the volume icons
            IServer mountedServer = mountManager.getServer(parameter
                    .getServerId());

            if (mountedServer != null) {
                // The outer monitor itself is passed on, with null as the third argument.
                Icon[] iconsRegistered = metadataManager.getVolumeIcons(
                        monitor, mountedServer, null);

                return new IconsResult(iconsRegistered);
            } else {
                // An unknown server id is not an error; the caller gets a result built with the
                // no-argument constructor.
                return new IconsResult();
            }
        } finally {
            monitor.done();
        }
    }
}
