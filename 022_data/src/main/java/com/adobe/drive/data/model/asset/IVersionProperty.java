package com.adobe.drive.data.model.asset;

import com.adobe.drive.data.model.IModelObjectProperty;

/**
 * Each property belongs to one version and is created through AssetFactory.createVersionProperty.
 */
public interface IVersionProperty extends IModelObjectProperty {

    /**
     * @return the version to which this property is associated.
     */
    IVersion getVersion();
}
