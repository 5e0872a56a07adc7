/*
 * Base for calculators that turn a current time and schedule settings into the next execution
 * Date. Subclasses implement calculate; the helpers truncate times to whole minutes so comparisons
 * against the scheduled hour and minute ignore seconds.
 */
package com.adobe.versioncue.backup.schedule.internal.calculation;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Base class for all calculators
 */
public abstract class AbstractExecutionCalculator implements IExecutionCalculator {

    public abstract Date calculate(Calendar now, ITaskScheduleCalendar scheduleCalendar);

    /**
     * Delegates to the Date overload, so the caller's Calendar is only read.
     */
    protected Calendar getNextExecutionDate(Calendar now){
        return getNextExecutionDate(now.getTime());
    }
    
    protected Calendar getNextExecutionDate(Date now){

        assert now != null : "now != null";

        // A new Calendar is returned, so callers can set fields on it without changing the time
        // they passed in.
        Calendar next = Calendar.getInstance();
        next.setTime(now);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        
        return next;
    }

    /**
     * Unlike getNextExecutionDate, this changes the given Calendar in place: 07:15:42.500 becomes
     * 07:15:00.000.
     */
    public static void removeSeconds(Calendar cal) {

        assert cal != null : "cal != null";

        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }
}
