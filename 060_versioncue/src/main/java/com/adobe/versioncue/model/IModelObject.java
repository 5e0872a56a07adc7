package com.adobe.versioncue.model;

/**
 * Base class for model objects, such as projects, webpages, etc.
 *
 */
public interface IModelObject
{
    /**
     * Sets the modifiable state of this object to the new one.
     * @param modifiable: <code>true</code> if object is in modifiable state.
     */
    void setModifiable(boolean modifiable);

    /**
     * Returns <code>true</code> if the object is in modifiable state.
     * @return <code>true</code> if object is in modifiable state.
     */
    boolean isModifiable();

    /**
     * This method will determine whether the model object is an internal type
     * of object which should not be returned by any user queries yet is used
     * for internal server use.
     *
     * @return <code>true</code> if the object is of an internal server type
     * @throws ModelException
     */
    boolean isInternal() throws ModelException;

    /**
     * Accessor method. All objects have a global unique identifier.
     *
     * @throws ModelException
     * @return global id of object
     */
    public String getGlobalID() throws ModelException;
    
    /**
     * Returns the internal id of this object. All model objects have an id.
     * @return the id of the model object.
     * @throws ModelException if operation fails.
     */
    public Integer getId() throws ModelException;

}
