/*
 * Adapts a newly built AssetControllerComponent to the boot framework; building it also sets the
 * component's static instance.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class AssetControllerComponentPlugin extends ComponentAdapter {
    public AssetControllerComponentPlugin() {
        super(new AssetControllerComponent());
    }
}
