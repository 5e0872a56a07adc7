package com.adobe.versioncue.backup.schedule.internal;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.backup.schedule.ScheduleInterval;
import com.adobe.versioncue.backup.schedule.internal.calculation.DailyExecutionCalculator;
import com.adobe.versioncue.backup.schedule.internal.calculation.IExecutionCalculator;
import com.adobe.versioncue.backup.schedule.internal.calculation.MonthlyExecutionCalculator;
import com.adobe.versioncue.backup.schedule.internal.calculation.WeeklyExecutionCalculator;
import com.adobe.versioncue.backup.schedule.internal.calculation.YearlyExecutionCalculator;
import com.adobe.versioncue.backup.schedule.internal.creationrules.CreationRuleFactory;
import com.adobe.versioncue.backup.schedule.internal.creationrules.ICreationRule;
import com.adobe.versioncue.utils.VCToStringBuilder;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Schedule for one backup: interval kind plus time fields, with the next run worked out by the
 * calculator registered for that kind. Externalizable, so readExternal and writeExternal alone
 * define the stored form.
 */
public class ScheduleCalendar implements ITaskScheduleCalendar, Externalizable {

    /**
     * Serial number
     */
    private static final long serialVersionUID = 929340453435103330L;

    private ScheduleInterval scheduleInterval;

    private int interval;

    private int dayMask;

    private int hour;

    private int minute;

    private int month;

    private int day;

    /**
     * Active unless set otherwise, including after the no-arg constructor.
     */
    private boolean active = true;

    private Date lastExecutionDate;

    private static int DEFAULT_INTERVAL = 0;

    /**
     * One calculator per interval kind, shared by all calendars.
     */
    private static Map intervalKind2ExecutionCalculatorMap = new HashMap();
    static {
        intervalKind2ExecutionCalculatorMap.put(ScheduleInterval.INTERVAL_DAILY, new DailyExecutionCalculator());
        intervalKind2ExecutionCalculatorMap.put(ScheduleInterval.INTERVAL_WEEKLY, new WeeklyExecutionCalculator());
        intervalKind2ExecutionCalculatorMap.put(ScheduleInterval.INTERVAL_MONTHLY, new MonthlyExecutionCalculator());
        intervalKind2ExecutionCalculatorMap.put(ScheduleInterval.INTERVAL_YEARLY, new YearlyExecutionCalculator());
    }

    /**
     * Cached and never externalized, so after loading it is null and is recomputed from the
     * current time on first use.
     */
    private Date nextExecutionDate;

    /**
     * Required by Externalizable; the fields are then filled in by readExternal.
     */
    public ScheduleCalendar() {

        super();
    }

    /**
     * @param startdate
     *            The start date of the calendar
     * @param scheduleInterval
     *            The interval how to invoke the job.
     * @param daymask
     *            The selected day combination of the schedule.
     */
    public ScheduleCalendar(final Date startdate, final ScheduleInterval scheduleInterval, final int daymask) {

        // Month and day -1, run at 12:00, interval DEFAULT_INTERVAL (0).
        this(startdate, scheduleInterval, DEFAULT_INTERVAL, daymask, -1, -1, 12, 0);
    }

    /**
     * @param startdate
     *            The start date of the calendar
     * @param scheduleInterval
     *            The interval how to invoke the job.
     * @param interval
     *            The selected interval
     * @param daymask
     *            The selected day combination
     * @param month
     *            The month for the schedule
     * @param day
     *            The day for the schedule
     * @param hour
     *            The hour for the schedule
     * @param minute
     *            The minute for the schedule
     */
    public ScheduleCalendar(final Date startdate, final ScheduleInterval scheduleInterval, final int interval,
            final int daymask, final int month, final int day, final int hour, final int minute) {

        // Active by default, with keepbackups 0.
        this(startdate, scheduleInterval, interval, daymask, month, day, hour, minute, true, 0);
    }

    public ScheduleCalendar(final Date startdate, final ScheduleInterval scheduleInterval, final int interval,
            final int daymask, final int month, final int day, final int hour, final int minute, final boolean active,
            final int keepbackups) {

        if (scheduleInterval == null) {
            throw new NullPointerException("scheduleInterval must not be null!");
        }
        // The rules are checked before any field is set, so a rejected argument yields no object
        // at all. startdate becomes the last execution date, not the next one.
        checkCreationRules(scheduleInterval, interval, daymask, month, day, hour, minute);
        this.lastExecutionDate = startdate;
        this.scheduleInterval = scheduleInterval;
        this.interval = interval;
        this.dayMask = daymask;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.active = active;
    }

    /**
     * Check the consistancy of the given schedule parameter.
     * 
     * @param scheduleIntervall
     * @param interval
     * @param daymask
     * @param month
     * @param day
     * @param hour
     * @param minute
     */
    protected void checkCreationRules(final ScheduleInterval scheduleIntervall, final int interval, final int daymask,
            final int month, final int day, final int hour, final int minute) {

        assert scheduleIntervall != null : "scheduleInterval != null";
        // The rule chosen for the interval kind validates all six values together.
        final ICreationRule rule = CreationRuleFactory.create(scheduleIntervall);
        rule.checkValidity(interval, daymask, month, day, hour, minute);
    }

    /**
     * Returns the next date when the task will be executed again.
     * 
     * @return The next scheduled execution date.
     */
    public Date nextExecutionTime() {

        // Computed lazily from the current time and then cached; later calls return the same date
        // until schedule is called again.
        if (nextExecutionDate == null) {
            schedule(null);
        }
        return nextExecutionDate;
    }

    public Date schedule(final Date basedOnThisDate) {

        final Calendar cal = Calendar.getInstance();

        // null means "now".
        if (basedOnThisDate == null) {
            cal.setTime(getCurrentDate());
        } else {
            cal.setTime(basedOnThisDate);
        }
        // Seconds and milliseconds are cleared so runs fall on whole minutes; e.g. 10:15:42.500
        // becomes 10:15:00.000 before the calculator runs.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        nextExecutionDate = calculateExecutionTimeByType(cal);
        return nextExecutionDate;
    }

    /**
     * @return The hour to execute the backup
     */
    public int getHour() {

        return hour;
    }

    /**
     * @return The minute to execute the backup
     */
    public int getMinute() {

        return minute;
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar#getInterval()
     */
    public int getInterval() {

        return interval;
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar#isActive()
     */
    public boolean isActive() {

        return active;
    }

    public void setActive(final boolean active) {

        this.active = active;
    }

    /**
     * @return The month in which the backup will be executed.
     */
    public int getMonth() {

        return month;
    }

    /**
     * @return The month day in which the backup will be executed.
     */
    public int getDay() {

        return day;
    }

    /**
     * @return The weekday in which the backup will be executed.
     */
    public int getDayMask() {

        return dayMask;
    }

    /**
     * @return The scheduled interval.
     */
    public ScheduleInterval getScheduleInterval() {

        return scheduleInterval;
    }

    /**
     * @param currentDate
     */
    public void setLastExecutionTime(final Date currentDate) {

        // Only records the date; the cached next execution date is not recalculated here.
        lastExecutionDate = currentDate;

    }

    /**
     * Calculates the next execution time depending on the interval.
     * 
     * @param cal
     *            The start time and day of the first/next execution.
     * @return Date The next scheduled date of execution
     */
    protected Date calculateExecutionTimeByType(final Calendar cal) {

        final IExecutionCalculator calculator = (IExecutionCalculator) intervalKind2ExecutionCalculatorMap
                .get(scheduleInterval);

        // Only the four kinds registered in the static block have a calculator.
        assert calculator != null : "calculator != null";
        return calculator.calculate(cal, this);
    }

    public Date getLastExecutionDate() {

        return lastExecutionDate;
    }

    /**
     * @return The current date.
     */
    protected Date getCurrentDate() {

        // Protected, so a subclass can supply a different current time.
        return new Date();
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(final Object o) {

        // Orders by next execution time; calling this computes and caches that time on both
        // calendars. Any other argument type throws ClassCastException.
        final ScheduleCalendar other = (ScheduleCalendar) o;
        final Date thisDate = this.nextExecutionTime();
        final Date otherDate = other.nextExecutionTime();
        int i = 0;

        i = thisDate.compareTo(otherDate);
        return i;
    }

    /**
     * Externalize Methode.
     * 
     * @param in
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {

        // Must read in exactly the order writeExternal writes; changing either one breaks existing
        // scheduler-data.bin files.
        interval = in.readInt();
        dayMask = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        month = in.readInt();
        day = in.readInt();
        active = in.readBoolean();
        lastExecutionDate = (Date) in.readObject();
        scheduleInterval = (ScheduleInterval) in.readObject();
    }

    /**
     * Externalize Methode.
     * 
     * @param out
     * @throws IOException
     */
    public void writeExternal(final ObjectOutput out) throws IOException {

        // nextExecutionDate is not written; it is recomputed after loading.
        out.writeInt(interval);
        out.writeInt(dayMask);
        out.writeInt(hour);
        out.writeInt(minute);
        out.writeInt(month);
        out.writeInt(day);
        out.writeBoolean(active);
        out.writeObject(lastExecutionDate);
        out.writeObject(scheduleInterval);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {

        return VCToStringBuilder.toString(this);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {

        // A sum of the same fields equals compares, leaving out the cached next date; a null
        // interval adds 101.
        int i = 38;

        i += interval + dayMask + hour + minute + month + day;
        i += lastExecutionDate != null ? lastExecutionDate.hashCode() : 0;
        i += scheduleInterval != null ? scheduleInterval.hashCode() : 101;
        i += active ? 1 : 0;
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
        final ScheduleCalendar other = (ScheduleCalendar) obj;

        // Compares every persisted field; the cached next execution date does not count.
        return (other.active == this.active) && (other.day == this.day) && (other.dayMask == this.dayMask)
                && (other.hour == this.hour) && (other.interval == this.interval) && (other.minute == this.minute)
                && (other.lastExecutionDate == this.lastExecutionDate || (other.lastExecutionDate != null && other.lastExecutionDate
                        .equals(this.lastExecutionDate))) && (other.month == this.month)
                && (other.scheduleInterval == this.scheduleInterval || (other.scheduleInterval != null && other.scheduleInterval
                        .equals(this.scheduleInterval)));
    }

    // autogenerated code ---------------------------------------

    static Class scheduleCalendarClass;

    /**
     * A missing class surfaces as NoClassDefFoundError, with the ClassNotFoundException as its
     * cause.
     */
    static Class loadClass(String p0) {
        try {
            return java.lang.Class.forName(p0);
        } catch (java.lang.ClassNotFoundException ex) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
        }
    }
}
