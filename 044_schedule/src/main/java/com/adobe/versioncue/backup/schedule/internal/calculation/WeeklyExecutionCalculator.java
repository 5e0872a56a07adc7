package com.adobe.versioncue.backup.schedule.internal.calculation;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Calculates the next execution for weekly tasks
 */
public class WeeklyExecutionCalculator extends AbstractExecutionCalculator {

    /**
     * Calculates the next execution date.
     *
     * @param now              the current date
     * @param scheduleCalendar the schedule settings
     *
     * @return the next execution date
     */
    public Date calculate(Calendar now, ITaskScheduleCalendar scheduleCalendar) {

        assert now != null               : "now != null";
        assert scheduleCalendar != null  : "scheduleCalendar != null";

        // Truncates the caller's calendar in place; now may also be moved forward below, and the
        // caller sees both changes.
        removeSeconds(now);

        Calendar next = (Calendar) now.clone();

        // first execution
        if (scheduleCalendar.getLastExecutionDate() == null) {

            // First run: today at the scheduled time, moved day by day to the first matching
            // weekday strictly after now, so the loop below does not run.
            next.set(Calendar.HOUR_OF_DAY, scheduleCalendar.getHour());
            next.set(Calendar.MINUTE, scheduleCalendar.getMinute());

            // adjust next execution date to first occurence of days mask
            while (!next.after(now) || (next.after(now) && !isWeekdayApplying(scheduleCalendar, next))) {

                next.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else {

            Calendar lastExecutionCalendar = Calendar.getInstance();
            lastExecutionCalendar.setTime(scheduleCalendar.getLastExecutionDate());
            removeSeconds(lastExecutionCalendar);

            if (now.before(lastExecutionCalendar)) {
                now.setTime(lastExecutionCalendar.getTime());
            }

            // Later runs start from the last run's day at the scheduled time; the loop below steps
            // forward from there.
            next.setTime(lastExecutionCalendar.getTime());
            next.set(Calendar.HOUR_OF_DAY, scheduleCalendar.getHour());
            next.set(Calendar.MINUTE, scheduleCalendar.getMinute());
        }

        // increase next execution date until it is after now and daymask matches
        while (!next.after(now) || (next.after(now) && !isWeekdayApplying(scheduleCalendar, next))) {

            // Each step reaching Monday adds interval-1 extra weeks; interval 1 adds nothing,
            // interval 2 skips every other week.
            next.add(Calendar.DAY_OF_YEAR, 1);

            // if day of week has just increased to monday, make a jump of x weeks
            if (next.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {

                // maybe multiple weeks will be skipped
                next.add(Calendar.DAY_OF_YEAR, ((scheduleCalendar.getInterval() - 1) * 7));
            }
        }

        assert next.after(now) : "next.after(now)";

        return next.getTime();
    }

    private boolean isWeekdayApplying(ITaskScheduleCalendar schedule, Calendar next) {

        int dayMask = schedule.getDayMask();
        // Shift is 1 << ((5 + DAY_OF_WEEK) % 7): Monday 2 gives bit 1, Saturday 7 gives 32, Sunday
        // 1 gives 64.
        int nextDay = 1 << (5 + next.get(Calendar.DAY_OF_WEEK)) % 7; // bit mask of day of week value

        // A mask of -1 has every bit set, so every weekday matches.
        boolean result = (dayMask & nextDay) > 0;

        return result;
    }
}
