package com.adobe.versioncue.model;

import java.util.HashMap;

/**
 * Possible values for a property category.
 * <p>
 * <ul>
 * <li><code>INTERNAL</code> - built-in model properties that are essential to the model operation.
 *  These properties should not be exposed to external applications.</li>
 * <li><code>EXTERNAL</code> - designer added custom properties that can be exposed to external applications
 *  whenever necessary.</li>
 * </ul>
 * <p>
 */

public final class PropertyCategoryEnum implements Comparable
{
    /**
     * Both lookups must be declared above the constants, because the constructor fills them during
     * static initialization.
     */
    private static HashMap nameLookup = new HashMap(2);
    /**
     * The size must cover every ordinal. A constant with ordinal 2 would throw while the class
     * initializes.
     */
    private static PropertyCategoryEnum[] ordinalLookup = new PropertyCategoryEnum[2];


    public static final PropertyCategoryEnum INTERNAL = new PropertyCategoryEnum("INTERNAL", 0 );
    public static final PropertyCategoryEnum EXTERNAL = new PropertyCategoryEnum("EXTERNAL", 1 );


    public static PropertyCategoryEnum valueOf(String name)
    {
        // Unknown names return null.
        return (PropertyCategoryEnum) nameLookup.get (name);
    }

    public static PropertyCategoryEnum valueOf(int ordinal)
    {
        // Ordinals outside 0..1 throw ArrayIndexOutOfBoundsException.
        return ordinalLookup[ordinal];
    }

    private final String printName;
    private final int ordinal;

    private PropertyCategoryEnum(String name, int ordinal)
    {
        this.ordinal   = ordinal;
        this.printName = name;

        ordinalLookup [ordinal] = this;
        nameLookup.put (name, this);
    }

    public int compareTo(Object o)
    {
        return ordinal - ((PropertyCategoryEnum)o).ordinal;
    }


    public String toString()
    {
        return printName;
    }

    public int getOrdinal () { return ordinal; }
}
