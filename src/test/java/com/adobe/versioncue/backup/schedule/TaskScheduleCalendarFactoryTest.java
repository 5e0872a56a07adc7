/*
 * Checks that the calendar factory builds a calendar from an options map, keeps the interval it is
 * given, and refuses an interval of 0 for both the weekly and the yearly kind. The create helper
 * fills every option with fixed values (Monday, day 1 of month 3, 02:30, active), so only the kind
 * and the interval change between calls.
 */
package com.adobe.versioncue.backup.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The schedule calendars that the admin's backup configuration builds: a weekly or yearly calendar
 * repeats every interval weeks or years, so an interval of 0 is refused (the next run would never
 * be found).
 */
public class TaskScheduleCalendarFactoryTest
{
    @Test
    public void aWeeklyOrYearlyScheduleNeedsAnIntervalOfAtLeastOne()
    {
        // An interval of 1 is the smallest one that has to be accepted, and the calendar reports
        // it back unchanged.
        assertEquals(1, create(ScheduleInterval.INTERVAL_WEEKLY, 1).getInterval());
        for (ScheduleInterval kind : new ScheduleInterval[] { ScheduleInterval.INTERVAL_WEEKLY, ScheduleInterval.INTERVAL_YEARLY })
        {
            try
            {
                create(kind, 0);
                // Reached only if create returned normally; the empty catch below takes the
                // expected refusal, and the loop goes on to the next kind.
                fail(kind + " with interval 0 was accepted");
            }
            catch (IllegalArgumentException refused)
            {
            }
        }
    }

    private static ITaskScheduleCalendar create(ScheduleInterval kind, int interval)
    {
        // The map is untyped, as the factory's create takes it; the numbers are boxed as Integer
        // and the kind is the enum constant itself.
        Map options = new HashMap();
        options.put(TaskScheduleCalendarFactory.OPTION_SCHEDULE_INTERVAL, kind);
        options.put(TaskScheduleCalendarFactory.OPTION_INTERVAL, new Integer(interval));
        options.put(TaskScheduleCalendarFactory.OPTION_DAYMASK, new Integer(ITaskScheduleCalendar.DAY_MONDAY));
        options.put(TaskScheduleCalendarFactory.OPTION_MONTH, new Integer(3));
        options.put(TaskScheduleCalendarFactory.OPTION_DAY, new Integer(1));
        options.put(TaskScheduleCalendarFactory.OPTION_HOUR, new Integer(2));
        options.put(TaskScheduleCalendarFactory.OPTION_MINUTE, new Integer(30));
        options.put(TaskScheduleCalendarFactory.OPTION_ACTIVE, Boolean.TRUE);
        return new TaskScheduleCalendarFactory().create(options);
    }
}
