package com.adobe.versioncue.backup.schedule.internal.calculation;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Calculates execution dates for monthly tasks.
 */
public class MonthlyExecutionCalculator extends AbstractExecutionCalculator {

    public Date calculate(Calendar now, ITaskScheduleCalendar scheduleCalendar) {

        assert now != null              : "now != null";
        assert scheduleCalendar != null : "scheduleCalendar != null";

        // Copy of now truncated to the minute; now itself stays unchanged.
        Calendar next = getNextExecutionDate(now);
        next.set(Calendar.HOUR_OF_DAY, scheduleCalendar.getHour());
        next.set(Calendar.MINUTE, scheduleCalendar.getMinute());
        // With the default lenient calendar, a day beyond the month's length rolls over, e.g. day
        // 31 set in April becomes May 1.
        next.set(Calendar.DAY_OF_MONTH, scheduleCalendar.getDay());

        // Only whether a previous run exists matters below; its date does not enter the
        // calculation.
        Date lastExecutionDate = scheduleCalendar.getLastExecutionDate();

        if (lastExecutionDate != null) {

            if (!next.after(now)) {

                // job already executed in this month, calculate next month.
                // the interval-th month (maybe more than 1 month off, that's because of
                // incrementing the day of month, use a loop)
                for (int i = 1; i <= scheduleCalendar.getInterval(); i++) {

                    // Moves one month per step, interval times in total, because this month's
                    // scheduled time has already passed.
                    next.add(Calendar.MONTH, 1);
                }
            }

            // keep calculate the next execution till it is after now.
            // that would happen if i.e. the server was down for several days
            while (!next.after(now)) {
                // After the interval jump, further steps are single months, not intervals, until
                // strictly after now.
                next.add(Calendar.MONTH, 1);
            }
        } else {

            // job will be executed for the first time
            if (!next.after(now)) {

                // job won't be executed in this month anymore
                next.add(Calendar.MONTH, scheduleCalendar.getInterval());
            }

            // keep calculate the next execution till it is after now.
            // that would happen if i.e. the server was down for several days
            while (!next.after(now)) {
                next.add(Calendar.MONTH, 1);
            }
        }

        assert next.after(now) : "next.after(now)";

        return next.getTime();
    }
}
