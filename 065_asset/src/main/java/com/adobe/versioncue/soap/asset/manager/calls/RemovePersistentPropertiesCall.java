/*
 * Removes persistent properties by passing the prepared parameter array to the asset controller's
 * removePersistentProperty, then wraps the returned assets in an OK status. Asset lookups for
 * these parameters use the UPDATE_PERSISTENT_PROPERTIES cache filter choice.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;

import org.eclipse.core.runtime.IProgressMonitor;

public class RemovePersistentPropertiesCall extends PersistentPropertiesCall {

	protected IStatus executeController(IProcessContext context, IProgressMonitor progress,
			IPersistentPropertyParams[] ctlParams) throws BauhausException {
		IAsset[] assets = getAssetController().removePersistentProperty(context, progress, ctlParams);
		return createStatusOK("com.adobe.versioncue.soap.asset", assets);
	}

	protected String[] getCacheListToCheck() {
		return ICacheFilterFlags.FlagChoice.UPDATE_PERSISTENT_PROPERTIES;
	}
}
