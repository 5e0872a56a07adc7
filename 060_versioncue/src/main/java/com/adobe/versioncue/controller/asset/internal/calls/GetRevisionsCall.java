/*
 * Controller call that returns the version list of a versioned asset. validateParameter requires
 * an IGetRevisionParams with a non-null versioned asset before executeItem runs. executeItem then
 * checks access to the asset and the function right on its project, and returns asset.versions().
 * All of this runs inside a 1000-unit monitor task.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IGetRevisionParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IVersionedAsset;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetRevisionsCall extends AssetControllerCall {

    /**
     * Constructor.
     */
    public GetRevisionsCall() {

        // Passes true as the second constructor flag, unlike LockAssetCall and
        // MakeRevisionCurrentCall, which pass false.
        super(AssetControllerComponent.getComponent(),
                true,
                "getRevisions",
                "fktname_get_revisions");
    }

    /**
     * Validate input parameters.
     */
    protected void validateParameter(IControllerParams param)
        throws IllegalArgumentException {

        checkInstanceOf(param, IGetRevisionParams.class);
        checkNotNull(((IGetRevisionParams) param).getVersion(), "VersionedAsset");
    }

    /**
     * Get list of revisions of versioned asset.
     */
    protected Object executeItem(
            IProcessContext context,
            IProgressMonitor monitor,
            IControllerParams param)
        throws BauhausException {

        IVersionedAsset asset = ((IGetRevisionParams) param).getVersion();

        // set monitor for 1000 work units
        monitor.beginTask(null, 1000);
        // monitor.done() is in the finally block, so the task is closed even when either access
        // check throws a BauhausException and no revisions are returned.
        try {
            // check permissions on asset
            checkAssetAccess(context, asset, 4);
            // check function right at the asset's project
            checkProjectFunctionRight(context, asset.getProject());
            // get revisions
            return asset.versions();
        }
        finally {
            // monitor done
            monitor.done();
        }
    }
}
