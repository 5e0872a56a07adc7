/*
 * Sets persistent properties on assets in a single controller call. Each incoming parameter object
 * goes unchanged to the asset controller's setPersistentProperty, and the assets it returns are
 * wrapped in an OK status.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Class SetPersistentPropertiesCall sets the given persistent properties on assets.
 */
public class SetPersistentPropertiesCall extends PersistentPropertiesCall
{
    protected IStatus executeController(
            final IProcessContext context,
            final IProgressMonitor progressMonitor,
            final IPersistentPropertyParams[] ctlParams) throws BauhausException
    {
        final IAsset[] assets = getAssetController().setPersistentProperty(context, progressMonitor, ctlParams);
        return createStatusOK("com.adobe.versioncue.soap.asset", assets);
    }
    
    /**
     * Supplies the update-persistent-properties flag choice as the cache list for this call;
     * whatever reads this override decides what is done with it.
     */
    protected String[] getCacheListToCheck()
    {
        return ICacheFilterFlags.FlagChoice.UPDATE_PERSISTENT_PROPERTIES;
    }
}
