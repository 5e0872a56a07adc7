/*
 * Stand-in for the object-relational runtime's attribute metadata: one mapped column with its
 * type code (0 string, 1 binary, 2 short, 3 int, 5 float, 6 double, 7 text, 8 blob, 10 date-time,
 * 11 decimal), length, nullability, key and optimistic-control flags.
 */
package com.persistence.container.internal;

public class NativeAttrDesc
{
    private final String name;
    private String columnName;
    private int dataType;
    private int length;
    private boolean nullAllowed = true;
    private boolean partOfPrimaryKey;
    private boolean optimisticControl;
    NativeClassDesc containingClass;

    public NativeAttrDesc(String name)
    {
        this.name = name;
        this.columnName = name;
    }

    public String getName()
    {
        return name;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public void setDataType(int dataType)
    {
        this.dataType = dataType;
    }

    public void setDataType(int dataType, int length)
    {
        this.dataType = dataType;
        this.length = length;
    }

    public int getDataType()
    {
        return dataType;
    }

    public int getLength()
    {
        return length;
    }

    /** Decimal digits; the database column and JDBC's BigDecimal keep them. */
    public void setPrecision(int precision)
    {
    }

    public void setScale(int scale)
    {
    }

    public void setNullAllowed(boolean nullAllowed)
    {
        this.nullAllowed = nullAllowed;
    }

    public boolean getNullAllowed()
    {
        return nullAllowed;
    }

    public void setPartOfPrimaryKey(boolean partOfPrimaryKey)
    {
        this.partOfPrimaryKey = partOfPrimaryKey;
    }

    boolean isPartOfPrimaryKey()
    {
        return partOfPrimaryKey;
    }

    public void setOptimisticControl(boolean optimisticControl)
    {
        this.optimisticControl = optimisticControl;
    }

    boolean isOptimisticControl()
    {
        return optimisticControl;
    }

    public NativeClassDesc getContainingClass()
    {
        return containingClass;
    }

    /** The column as SQL names it, quoted, since some names (offset) are reserved words. */
    String column()
    {
        return "`" + columnName + "`";
    }

    /** The key of this attribute's value in a row. */
    String key()
    {
        return columnName.toLowerCase();
    }
}
