/*
 * Builds a ScheduleCalendar from a map keyed by the OPTION_ constants. Missing integer entries
 * default to 0, a missing active flag defaults to false, and a day mask of 0 becomes UNDEF. The
 * map must be non-empty, and each value must have the type it is cast to.
 */
package com.adobe.versioncue.backup.schedule;

import com.adobe.versioncue.backup.schedule.internal.ScheduleCalendar;

import java.util.Map;

public class TaskScheduleCalendarFactory extends ScheduleCalendarFactory {
    
    /**
     * Map keys read by createScheduleCalendarFromOptions. Values must be a ScheduleInterval, an
     * Integer or a Boolean as cast there; any other type throws ClassCastException.
     */
    public static String OPTION_SCHEDULE_INTERVAL = "scheduleInterval";
    public static String OPTION_INTERVAL = "interval";
    public static String OPTION_HOUR = "hour";
    public static String OPTION_MINUTE = "minute";
    public static String OPTION_DAY = "day";
    public static String OPTION_MONTH = "month";
    public static String OPTION_ACTIVE = "active";
    public static String OPTION_DAYMASK = "dayMask";
    public static String OPTION_KEEPBACKUPS = "keepBackups";

    // Creation of a schedule calendar.
    public ITaskScheduleCalendar create(Map properties) {
        // Only a null or empty map is rejected; a non-empty map holding none of these keys still
        // yields a calendar built from defaults.
        if (properties == null || properties.size() == 0) {
            throw new IllegalArgumentException("Can't create a schedule calendar without options!");
        }
        
        return createScheduleCalendarFromOptions(properties);
    }
    
    protected ITaskScheduleCalendar createScheduleCalendarFromOptions(Map options) {
        ITaskScheduleCalendar scheduleCalendar = null;

        // A missing schedule interval stays null and is passed on unchanged.
        ScheduleInterval scheduleInterval = (ScheduleInterval) options.get(OPTION_SCHEDULE_INTERVAL);
        int interval = getIntFromOptions((Integer) options.get(OPTION_INTERVAL));
        int daymask = getValidDayMask(getIntFromOptions((Integer) options.get(OPTION_DAYMASK)));
        int month = getIntFromOptions((Integer) options.get(OPTION_MONTH));
        int day = getIntFromOptions((Integer) options.get(OPTION_DAY));
        int hour = getIntFromOptions((Integer) options.get(OPTION_HOUR));
        int minute = getIntFromOptions((Integer) options.get(OPTION_MINUTE));
        boolean active = getBoolenFromOptions((Boolean) options.get(OPTION_ACTIVE));
        int keepBackups = getIntFromOptions((Integer) options.get(OPTION_KEEPBACKUPS));
        
        scheduleCalendar = new ScheduleCalendar(null, scheduleInterval, interval, daymask, month, day, hour, minute,
                active, keepBackups);
        return scheduleCalendar;
    }

    //if the value for daymask is not set (0) it becomes UNDEF
    protected int getValidDayMask(int dayMask) {
        // Example: 0 becomes -1 (UNDEF), while 0x1F (Monday to Friday) is kept as is.
        return dayMask == 0 ? ITaskScheduleCalendar.UNDEF : dayMask;
    }
    
    /**
     * A missing or null entry gives 0.
     */
    protected int getIntFromOptions(Integer integer) {
        return integer != null ? integer.intValue() : 0;
    }
    
    /**
     * A missing entry gives false, so the calendar starts inactive, and the scheduler skips
     * inactive calendars.
     */
    protected boolean getBoolenFromOptions(Boolean booleanValue) {
        return booleanValue != null ? booleanValue.booleanValue() : false;
    }
}
