/*
 * Stand-in for the object-relational runtime's arc metadata: one side of a relationship.
 * Cardinality 0 is to-one, 1 to-many, 2 to-one whose foreign key is part of the primary key.
 */
package com.persistence.container.internal;

public class NativeArcDesc
{
    private final String name;
    private final int cardinality;
    private final int owning;
    NativeClassDesc arcClass;
    NativeRelDesc relationship;

    public NativeArcDesc(String name, int cardinality, int owning)
    {
        this.name = name;
        this.cardinality = cardinality;
        this.owning = owning;
    }

    public String getName()
    {
        return name;
    }

    public int getCardinality()
    {
        return cardinality;
    }

    /** The class that declares this arc. */
    public NativeClassDesc getArcClass()
    {
        return arcClass;
    }

    public NativeRelDesc getRelationship()
    {
        return relationship;
    }

    public NativeArcDesc getInverseArc()
    {
        return relationship.getArc1() == this ? relationship.getArc2() : relationship.getArc1();
    }

    /** True when the foreign key columns lie in this arc's own row. */
    boolean holdsForeignKey()
    {
        return relationship.getArc2() == this;
    }
}
