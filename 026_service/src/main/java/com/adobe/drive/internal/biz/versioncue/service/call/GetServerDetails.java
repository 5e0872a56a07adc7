/*
 * Returns the details map the metadata manager holds for the server UUID in the parameter, wrapped
 * in a ServerDetailsResult; it is a direct pass-through that never begins or ends a task on the
 * monitor.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetServerDetailsParameter;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.internal.biz.versioncue.service.result.ServerDetailsResult;

import java.util.Map;

public class GetServerDetails extends
        VersionCueCall<GetServerDetailsParameter, ServerDetailsResult> {

    public GetServerDetails(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public ServerDetailsResult executeItem(IProgressMonitor monitor,
            GetServerDetailsParameter parameter) throws DriveException {

        IMetadataManager metadataManager = getVersionCueService()
                .getMetadataManager();

        // The map is handed to the result as returned, with no copying or filtering here.
        Map<String, Object> serverDetails = metadataManager
                .getServerDetails(parameter.getServerUUID());

        return new ServerDetailsResult(serverDetails);
    }

}
