package com.adobe.versioncue.backup.schedule;

import java.util.Map;

public abstract class ScheduleCalendarFactory {
    
    // Creation of a schedule calendar.
    public abstract ITaskScheduleCalendar create(Map options);
}
