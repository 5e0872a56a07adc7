/*
 * Validates monthly schedules: day 1 to 31, hour 0 to 23, minute 0 to 59; month and daymask are
 * not checked.
 */
package com.adobe.versioncue.backup.schedule.internal.creationrules;

class MonthlyCreationRule extends AbstractRule {

    public void checkValidity(
            int interval,
            int daymask,
            int month,
            int day,
            int hour,
            int minute
        ){

        checkRange(day, "day", 1, 31);
        checkRange(hour, "hour", 0, 23);
        checkRange(minute, "minute", 0, 59);

        // The test is interval < 0, so 0 passes while -1 throws.
        if (interval < 0) {
            throw new IllegalArgumentException("interval must be > 0");
        }
    }
}
