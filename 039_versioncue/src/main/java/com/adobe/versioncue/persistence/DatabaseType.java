/*
 * Type-safe enumeration of the supported database kinds, each registered by name for lookup and
 * ordered by a fixed ordinal.
 */
package com.adobe.versioncue.persistence;

import java.util.HashMap;

/**
 * Provides a way of identifying a database type.
 * 
 */
public final class DatabaseType implements Comparable { 
    
    public final static DatabaseType PRIMEBASE  = new DatabaseType("PRIMEBASE", 0);
    public final static DatabaseType MYSQL      = new DatabaseType("MYSQL", 1);
    public final static DatabaseType POSTGRESQL = new DatabaseType("POSTGRESQL", 2);
    public final static DatabaseType DB2        = new DatabaseType("DB2", 3);
    
    private static HashMap nameLookup;
    
    private final String printName;
    private final int ordinal;
        
    private DatabaseType(String name, int newOrdinal) {
        ordinal = newOrdinal;
        this.printName = name;
        // The constants are constructed before static initialization reaches the later nameLookup
        // declaration, so the map is created lazily on the first constructor call.
        if (nameLookup == null) {
            nameLookup = new HashMap(2);
        }
        nameLookup.put(name, this);
    }
    
    /**
     * Exact, case-sensitive match on the print name; an unknown name yields null.
     */
    public static DatabaseType valueOf(String name) {
        return (DatabaseType) nameLookup.get(name);
    }
        
    // assumption is same types
    public int compareTo(Object arg) {
        // Ordinal difference; for example, MYSQL against DB2 gives 1 - 3 = -2.
        return ordinal - ((DatabaseType)arg).ordinal;
    }
    
    public String toString() {
        return printName;
    }
}
