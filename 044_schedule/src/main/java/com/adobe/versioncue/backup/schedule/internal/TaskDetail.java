/*
 * Pairs a task with its schedule calendar and a description, forming the job handed to the
 * scheduler. Equality and hash code depend only on the task. Ordering depends only on the
 * calendar's next execution time, so a sort puts the soonest job first.
 */
package com.adobe.versioncue.backup.schedule.internal;

import com.adobe.versioncue.backup.schedule.ITask;
import com.adobe.versioncue.backup.schedule.ITaskDetail;
import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.utils.VCToStringBuilder;

public class TaskDetail implements ITaskDetail, Comparable {

    private final String description;

    private final ITask task;

    private final ITaskScheduleCalendar scheduleCalendar;

    /**
     * Creates a new TaskDetail.
     * 
     * @param task
     *            The task to be executed.
     * @param scheduleCalendar
     *            The schedule calendar
     * @param description
     *            The detail description
     */
    public TaskDetail(final ITask task, final ITaskScheduleCalendar scheduleCalendar, final String description) {

        // Both checks guarantee that equals, hashCode and compareTo can use task and calendar
        // without null checks.
        if (task == null) {
            throw new IllegalArgumentException("task must not be null!");
        }

        if (scheduleCalendar == null) {
            throw new IllegalArgumentException("scheduleCalendar must not be null!");
        }
        this.task = task;
        this.scheduleCalendar = scheduleCalendar;
        this.description = description;
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.ITaskDetail#getTask()
     */
    public ITask getTask() {

        return task;
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.ITaskDetail#getDescription()
     */
    public String getDescription() {

        return description;
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.ITaskDetail#getExecutionCalendar()
     */
    public ITaskScheduleCalendar getExecutionCalendar() {

        return scheduleCalendar;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        int i = 0;

        // The task is never null after construction, so the result is always 47 plus the task's
        // hash, matching equals.
        if (task != null) {
            i = i + 47 + task.hashCode();
        }
        return i;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object obj) {

        if (obj == null)
            return false;

        if (obj == this)
            return true;
        final TaskDetail other = (TaskDetail) obj;

        // Details with the same task are equal even when their calendars or descriptions differ.
        return (other.task.equals(task));
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {

        return VCToStringBuilder.toString(this);
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(final Object o) {

        final TaskDetail other = (TaskDetail) o;
        int i = 0;
        // Each calendar's nextExecutionTime is read as milliseconds. For times 1000 and 2000 the
        // result is -1.
        final long thisNextExecutionTime = scheduleCalendar.nextExecutionTime().getTime();
        final long otherNextExecutionTime = other.scheduleCalendar.nextExecutionTime().getTime();

        // The values are compared rather than subtracted, so a large gap cannot overflow an int.
        // Equal times give 0, even for different tasks.
        if (thisNextExecutionTime > otherNextExecutionTime) {
            i = 1;
        } else if (otherNextExecutionTime > thisNextExecutionTime) {
            i = -1;
        }
        return i;
    }
}
