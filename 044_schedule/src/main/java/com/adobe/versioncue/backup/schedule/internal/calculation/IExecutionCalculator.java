package com.adobe.versioncue.backup.schedule.internal.calculation;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Interface for the schedule calculation
 */
public interface IExecutionCalculator {

    /**
     * Calculates the next execution.
     * 
     * @return the execution date
     */
    public Date calculate(Calendar now, ITaskScheduleCalendar scheduleCalendar);
}
