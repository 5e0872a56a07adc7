/*
 * Returns the scripts of a requested type attached to a project. The identity is resolved to an
 * asset that must be a project, and the metadata manager supplies the scripts, which are wrapped
 * in a result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetScriptParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IScriptResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.ScriptResult;

public class GetScript extends VersionCueCall<GetScriptParameter, IScriptResult> {

    public GetScript(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public IScriptResult executeItem(IProgressMonitor monitor, GetScriptParameter parameter) throws DriveException {
        // Reserves 10000 units. The outer monitor itself, not a child monitor, is passed to the
        // metadata manager below.
        monitor.beginTask(null, 10000);
        try {

            // VersionCue expects a project as a parameter
            AssetIdentity<?> identity = parameter.getAssetIdentity();
            ScriptTypeEnum scriptType = parameter.getScriptTypeEnum();

            IAsset asset = IdentityResolver.resolveDE(identity);
            // The assert only runs when assertions are enabled. Otherwise a non-project asset
            // fails at the cast with a ClassCastException.
            assert asset instanceof IProject : "asset instanceof IProject";
            IProject project = (IProject) asset;

            // Passes null as the final argument, where other calls pass the parameter's custom
            // parameter.
            IScript[] scripts = getVersionCueService().getMetadataManager().getScript(monitor, project, scriptType, null);

            return new ScriptResult(scripts);
        } finally {
            monitor.done();
        }
    }
}
