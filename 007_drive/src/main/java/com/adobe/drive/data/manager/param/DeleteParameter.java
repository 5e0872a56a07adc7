/*
 * Immutable holder for the inputs of a delete: the assets to remove, whether to only simulate the
 * delete, whether to delete permanently, and optional custom parameters passed through unchanged.
 */
package com.adobe.drive.data.manager.param;

import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.data.model.asset.IAsset;

/**
 * Parameters object for calling DataManager.delete()
 */
public class DeleteParameter {
    private final IAsset[] assets;
    private final boolean isDryRun;
    private final boolean isPermanent;
    private final CustomParameters customParameters;

    public DeleteParameter(IAsset assets[], boolean isDryRun, boolean isPermanent,
            CustomParameters customParameters) {
        assert assets != null : "assets != null";
        // The caller's array is stored as is, not copied, so later changes to it show through
        // getAssets; the null check runs only when assertions are enabled.
        this.assets = assets;
        this.isDryRun = isDryRun;
        this.isPermanent = isPermanent;
        this.customParameters = customParameters;
    }

    public IAsset[] getAssets() {
        return assets;
    }

    public boolean isDryRun() {
        return isDryRun;
    }

    public boolean isPermanent() {
        return isPermanent;
    }

    public CustomParameters getCustomParameters() {
        return customParameters;
    }
}
