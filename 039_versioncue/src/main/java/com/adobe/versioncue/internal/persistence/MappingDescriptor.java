package com.adobe.versioncue.internal.persistence;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a named mapping of a class to a related class through a list of relations.
 * 
 */
public class MappingDescriptor {

    /**
     * Relations are kept in insertion order, and each one points back to this mapping.
     */
    private List relationList;
    private String name;
    private ClassDescriptor relatedClass; // may be null
    private String foreignKeyArc;
    private ClassDescriptor classDescriptor;

    /**
     * @nooverride This class is not intended to be subclassed by clients.
     * @noinstantiate This class is not intended to be instantiated by clients.
     */
     MappingDescriptor() {
        this.relationList = new ArrayList();
    }

    /**
     * @return the name of the mapping.
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return the foreign key arc.
     */
    public String getForeignKeyArc() {
        return this.foreignKeyArc;
    }

    /**
     * @return this mapping's <code>ClassDescriptor</code>.
     */
    public ClassDescriptor getClassDescriptor() {
        return this.classDescriptor;
    }

    /**
     * Returns the class descriptor for the related entity (may be <code>null</code> if not
     * available).
     * <p>
     * @return the related class' descriptor.
     */
    public ClassDescriptor getRelatedClass() {
        return this.relatedClass;
    }

    /**
     * @return an array of <code>RelationDescriptor</code>s for this mapping.
     */
    public RelationDescriptor[] getRelations() {
        // Every call returns a new array, so changes to it do not affect the list.
        final RelationDescriptor[] result = new RelationDescriptor[relationList.size()];
        return (RelationDescriptor[]) relationList.toArray(result);
    }

    /**
     * Sets the mapping name
     * <p>
     * @param theName the mapping name
     */
    void setName(String theName) {
        this.name = theName;
    }
    
    /**
     * Sets the foreign key arc
     * <p>
     * @param theForeignKeyArc the foreign key arc
     */
    void setForeignKeyArc(String theForeignKeyArc) {
        this.foreignKeyArc = theForeignKeyArc;
    }

    /**
     * Sets the class descriptor for this mapping.
     * <p>
     * @param descriptor the descriptor to set
     */
    void setClassDescriptor(final ClassDescriptor descriptor) {
        this.classDescriptor = descriptor;
    }

    /**
     * Sets the related class
     * <p>
     * @param descriptor the related class
     */
    void setRelatedClass(final ClassDescriptor descriptor) {
        this.relatedClass = descriptor;
    }

    /**
     * Adds a relation to this mapping's relation list
     * <p>
     * @param relationDescriptor the relation to add
     */
    void addRelation(final RelationDescriptor relationDescriptor) {
        // The back reference is set on each add. A relation added to two mappings points to the
        // last one.
        relationDescriptor.setMappingDescriptor(this);
        this.relationList.add(relationDescriptor);
    }
    
}
