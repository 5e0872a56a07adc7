package com.adobe.versioncue.backup.schedule.internal.calculation;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Calculates the next execution date for daily tasks
 */
public class DailyExecutionCalculator extends AbstractExecutionCalculator {

    /**
     * Calculates the next execution date depending on the current
     * date (now) and the timestamp when it should run.
     *
     * @param now the current date
     * @param scheduleCalendar the schedule settings
     */
    public Date calculate(Calendar now, ITaskScheduleCalendar scheduleCalendar) {

        assert now != null               : "now != null";
        assert scheduleCalendar != null  : "scheduleCalendar != null";

        // Truncates the caller's calendar in place; now may also be moved forward below, and the
        // caller sees both changes.
        removeSeconds(now);
        
        Calendar next = (Calendar) now.clone();

        if (scheduleCalendar.getLastExecutionDate() != null) {

            Calendar lastExecutionCalendar = Calendar.getInstance();
            lastExecutionCalendar.setTime(scheduleCalendar.getLastExecutionDate());
            removeSeconds(lastExecutionCalendar);

            // A last execution later than now becomes the reference point, so the result is
            // strictly after both.
            if (now.before(lastExecutionCalendar)) {
                now.setTime(lastExecutionCalendar.getTime());
            }

            // Later runs start from the last run's day at the scheduled time. Example: last run
            // Monday 6:00, interval 2, now Tuesday 9:00 gives Wednesday 6:00.
            next.setTime(lastExecutionCalendar.getTime());
            next.set(Calendar.HOUR_OF_DAY, scheduleCalendar.getHour());
            next.set(Calendar.MINUTE, scheduleCalendar.getMinute());
        } else {

            next.set(Calendar.HOUR_OF_DAY, scheduleCalendar.getHour());
            next.set(Calendar.MINUTE, scheduleCalendar.getMinute());

            // on condition that it should run at 6:00 and now is already 7:00
            // first execution date should be next day
            if (!next.after(now)) {
                next.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        // Steps whole intervals of days until strictly after now; the result is never equal to
        // now.
        while (!next.after(now)) {
            next.add(Calendar.DAY_OF_YEAR, scheduleCalendar.getInterval());
        }

        assert next.after(now) : "next.after(now)";

        return next.getTime();
    }
}
