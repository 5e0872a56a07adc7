package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.IModelObject;

/**
 * Base class for model objects. This class holds useful attributes all persistent model object have in common (especially
 * transactional context attributes).
 */
public class ModelObject implements IModelObject {

    private int id;
    private int generation;
    /**
     * New objects start out writable.
     */
    private boolean modifiable = true;

    public ModelObject() {
    }

    /**
     * The no-arg constructor leaves the id at 0.
     */
    public ModelObject(int id) {
        this.id = id;
    }

    /**
     * @see com.adobe.drive.data.model.asset.IModelObject#getId()
     */
    public int getId() {
        return id;
    }

    /**
     * @see com.adobe.drive.data.model.asset.IModelObject#getGeneration()
     */
    public int getGeneration() {
        return this.generation;
    }

    /**
     * @see com.adobe.drive.data.model.asset.IModelObject#setGeneration(int)
     */
    public void setGeneration(int generation) {
        // The generation must never decrease. This is checked only when assertions are enabled.
        assert generation >= this.generation : "generation >= this.generation";
        this.generation = generation;
    }

    /**
     * @see com.adobe.drive.data.model.asset.IModelObject#isModifiable()
     */
    public boolean isModifiable() {
        return this.modifiable;
    }

    /**
     * @see com.adobe.drive.data.model.asset.IModelObject#setModifiable(boolean)
     */
    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    /**
     * Throws <code>IllegalStateException</code> if this object is read-only.
     */
    public void assertModifiableInvariant() {
        if (!this.modifiable) {
            throw new IllegalStateException("Cannot modify read-only object!");
        }
    }

    /**
     * Compares this objects to the given one. Both objects are only equal if they are of
     * the same class (or of subclasses of each other) and if both have the same id.
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object other) {
        // Equality means the same id and classes on one inheritance line. Objects made with the
        // no-arg constructor all have id 0, so two of them in one hierarchy compare equal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof ModelObject)) {
            return false;
        }

        Integer id1 = this.getId();
        Integer id2 = ((IModelObject) other).getId();
        if (!id1.equals(id2)) {
            return false;
        }

        Class class1 = this.getClass();
        Class class2 = other.getClass();

        // An Asset and a Project with the same id are equal, because one class is assignable from
        // the other.
        return class1.isAssignableFrom(class2) || class2.isAssignableFrom(class1);
    }

    /**
     * Returns this object's id.
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Consistent with equals, because equal objects always share an id.
        return this.getId();
    }

}
