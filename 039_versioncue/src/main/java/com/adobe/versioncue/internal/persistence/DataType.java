/*
 * Defines a closed set of named data types as a typesafe enumeration: each constant carries a
 * print name, returned by toString, and an ordinal that orders the constants by declaration
 * through compareTo.
 */
package com.adobe.versioncue.internal.persistence;

public final class DataType implements Comparable {

    public static final DataType BINARY = new DataType("binary", 0);
    public static final DataType BLOB = new DataType("blob", 1);
    public static final DataType DATE_TIME = new DataType("datetime", 2);
    public static final DataType DECIMAL = new DataType("decimal", 3);
    public static final DataType DOUBLE = new DataType("double", 4);
    public static final DataType FLOAT = new DataType("float", 5);
    public static final DataType INT = new DataType("int", 6);
    public static final DataType SHORT = new DataType("short", 7);
    public static final DataType STRING = new DataType("string", 8);
    public static final DataType TEXT = new DataType("text", 9);

    private final String printName;
    private final int ordinal;

    
    /**
     * Private, so the ten constants above are the only instances.
     */
    private DataType(final String name, final int position) {
        this.ordinal = position;
        this.printName = name;
    }

    /**
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(Object arg) {
        // Subtracting ordinals gives the sign of the order, e.g. INT (6) against SHORT (7) yields
        // -1; a non-DataType argument throws ClassCastException.
        return (this.ordinal - ((DataType) arg).ordinal);
    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        return this.printName;
    }

}
