package com.adobe.drive.data.manager.param;

import com.adobe.drive.data.model.asset.IAsset;

/**
 * Parameters for copying or moving an asset.
 */
public interface ICMCopyMoveParameter {
    /**
     * @return the asset to be copied or moved
     */
    public IAsset getSourceAsset();

    /**
     * @return name of the resource to be created. It is possible to ask to replace any existing resource with the
     *         same name, see {@link #isOverwrite()}
     */
    public String getName();

    /**
     * @return true to force overwrite
     */
    public boolean isOverwrite();
}
