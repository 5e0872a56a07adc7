/*
 * Returns the broken links of one asset after the project function right and access checks. It
 * extends GetOutgoingLinksCall and reuses its constructor setup. It overrides validation so no
 * predicate is needed, and sends the query to LinkFactory.getBrokenLinks instead of the
 * controller.
 */
package com.adobe.versioncue.controller.link.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.link.internal.LinkController;
import com.adobe.versioncue.controller.link.parameter.IAssetParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.LinkFactory;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetBrokenLinksCall extends GetOutgoingLinksCall
{
    public GetBrokenLinksCall(LinkController linkController)
    {
        super(linkController);
    }

    protected void validateParameter(IControllerParams parameter)
    {
        checkInstanceOf(parameter, IAssetParams.class);
        checkNotNull(((IAssetParams) parameter).getAsset(), "Asset"); //$NON-NLS-1$
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams params)
        throws BauhausException
    {
        // The monitor gets 1000 units but no worked calls. done runs in the finally block even
        // when a check throws.
        progressMonitor.beginTask(null, 1000);
        try
        {
            IAsset asset = getAsset(context, ((IAssetParams) params).getAsset());
            checkProjectFunctionRight(context, asset.getProject());
            // Access is checked before the query, so a denied request never reaches LinkFactory.
            checkAssetAccess(context, asset, 4);
            return LinkFactory.getBrokenLinks(context, asset);
        }
        finally
        {
            // Task done
            progressMonitor.done();
        }
    }
}
