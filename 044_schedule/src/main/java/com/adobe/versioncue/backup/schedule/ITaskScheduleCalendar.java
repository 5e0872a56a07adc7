/*
 * Schedule for one task: the scheduler sorts by it, schedules it from a date, reads its next
 * execution time and records the last execution to suppress double runs.
 */
package com.adobe.versioncue.backup.schedule;

import java.util.Date;

public interface ITaskScheduleCalendar extends Comparable {

    public Date nextExecutionTime();
    
    public int getInterval();
    public int getHour();
    public int getMinute();
    public int getMonth();
    public int getDay();
    public int getDayMask();
    public boolean isActive();
    public ScheduleInterval getScheduleInterval();
    
    public Date getLastExecutionDate();

    public Date schedule(Date from);

    public void setLastExecutionTime(Date date);
    
    /**
     * Marks an unset value; for example, the factory turns a day mask of 0 into UNDEF.
     */
    public static final int UNDEF=-1;

    /**
     * Days are single bits from Monday at bit 0 to Sunday at bit 6, so DAY_ALLDAYS (0x7F) has all
     * seven set.
     */
    public static final int DAY_MONDAY = 1<<0;
    public static final int DAY_TUESDAY = 1<<1;
    public static final int DAY_WEDNESDAY = 1<<2;
    public static final int DAY_THURSDAY = 1<<3;
    public static final int DAY_FRIDAY =1<<4;
    public static final int DAY_SATURDAY = 1<<5;
    public static final int DAY_SUNDAY = 1<<6;
    public static final int DAY_ALLDAYS = 0x7F;
}
