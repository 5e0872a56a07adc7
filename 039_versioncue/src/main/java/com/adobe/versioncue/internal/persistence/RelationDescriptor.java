package com.adobe.versioncue.internal.persistence;

/**
 * The descriptor for a relation.
 */
public class RelationDescriptor {
    /**
     * Not final: stays null until setMappingDescriptor is called after construction.
     */
    private MappingDescriptor mappingDescriptor;
    private final AttributeDescriptor primaryKey;
    private final AttributeDescriptor foreignKey;

    /**
     * INitializes a new instance of <tt>RelationDescriptor</tt>
     * @param thePrimaryKey the primary key.
     * @param theForeignKey the foreign key.
     */
    RelationDescriptor(AttributeDescriptor thePrimaryKey,
                       AttributeDescriptor theForeignKey) {
        super();
        primaryKey = thePrimaryKey;
        foreignKey = theForeignKey;
    }

    /**
     * Returns the relative mapping descrioptor.
     * @return The metdadata, if any, otherwise <code>null</code>.
     */
    public MappingDescriptor getMappingDescriptor() {
        return mappingDescriptor;
    }

    /**
     * Accesses the foreign key.
     * @return The foreign key.
     */
    public AttributeDescriptor getForeignKey() {
        return foreignKey;
    }

    /**
     * Accesses the primary key.
     * @return The primary key.
     */
    public AttributeDescriptor getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Package-private so the mapping can be attached once both descriptors exist; repeated calls
     * replace the previous value.
     */
    void setMappingDescriptor(MappingDescriptor descriptor) {
        mappingDescriptor = descriptor;
    }

}
