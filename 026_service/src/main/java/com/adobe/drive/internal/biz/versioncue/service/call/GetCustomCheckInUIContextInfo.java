/*
 * Fetches context information for a custom check-in UI module and a set of assets on one server.
 * It follows the same path as the module lookup: server id to server, server GUID to active mount
 * point, then the metadata manager is asked with that mount point's id. Model failures surface as
 * DriveException with INVALID_ID.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CustomCheckInUIParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomCheckInUIContextInfoResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.internal.biz.versioncue.service.result.CustomCheckInUIContextInfoResult;

public class GetCustomCheckInUIContextInfo extends VersionCueCall<CustomCheckInUIParameter, ICustomCheckInUIContextInfoResult> {

    public GetCustomCheckInUIContextInfo(IVersionCueService versionCueService) {
        super(versionCueService, false);
    }

    @Override
    public ICustomCheckInUIContextInfoResult executeItem(IProgressMonitor monitor, CustomCheckInUIParameter parameter) throws DriveException {
        try {
            IServer server = ServerFactory.findServerById(parameter.getServerId());
            IMountPoint mountPoint = getVersionCueService().getMountManager().getActiveMountPoint(server.getGuid());
            // The module URL and asset identities come straight from the parameter. Only the mount
            // point id is derived here, and it scopes the query to that server's mount.
            return new CustomCheckInUIContextInfoResult(getVersionCueService()
                .getMetadataManager()
                .getCustomCheckInUIContextInfo(mountPoint.getId(), parameter.getModuleURL(), parameter.getAssetIdentities()));

        } catch (ModelObjectNotFoundException e) {
            // Both model exception types become INVALID_ID, so callers cannot tell a missing
            // object from another model error.
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        } catch (ModelException e) {
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        }
    }
}
