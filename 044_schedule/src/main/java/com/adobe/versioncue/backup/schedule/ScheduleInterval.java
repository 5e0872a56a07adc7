package com.adobe.versioncue.backup.schedule;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class represents the valid scheduling intervals for a scheduled task.
 */
public final class ScheduleInterval implements Comparable, Serializable {

    private static final long serialVersionUID = 5040706936485533357L;

    /**
     * Both lookups must be declared before the constants, because static fields initialise in
     * textual order and the constructor fills them. The size 6 must match the number of constants.
     */
    private static HashMap nameLookup = new HashMap(6);

    private static ScheduleInterval[] ordinalLookup = new ScheduleInterval[6];

    /*
     * Every element added must have its construction first printName, then ordinal must follow 0,
     * 1, 2... the element added must be added at the end of the list If you don't follow these
     * rules the class will not work correctly.
     */
    public static final ScheduleInterval INTERVAL_UNDEF = new ScheduleInterval("INTERVAL_UNDEF", 0);

    public static final ScheduleInterval INTERVAL_HOURLY = new ScheduleInterval("INTERVAL_HOURLY", 1);

    public static final ScheduleInterval INTERVAL_DAILY = new ScheduleInterval("INTERVAL_DAILY", 2);

    public static final ScheduleInterval INTERVAL_WEEKLY = new ScheduleInterval("INTERVAL_WEEKLY", 3);

    public static final ScheduleInterval INTERVAL_MONTHLY = new ScheduleInterval("INTERVAL_MONTHLY", 4);

    public static final ScheduleInterval INTERVAL_YEARLY = new ScheduleInterval("INTERVAL_YEARLY", 5);

    private final String printName;

    private final int ordinal;

    private ScheduleInterval(String printName, int ordinal) {
        this.ordinal = ordinal;
        this.printName = printName;

        // The ordinal is the array index, so ordinals must run 0, 1, 2 and so on with no gaps.
        ordinalLookup[ordinal] = this;
        nameLookup.put(printName, this);
    }

    /**
     * Subtraction cannot overflow because ordinals are 0 to 5.
     */
    public int compareTo(Object other) {
        return ordinal - ((ScheduleInterval) other).ordinal;
    }

    public String toString() {
        return printName;
    }

    public static ScheduleInterval first() {
        return ordinalLookup[0];
    }

    public static ScheduleInterval last() {
        // Assumes every slot of the array is filled.
        return ordinalLookup[ordinalLookup.length - 1];
    }

    public ScheduleInterval predecessor() {
        return (ordinal == first().ordinal) ? null : ordinalLookup[ordinal - 1];
    }

    public ScheduleInterval successor() {
        return (ordinal == last().ordinal) ? null : ordinalLookup[ordinal + 1];
    }

    public static ScheduleInterval valueOf(String name) {
        // Exact print name, for example "INTERVAL_DAILY"; unknown names give null.
        return (ScheduleInterval) nameLookup.get(name);
    }

    /**
     * This hashCode method provides same behaviour and functionality to
     * ordinal class tokens as the {@link Object#hashCode} method does to ordinary reference
     * types.
     * 
     * @return The ordinal of the token.
     */
    public int hashCode() {
        return ordinal;
    }

    /**
     * Compares ordinals, so a deserialized copy equals its constant even though it is a different
     * object.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (!(obj instanceof ScheduleInterval)) {
            return false;
        } else {
            ScheduleInterval other = (ScheduleInterval) obj;
            return other.ordinal == ordinal;
        }
    }

}
