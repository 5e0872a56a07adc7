/*
 * Looks up the locale-specific custom check-in UI module for one server and returns its URL in a
 * result. The server id from the parameter is resolved to a server, the server's GUID selects its
 * active mount point, and that mount point's id plus the locale go to the metadata manager.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetCustomCheckInUIParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomCheckInUIResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.internal.biz.versioncue.service.result.CustomCheckInUIResult;

import java.net.URL;

public class GetCustomCheckInUI extends VersionCueCall<GetCustomCheckInUIParameter, ICustomCheckInUIResult> {

    public GetCustomCheckInUI(IVersionCueService versionCueService) {
        // Passes false as the second constructor argument, as the other custom-UI calls here do,
        // while calls such as GetDeleted use the one-argument constructor.
        super(versionCueService, false);
    }

    @Override
    public ICustomCheckInUIResult executeItem(IProgressMonitor monitor, GetCustomCheckInUIParameter parameter) throws DriveException {
        try {
            IServer server = ServerFactory.findServerById(parameter.getServerId());
            // The active mount point is keyed by the server's GUID, not by the id the caller
            // supplied.
            IMountPoint mountPoint = getVersionCueService().getMountManager().getActiveMountPoint(server.getGuid());
            URL moduleURL = getVersionCueService().getMetadataManager().getCustomCheckInUI(mountPoint.getId(), parameter.getLocale());
            return new CustomCheckInUIResult(moduleURL);
        } catch (ModelObjectNotFoundException e) {
            // Both catch blocks map to INVALID_ID, so a missing model object and any other model
            // failure look the same to the caller.
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        } catch (ModelException e) {
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        }
    }
}
