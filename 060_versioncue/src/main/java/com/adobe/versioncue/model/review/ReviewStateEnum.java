/*
 * Defines the three review states as constants, each registered by name and by ordinal in two
 * static tables as it is built, so that lookup, ordering and stepping to neighbouring states all
 * read those tables.
 */
package com.adobe.versioncue.model.review;

import java.util.HashMap;

/**
 * enumeration of possible review states.
 * 
 * This class is an enhanced enumeration that can be
 * inspected like J2SE 1.5 enumerations.
 * 
 * @see IReview
 * @exclude
 */
public final class ReviewStateEnum implements Comparable 
{
    /**
     * Both tables must be declared before the constants, because static fields initialise in text
     * order and the constructor writes into them.
     */
    private static HashMap nameLookup = new HashMap( 3 );
    // index 0 is unused; ordinals start at 1
    private static ReviewStateEnum[] ordinalLookup = new ReviewStateEnum[4];
    public final static ReviewStateEnum UNINITIATED = new ReviewStateEnum( "UNINITIATED", 1 );
    public final static ReviewStateEnum ACTIVE = new ReviewStateEnum( "ACTIVE", 2 );
    public final static ReviewStateEnum INACTIVE = new ReviewStateEnum( "INACTIVE", 3 );

    private final String printName;
    private final int ordinal;

    public static ReviewStateEnum first()
    {
        return ordinalLookup[1];
    }

    public static ReviewStateEnum last()
    {
        // With an array of length 4 this is index 3, which is INACTIVE.
        return ordinalLookup[ordinalLookup.length - 1];
    }

    public static ReviewStateEnum valueOf( String str )
    {
        // A name not in the table, including one in different case, gives null.
        return (ReviewStateEnum)nameLookup.get( str );
    }

    private ReviewStateEnum( String name, int position )
    {
        ordinal = position;
        printName = name;
        ordinalLookup[position] = this;
        nameLookup.put( name, this );
    }

    public int compareTo( Object arg )
    {
        // Difference of ordinals; for example, ACTIVE compared with INACTIVE gives 2 - 3 = -1.
        return ordinal - ((ReviewStateEnum)arg).ordinal;
    }

    public String toString()
    {
        return printName;
    }

    public ReviewStateEnum predecessor()
    {
        return (this == first() ? null : ordinalLookup[ordinal - 1]);
    }

    public ReviewStateEnum successor()
    {
        return (this == last() ? null : ordinalLookup[ordinal + 1]);
    }
}
