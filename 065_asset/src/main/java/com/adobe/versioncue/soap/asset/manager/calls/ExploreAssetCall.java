/*
 * Explores one SOAP asset using the depth, deleted and undeleted visibility, and filter given at
 * construction, delegating all the work to ExploreCall.explore.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling exploreAsset
 */

public class ExploreAssetCall extends ExploreCall
{
	private final boolean showDeleted;
	private final int depth;
    private final boolean showUndeleted;
    private final String[]  filter; 

	public ExploreAssetCall(boolean showDeleted, boolean showUndeleted, int depth, String[] filter)
	{
		this.showDeleted = showDeleted;
		this.depth = depth;
        this.showUndeleted = showUndeleted;
        this.filter = filter;
	}

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item,
            ICleanUpTask cleanUpTask)
			throws BauhausException
	{
        // Passes the stored filter and turns structure-cache checking on. If both show flags are
        // false, explore returns an empty OK status without doing any lookup.
        return explore(context, progressMonitor, (ISAsset) item, depth, showUndeleted, showDeleted, filter, true);
	}

}
