/*
 * Maps a ScheduleInterval to the validation rule for that kind of schedule. Callers get an
 * ICreationRule back and call checkValidity on it with the schedule fields.
 */
package com.adobe.versioncue.backup.schedule.internal.creationrules;

import com.adobe.versioncue.backup.schedule.ScheduleInterval;

public class CreationRuleFactory {

    /**
     * Creates a ICreationRule instance depending on the Interval given.
     *
     * @throws IllegalArgumentException
     */
    public static ICreationRule create(ScheduleInterval interval){

        // Null is rejected first, so the equals calls below always run on a real instance.
        if (interval == null) {
            throw new IllegalArgumentException("interval must not be null");
        }

        // Matching uses equals against the daily, weekly, monthly and yearly constants in turn.
        // Any other value falls through to the final IllegalArgumentException.
        if (interval.equals(ScheduleInterval.INTERVAL_DAILY)) {
            return new DailyCreationRule();
        } else if (interval.equals(ScheduleInterval.INTERVAL_WEEKLY)) {
            return new WeeklyCreationRule();
        } else if (interval.equals(ScheduleInterval.INTERVAL_MONTHLY)) {
            return new MonthlyCreationRule();
        } else if (interval.equals(ScheduleInterval.INTERVAL_YEARLY)) {
            return new YearlyCreationRule();
        } else {
            throw new IllegalArgumentException("interval is not supported!");
        }
    }
}
