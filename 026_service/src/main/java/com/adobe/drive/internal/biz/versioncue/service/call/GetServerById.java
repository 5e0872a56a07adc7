/*
 * Looks up a server by id through the mount manager and, when found, returns it with the local
 * path of its active mount point and its connection state. An unknown id yields null rather than
 * an exception, and no task is begun or ended on the monitor.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetServerByIdParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.internal.biz.versioncue.service.result.ServerResult;

public class GetServerById extends
        VersionCueCall<GetServerByIdParameter, IServerResult> {

    public GetServerById(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public IServerResult executeItem(IProgressMonitor monitor,
            GetServerByIdParameter parameter) throws DriveException {

        IServer server = getVersionCueService().getMountManager()
                .getServer(parameter.getServerId());
        IServerResult returnServer = null;

        if (server != null) {

            Path mp = null;

            // The server may have no active mount point
            IMountPoint mountpoint = getVersionCueService().getMountManager()
                    .getActiveMountPoint(server.getGuid());

            if (mountpoint != null) {
                mp = mountpoint.getLocalPath();
            }
            // The state is read from the service for this particular server and stored in the
            // result alongside the server.
            Integer cs = getVersionCueService().getServerConnectionState(server);
            // ServerResult receives a null path when the server has no active mount point, so
            // callers of this call must allow for it.
            returnServer = new ServerResult(server, mp, cs);
        }

        return returnServer;
    }
}
