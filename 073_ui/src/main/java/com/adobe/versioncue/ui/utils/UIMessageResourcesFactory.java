package com.adobe.versioncue.ui.utils;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResources;

/**
 * Special message resources factory returning {@link UIMessageResources} for the UI bundles.
 */

public class UIMessageResourcesFactory extends MessageResourcesFactory {
    
    /**
     * Never changed, so missing messages yield the "???" marker instead of null.
     */
    private static boolean returnNull = false;
    
    /**
     * Create and return a new {@link MessageResources} instance for the
     * specified configuration parameter. Configurations starting with
     * "com.adobe.versioncue.ui" get a {@link UIMessageResources}, all others
     * a {@link PropertyMessageResources}.
     *
     * @param config Configuration parameter for which to return a
     *  {@link MessageResources} instance
     */
    public MessageResources createResources(String config) { 
        // Only UI bundles get prefixed keys and the UIComponent fallback; others use plain Struts
        // lookup.
        if ( config.startsWith("com.adobe.versioncue.ui") ) {
            return new UIMessageResources(this, config, returnNull);
        }
        else {
            return new PropertyMessageResources(this, config, returnNull);
        }
    }
}
