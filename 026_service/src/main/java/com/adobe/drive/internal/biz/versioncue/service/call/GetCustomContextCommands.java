/*
 * Returns the custom context commands a server offers for a given command id and locale. The
 * server is found by id, its GUID selects the active mount point, and the metadata manager returns
 * an array of command descriptions that is wrapped in a result unchanged.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetCustomContextCommandsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomContextCommandsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.internal.biz.versioncue.service.result.CustomContextCommandsResult;
import com.adobe.drive.model.command.ContextCommandInfo;

public class GetCustomContextCommands extends VersionCueCall<GetCustomContextCommandsParameter, ICustomContextCommandsResult> {

    public GetCustomContextCommands(IVersionCueService versionCueService) {
        super(versionCueService, false);
    }

    @Override
    public ICustomContextCommandsResult executeItem(IProgressMonitor monitor, GetCustomContextCommandsParameter parameter) throws DriveException {
        try {
            IServer server = ServerFactory.findServerById(parameter.getServerId());
            IMountPoint mountPoint = getVersionCueService().getMountManager().getActiveMountPoint(server.getGuid());

            // The mount point id, locale and command id together select the commands. The array
            // returned by the metadata manager is passed to the result as is, with no filtering or
            // copying here.
            ContextCommandInfo[] result = getVersionCueService().getMetadataManager().getCustomContextCommands(mountPoint.getId(), parameter.getLocale(), parameter.getCommandId());

            return new CustomContextCommandsResult(result);

        } catch (ModelObjectNotFoundException e) {
            // Any model failure, not only a missing object, is reported as INVALID_ID.
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        } catch (ModelException e) {
            throw new DriveException(ErrorCodeEnum.INVALID_ID, e);
        }

    }
}
