/*
 * Validates yearly schedules: month 1 to 12, day 1 to 31, hour 0 to 23, minute 0 to 59, interval
 * at least 1.
 */
package com.adobe.versioncue.backup.schedule.internal.creationrules;

class YearlyCreationRule extends AbstractRule {

    public void checkValidity(
            int interval,
            int daymask,
            int month,
            int day,
            int hour,
            int minute
        ){
        checkRange(month, "month", 1, 12);
        // Day is checked against 31 for every month, so month 2 with day 31 passes.
        checkRange(day, "day", 1, 31);
        checkRange(hour, "hour", 0, 23);
        checkRange(minute, "minute", 0, 59);

        if (interval <= 0) {
            throw new IllegalArgumentException("interval must be > 0");
        }
    }
}
