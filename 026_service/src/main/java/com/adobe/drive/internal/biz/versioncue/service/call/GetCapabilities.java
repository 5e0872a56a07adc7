/*
 * Fetches the capability strings for a mount point. The mount point comes from a server id when
 * that id is non-zero, and otherwise from the project that the parameter's asset identity resolves
 * to. The metadata manager is then asked for that mount point's capabilities along with the
 * parameter's custom parameter, and the array is wrapped in an anonymous result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetCapabilitiesParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICapabilitiesResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;

public class GetCapabilities extends
        VersionCueCall<GetCapabilitiesParameter, ICapabilitiesResult>
{

    public GetCapabilities(IVersionCueService service)
    {
        super(service);
    }

    @Override
    public ICapabilitiesResult executeItem(IProgressMonitor monitor,
                                              GetCapabilitiesParameter parameter) throws DriveException
    {
        monitor.beginTask(null, 10000);
        
        try{
            IMountPoint mountPoint = getMountPoint(parameter);
            String[] caps = getVersionCueService().getMetadataManager().
                getCapabilities(ProgressMonitorFactory.createMonitor(monitor,
                        10000), mountPoint, parameter.getCustomParameter());
            // The anonymous result returns the very array the metadata manager produced on every
            // call, so changes made to it are seen by later callers.
            return new ICapabilitiesResult() {
                @Override
                public String[] getCapabilities() {
                    return caps;
                }
            };
        } finally {
            monitor.done();
        }

    }

    private IMountPoint getMountPoint(GetCapabilitiesParameter parameter) throws DriveException
    {
        IMountManager mountManager = getVersionCueService().getMountManager();
        int serverId = parameter.getServerId();
        IMountPoint mp;
        // A server id of 0 selects the identity branch. Any other value must name a known server
        // that also has an active mount point, and both failures are reported as ASSET_NOT_FOUND.
        if (serverId != 0){
            IServer server = mountManager.getServer(serverId);
            if (server == null)
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, "unknown server id: "+serverId);
            mp = mountManager.getActiveMountPoint(server.getGuid());
            if (mp == null)
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, "server not mounted, id: "+serverId);
        } else {
            AssetIdentity<?> identity = parameter.getAssetIdentity();
            // In this branch the identity must resolve to an IProject, because the result is cast
            // directly and its mount point taken.
            IProject project = ((IProject)IdentityResolver.resolveDE(identity));
            mp = project.getMountPoint();
        }
        return mp;
    }

}
