package com.adobe.drive.data.model.asset;

/**
 * T is bounded by IModelObject, so every resolved object has an int id.
 */
public interface IResolvable<T extends IModelObject> {

    /**
     * @return the specific modelObject which can be an asset or a project or a version of an asset depending of the subclass we are using
     */
    T resolve() throws ModelException;
}
