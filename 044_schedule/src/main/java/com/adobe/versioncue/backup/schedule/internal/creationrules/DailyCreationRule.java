/*
 * Validates daily schedules by checking only hour (0 to 23) and minute (0 to 59); the other fields
 * pass unchecked.
 */
package com.adobe.versioncue.backup.schedule.internal.creationrules;

class DailyCreationRule extends AbstractRule {

    public void checkValidity(
            int interval,
            int daymask,
            int month,
            int day,
            int hour,
            int minute
        ){

        checkRange(hour, "hour", 0, 23);
        checkRange(minute, "minute", 0, 59);
    }
}
