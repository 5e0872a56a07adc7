package com.adobe.drive.data.model.asset;

/**
 * Every model object has an id.
 */
public interface IModelObject {

    /**
     * @return the objects id.
     */
    int getId();
}
