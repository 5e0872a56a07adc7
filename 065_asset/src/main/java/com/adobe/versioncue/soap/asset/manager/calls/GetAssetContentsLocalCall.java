/*
 * Variant of the asset-contents call whose request item is an ISGetReqParamsLocal. It resolves the
 * given revision, then copies that version's contents to a local path, applying an optional filter
 * set built at construction. It also reports itself as subject to local mode checking, reads the
 * version identifier from a context attribute, and drops the content field from the filter list
 * built by its parent.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParamsLocal;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetAssetContentsLocalCall extends GetAssetContentsCall {

	private Set localFilterlist = null;
	public GetAssetContentsLocalCall(String[] filterlist) {
		super();
		// A null filter array leaves localFilterlist null; otherwise duplicate names collapse into
		// the set.
		if (filterlist != null) { 
			localFilterlist = new HashSet(Arrays.asList(filterlist));
		}
	}
	
	protected boolean checkLocalModeViolation() {
		return true;
	}

    protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item,
            ICleanUpTask cleanUpTask) throws BauhausException {

        ISGetReqParamsLocal reqParam = (ISGetReqParamsLocal) item;
        ISAsset sasset = reqParam.getAsset();
        // Unlike the parent, the revision is always wrapped, so zero or negative values are passed
        // through rather than turned into null.
        Integer revNum = new Integer(reqParam.getRevision());

        IAssetVersion version = getAssetVersion(context, progressMonitor, sasset, revNum);

        // capture the contents locally
        copyToLocal(context, version, reqParam.getLocalpath(), sasset.getContentCache(), localFilterlist);
        
        return createStatusOK("com.adobe.versioncue.soap.asset", version);
    }

    protected Object getVersion(IProcessContext context) {
        return context.getAttribute("version_identifier");
    }
    
    // Redefinition of the virtual method
    protected Set setFilterList(String[] filterList) {
    	Set filter = super.setFilterList(filterList);
    	// The "content" field does not mean anything in this context
    	filter.remove("content");
    	return filter;
    }
}
