/*
 * Writes each entry of a key/value mapping onto an asset as an EXTERNAL persistent property.
 * Before writing, it checks cancellation, access to the asset and project rights, then returns the
 * normalized asset.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class AddPersistentPropertyCall extends PersistentPropertyCall {

	private static final int DEFAULT_PROGRESS_VALUE = 1000;

	public AddPersistentPropertyCall() {
		super(AssetControllerComponent.getComponent(), false, "addMetadata", "fktname_add_metadata");
	}

    protected Object executeItem(	final IProcessContext context,
    								IProgressMonitor monitor,
    								IControllerParams parameter) throws BauhausException {
    	IAsset asset = 	((IPersistentPropertyParams) parameter).getAsset();
    	Map props = ((IPersistentPropertyParams) parameter).getMapping();
    	assert ( asset != null ) : "asset != null";
    	assert ( props != null ) : "props != null";
		// The task size is 1000 per entry, e.g. 3 entries give 3000, with 1000 reported after each
		// property; an empty mapping gives a zero-size task and writes nothing.
		monitor.beginTask(localize(context, "addpersistentpros", asset.getURI().toString()), props.size()*DEFAULT_PROGRESS_VALUE);
		try {
	        checkOperationCanceled(context, monitor);
			checkAssetAccess(context, asset, 2);
	    	checkProjectFunctionRight(context, asset.getProject());
	    	// The checks above run on the asset as passed in; only the writes use the normalized
	    	// object.
	    	asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);
	        PropertyCategoryEnum category = PropertyCategoryEnum.EXTERNAL;
	        for (Iterator iter = props.keySet().iterator(); iter.hasNext(); ) {
	            String key = (String) iter.next();
	            Object value = props.get(key);
	            asset.setPersistentProperty(category, key, value);
	            monitor.worked(DEFAULT_PROGRESS_VALUE);
	        }
	        return asset;
		} finally {
			monitor.done();
		}
    }
}
