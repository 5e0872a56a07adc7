/*
 * Re-explores one SOAP asset using the depth and the deleted and undeleted visibility given at
 * construction, delegating to ExploreCall.explore.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling  exploreAssetsRefresh
 */

public class ExploreAssetsRefreshCall extends ExploreCall
{
	private final boolean showDeleted;
    private final boolean showUndeleted;
    private final String[]  filter; 
    private final int depth;
    
    public ExploreAssetsRefreshCall(boolean showDeleted, boolean showUndeleted, int depth, String[] filter)
    {
        this.showDeleted = showDeleted;
        this.showUndeleted = showUndeleted;
        this.filter = filter;
        this.depth = depth;
    }

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item,
            ICleanUpTask cleanUpTask)
			throws BauhausException
	{
        // Unlike ExploreAssetCall, this passes a null filter and false for structure-cache
        // checking to the asset lookup. The item must be an ISAsset.
        return explore(context, progressMonitor, (ISAsset) item, depth, showUndeleted, showDeleted, null, false);
	}

}
