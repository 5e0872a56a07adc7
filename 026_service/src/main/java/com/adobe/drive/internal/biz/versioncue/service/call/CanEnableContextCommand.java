/*
 * Answers whether a context command, given by its id, can be enabled for a set of asset
 * identities. The identities go to the metadata manager as given, without being resolved here, and
 * the manager's answer is wrapped in a result object; the progress monitor passed in is not used
 * at all.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.ContextCommandParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICanEnableContextCommandResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.internal.biz.versioncue.service.result.CanEnableContextCommandResult;

public class CanEnableContextCommand extends
        VersionCueCall<ContextCommandParameter, ICanEnableContextCommandResult> {

    public CanEnableContextCommand(IVersionCueService driveService) {
        super(driveService, false);
    }

    @Override
    public ICanEnableContextCommandResult executeItem(
            IProgressMonitor parentMonitor, ContextCommandParameter parameter)
            throws DriveException {
        return new CanEnableContextCommandResult(getVersionCueService().getMetadataManager().canEnableContextCommand(parameter.getCommandId(),
                parameter.getAssetIdentities()));
    }
}
