package com.adobe.versioncue.backup.schedule.internal.calculation;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Calculates the next execution for yearly tasks
 */
public class YearlyExecutionCalculator extends AbstractExecutionCalculator {

    public Date calculate(Calendar now, ITaskScheduleCalendar scheduleCalendar) {

        assert now != null              : "now != null";
        assert scheduleCalendar != null : "scheduleCalendar != null";

        Calendar next = getNextExecutionDate(now);
        // Calendar months are zero-based while getMonth() is 1-based, e.g. 3 becomes MARCH.
        next.set(Calendar.MONTH, scheduleCalendar.getMonth() - 1);
        // With the default lenient calendar, a day beyond the month's length rolls into the next
        // month.
        next.set(Calendar.DAY_OF_MONTH, scheduleCalendar.getDay());
        next.set(Calendar.HOUR_OF_DAY, scheduleCalendar.getHour());
        next.set(Calendar.MINUTE, scheduleCalendar.getMinute());

        // job has been executed already
        Date lastExecutionDate = scheduleCalendar.getLastExecutionDate();

        if (lastExecutionDate != null) {

            Calendar last = Calendar.getInstance();
            last.setTime(lastExecutionDate);
            // Earliest allowed run: the last execution plus interval years.
            last.add(Calendar.YEAR, scheduleCalendar.getInterval());

            // adjust year if it is more than one year off. That might happen
            // if the iterval is > 1
            if (next.get(Calendar.YEAR) != last.get(Calendar.YEAR)) {
                while (next.before(last)) {
                    next.add(Calendar.YEAR, scheduleCalendar.getInterval());
                }    
            }
            
        } else {
            // if we have first execution on the year, jump to the first year after the month
            // that we really wanted to run it
            while (!next.after(now)) {
                // Steps whole intervals until strictly after now; e.g. a March target with now in
                // June and interval 1 gives March next year.
                next.add(Calendar.YEAR, scheduleCalendar.getInterval());
            }
        }

        assert next.after(now) : "next.after(now)";

        return next.getTime();
    }
}
