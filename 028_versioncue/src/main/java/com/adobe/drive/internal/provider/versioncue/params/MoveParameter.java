/*
 * Holds the inputs of a move: the asset, its new name, the destination folder, an overwrite flag
 * and custom parameters. The fields are assigned only in the constructor and read through getters.
 */
package com.adobe.drive.internal.provider.versioncue.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/**
 * Parameter bean for moving an asset.
 */
public class MoveParameter implements IProviderCallParameter {

    private IAsset asset;
    private String name;
    private IAsset folder;
    private boolean isOverwrite;
    private ICustomParameter customParameter;

    public MoveParameter(IAsset asset, String name, IAsset folder, boolean isOverwrite, ICustomParameter customParameter) {
        this.asset = asset;
        this.name = name;
        this.folder = folder;
        this.isOverwrite = isOverwrite;
        this.customParameter = customParameter;
    }

    public IAsset getAsset() {
        return asset;
    }

    public String getName() {
        return name;
    }

    public IAsset getFolder() {
        return folder;
    }

    public boolean isOverwrite() {
        return isOverwrite;
    }

    public ICustomParameter getCustomParameter() {
        return customParameter;
    }

    /**
     * Requires the asset, the name and the folder to be non-null. customParameter is not checked
     * here, unlike in the check-out and delete parameters, so readers of getCustomParameter must
     * allow for null.
     */
    public void validate() throws IllegalArgumentException {
        CallContract.checkNotNull(asset, "asset");
        CallContract.checkNotNull(name, "name");
        CallContract.checkNotNull(folder, "folder");
    }
}
