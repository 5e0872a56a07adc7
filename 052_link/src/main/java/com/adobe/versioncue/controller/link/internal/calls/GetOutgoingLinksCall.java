/*
 * Answers a read call for the links leaving one asset, filtered by a caller-supplied predicate.
 * Validation requires an asset and a predicate. executeItem resolves the asset, checks the project
 * function right and asset access, and then returns the owning controller's
 * internalGetOutgoingLinks result unchanged. GetBrokenLinksCall extends this class and replaces
 * both the validation and the query.
 */
package com.adobe.versioncue.controller.link.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.link.internal.LinkController;
import com.adobe.versioncue.controller.link.parameter.IAssetPredicateParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetOutgoingLinksCall extends LinkControllerCall
{
    /**
     * Creates a new controller call for the given controller.
     * 
     * @param linkController The controller that owns this call.
     */
    public GetOutgoingLinksCall(LinkController linkController)
    {
        // The trailing true sets the read-call flag, and the constructor is shared by
        // GetBrokenLinksCall through super.
        super(linkController, "getOutgoingLinks", "getOutgoingLinks", true); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    protected void validateParameter(IControllerParams parameter)
    {
        checkInstanceOf(parameter, IAssetPredicateParams.class);
        checkNotNull(((IAssetPredicateParams) parameter).getAsset(), "Asset"); //$NON-NLS-1$
        // The predicate is mandatory here, although the subclass drops this requirement.
        checkNotNull(((IAssetPredicateParams) parameter).getPredicate(), "Predicate"); //$NON-NLS-1$
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams params)
        throws BauhausException
    {
        // 1000 units are begun without worked calls, and done in finally ends the task on every
        // exit path.
        progressMonitor.beginTask(null, 1000);
        try
        {
            IAssetPredicateParams param = (IAssetPredicateParams) params;
            IAsset asset = getAsset(context, param.getAsset());
            IPredicate predicate = param.getPredicate();
            checkProjectFunctionRight(context, asset.getProject());
            // The rights checks use the asset as resolved in this context, and they run before the
            // controller is asked for links.
            checkAssetAccess(context, asset, 4);
            
            return getLinkController().internalGetOutgoingLinks(context, asset, predicate);
        }
        finally
        {
            // Task done
            progressMonitor.done();
        }
    }
}
