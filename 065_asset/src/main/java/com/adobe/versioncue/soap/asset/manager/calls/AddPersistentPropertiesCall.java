/*
 * Adds persistent properties to assets. It receives prepared controller parameters through
 * executeController, passes them to the asset controller's addPersistentProperty, and wraps the
 * returned assets in an OK status.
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
 * Executes the asset's manager version of addPersistentProperty. 
 */
public class AddPersistentPropertiesCall extends PersistentPropertiesCall 
{

    protected IStatus executeController(IProcessContext context,
            IProgressMonitor progressMonitor,
            IPersistentPropertyParams[] ctlParams) throws BauhausException {
        IAsset[] propertyConts = getAssetController().addPersistentProperty(context,
                progressMonitor, ctlParams);
        return createStatusOK("com.adobe.versioncue.soap.asset", propertyConts);
    }

    /**
     * Supplies the cache flag list tied to persistent-property updates for this operation.
     */
    protected String[] getCacheListToCheck() {
        return ICacheFilterFlags.FlagChoice.UPDATE_PERSISTENT_PROPERTIES;
    }    
}
