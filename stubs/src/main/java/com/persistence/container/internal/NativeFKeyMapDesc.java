/*
 * Stand-in for the object-relational runtime's key map: one primary key attribute and the
 * foreign key attribute that holds its value.
 */
package com.persistence.container.internal;

public class NativeFKeyMapDesc
{
    private NativeAttrDesc primaryKey;
    private NativeAttrDesc foreignKey;

    public void setPrimaryKey(NativeAttrDesc primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    public NativeAttrDesc getPrimaryKey()
    {
        return primaryKey;
    }

    public void setForeignKey(NativeAttrDesc foreignKey)
    {
        this.foreignKey = foreignKey;
    }

    public NativeAttrDesc getForeignKey()
    {
        return foreignKey;
    }
}
