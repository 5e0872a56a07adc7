package com.adobe.drive.data.model.asset;

import com.adobe.drive.data.model.IModelObjectProperty;

/**
 * Each property belongs to one asset and is created through AssetFactory.createAssetProperty.
 */
public interface IAssetProperty extends IModelObjectProperty {

    /**
     * @return the asset to which this property is associated.
     */
    IAsset getAsset();
}
