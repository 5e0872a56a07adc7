/*
 * Lists the server of every active mount point, together with the mount's local path and the
 * server's current connection state. The result keeps the order of the active mount points, and no
 * mounts gives an empty list.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServerListResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.internal.biz.versioncue.service.result.ServerListResult;
import com.adobe.drive.internal.biz.versioncue.service.result.ServerResult;

import java.util.ArrayList;
import java.util.List;

public class GetMountedServers extends VersionCueCall<IServiceParameter, IServerListResult> {

    public GetMountedServers(IVersionCueService versionCueService) {
        super(versionCueService, false);
    }

    @Override
    public IServerListResult executeItem(IProgressMonitor monitor, IServiceParameter parameter) throws DriveException {
        // Reserves 10000 units but reports no progress; done() in the finally block completes the
        // monitor.
        monitor.beginTask(null, 10000);
        try {
            List<IServerResult> servers = new ArrayList<IServerResult>();

            IMountPoint[] allMounts = getVersionCueService().getMountManager().getActiveMountPoints();
            for (IMountPoint mp : allMounts) {
                // One connection-state query per mount point. Two mounts of the same server
                // therefore query it twice and produce two entries.
                Integer cs = getVersionCueService().getServerConnectionState(mp.getServer());

                // Each entry pairs the server with this mount's local path, so the same server can
                // appear once per mount.
                servers.add(new ServerResult(mp.getServer(), mp.getLocalPath(), cs));
            }

            return new ServerListResult(servers);
        } finally {
            monitor.done();
        }
    }
}
