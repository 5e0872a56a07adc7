/*
 * Validates weekly schedules: first the day mask, then the hour and minute ranges, then a positive
 * interval. Month and day are not checked.
 */
package com.adobe.versioncue.backup.schedule.internal.creationrules;

class WeeklyCreationRule extends AbstractRule {

    public void checkValidity(
            int interval,
            int daymask,
            int month,
            int day,
            int hour,
            int minute
        ){

        if (!checkIfDayMaskIsValid(daymask)){
            throw new IllegalArgumentException("Daymask must be ITaskScheduleCalendar.DAY_SUNDAY and ITaskScheduleCalendar.DAY_SATURDAY or ITaskScheduleCalendar.UNDEF!");
        }

        checkRange(hour, "hour", 0, 23);
        checkRange(minute, "minute", 0, 59);

        // Zero and negative values both throw, so 1 is the smallest accepted interval.
        if (interval <= 0) {
            throw new IllegalArgumentException("interval must be > 0");
        }
    }

    /**
     * A value with any of the low seven bits set passes: 1 passes, while 128 fails because only
     * bit 7 is set.
     */
    protected boolean checkIfDayMaskIsValid(int daymask) {

        // -1 means undefined; otherwise at least one of the seven day bits must be set
        return daymask == -1 || (daymask & 127) != 0;
    }
}
