/*
 * Shared base for schedule validation rules. checkRange rejects an out-of-range field with an
 * IllegalArgumentException, and checkValidity must be overridden.
 */
package com.adobe.versioncue.backup.schedule.internal.creationrules;

public class AbstractRule implements ICreationRule {

    /**
     * @see ICreationRule#checkValidity(int,int,int,int,int,int)
     */
    public void checkValidity(
            int interval,
            int daymask,
            int month,
            int day,
            int hour,
            int minute
        ){
        throw new UnsupportedOperationException("Please don't call me directly!");
    }

    /**
     * Bounds are inclusive: with lower 0 and upper 23, both 0 and 23 pass, 24 throws, and the
     * message names the field.
     */
    public void checkRange(int value, String fieldname, int lower, int upper){

        if (value < lower || value > upper) {
            throw new IllegalArgumentException(fieldname + " must be between " + lower + " and " + upper + ".");
        }
    }
}
