/*
 * Base for asset change events: holds the component name, function name and source asset, each set
 * once at construction, and lets a listener be called with this event.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;

/* package */ abstract class AssetChangeEvent implements IAssetChangeEvent {
    public AssetChangeEvent(String newComponentName, String newFunctionName, IAsset newSource) {
        componentName = newComponentName;
        functionName = newFunctionName;
        source = newSource;
    }
    
    public final String getComponentName() {
        return componentName;
    }
    
    public final String getFunctionName() {
        return functionName;
    }

    public final IAsset getSource() {
        return source;
    }

    /**
     * Passes this event with the given context to the listener's two-argument assetChanged; any
     * BauhausException propagates to the caller.
     */
    void fire(IProcessContext context, IAssetChangeListener listener) throws BauhausException {
        listener.assetChanged(context, this);
    }

    abstract Class getEventType();
    
    private final String componentName;
    private final String functionName;
    private final IAsset source;
}
