/*
 * Pairs a task with the calendar that decides when the scheduler runs it.
 */
package com.adobe.versioncue.backup.schedule;

public interface ITaskDetail {
    public ITask getTask();

    public ITaskScheduleCalendar getExecutionCalendar();
}
