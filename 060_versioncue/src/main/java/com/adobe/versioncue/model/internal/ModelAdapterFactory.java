/*
 * Adapts an asset version to the asset it belongs to when a generic adapter lookup asks for one.
 * The asset interface is the only adapter type it advertises. Any other requested type or
 * adaptable object yields null.
 */
package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;

public class ModelAdapterFactory implements
        com.adobe.versioncue.core.IAdapterFactory {
    /**
     * @see com.adobe.versioncue.core.IAdapterFactory#getAdapter(Object,
     *      Class)
     */
    public Object getAdapter(Object adaptable, Class adapterType) {
        if (adapterType == com.adobe.versioncue.model.asset.IAsset.class
                && adaptable instanceof com.adobe.versioncue.model.asset.IAssetVersion) {
            try {
                com.adobe.versioncue.model.asset.IAssetVersion av =
                        (com.adobe.versioncue.model.asset.IAssetVersion) adaptable;
                return av.getAsset();
            } catch (ModelException e) {
                ILog log = Model.getInstance().getLog();
                // A model failure is logged at debug level and reported as null, so a caller
                // cannot tell it apart from an unsupported request.
                log.debug(this, "ModelAdapterFactory.getAdapter failed.", e);
                return null;
            }
        }
        return null;
    }

    /**
     * @see com.adobe.versioncue.core.IAdapterFactory#getAdapterList()
     */
    public Class[] getAdapterList() {
        return new Class[] { com.adobe.versioncue.model.asset.IAsset.class };
    }

}
