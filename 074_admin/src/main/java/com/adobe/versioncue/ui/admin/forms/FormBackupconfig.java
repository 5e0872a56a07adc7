package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.backup.schedule.ScheduleInterval;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.IChecked;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.SimplePair;
import com.adobe.versioncue.ui.utils.UIActionError;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Backup configuration form.
 *
 *
 */
public class FormBackupconfig extends AbstractValidatorForm  implements IChecked, AdminConstants {
    /**
     * Editing form for one backup configuration and its schedule; id also drives equals() and
     * hashCode().
     */
    private Integer id;
    private IBackup backup = null;
    private String name = null;
    private String nameOld = null;
    private boolean active = true;
    private boolean optionContent = true;
    private boolean optionRevisions = true;
    private boolean optionMetadata = true;
    private boolean optionUsers = true;
    private boolean checked = false;
    private boolean isNew = true;
    private boolean isDuplicate = false;
    /** flag set to true when backup is executed directly */
    private boolean directBackup = false;
    private IProject project;
    private String info = "";

    // schedule related information
    private int scheduleInterval = 0;
    /**
     * Recurrence step; beforeValidation() forces it back to 1 when no schedule is chosen and it is
     * zero or negative.
     */
    private int interval = 1;

    /**
     * 0 means every backup is kept; the constructor derives keepAllBackups from exactly that
     * value.
     */
    private int keepBackups = 0;
    private boolean keepAllBackups = true;
    private int day = 0;
    private int hour = 1;
    private int minute = 0;
    private boolean afternoon = false;
    private int dayMask = 0; // for choosing multiple days
    private Date nextExecution = null;


    /**
     * Default constructor.
     */
    public FormBackupconfig() {
    }

    /**
     * Constructor.
     *
     * @param project
     * @param backup
     * @param taskCalendar
     */
    public FormBackupconfig(IProject project, IBackup backup, ITaskScheduleCalendar taskCalendar) throws ModelException {
        this.backup = backup;
        this.project = project;

        if (backup != null) {
            this.id = backup.getId();
            name = backup.getName();

            optionRevisions = backup.getIncludeRevisions();
            optionMetadata = backup.getIncludeMetadata();
            optionUsers = backup.getIncludeUser();

            keepBackups = backup.getKeepBackups();
            active = true; // overwritten in initializeScheduleInfo() when a task calendar is given

            info = backup.getComment();
            // Null when no task calendar is passed.
            this.nextExecution = taskCalendar != null ? taskCalendar.nextExecutionTime() : null;

            // keepBackups 0 gives keepAllBackups true; keepBackups 5 gives false.
            this.keepAllBackups = keepBackups == 0;

            // Must run after active is set above so that a given calendar overrides it.
            initializeScheduleInfo(taskCalendar);
        }
    }

    /**
     * Initializes the objects schedule information from a task schedule calendar
     *
     * @param taskCalendar
     */
    private void initializeScheduleInfo(final ITaskScheduleCalendar taskCalendar) {
        if (taskCalendar != null) {
            ScheduleInterval sInterval = taskCalendar.getScheduleInterval();

            // The codes 2, 3 and 4 must match those used elsewhere in this form: validate() treats
            // 3 as weekly and beforeValidation() treats 0 as no schedule. Any other interval
            // becomes 0.
            if (ScheduleInterval.INTERVAL_DAILY.equals(sInterval)) {
                scheduleInterval = 2;
            } else if (ScheduleInterval.INTERVAL_WEEKLY.equals(sInterval)) {
                scheduleInterval = 3;
            } else if (ScheduleInterval.INTERVAL_MONTHLY.equals(sInterval)) {
                scheduleInterval = 4;
            } else
                scheduleInterval = 0;

            this.interval = taskCalendar.getInterval();
            this.day = taskCalendar.getDay();
            this.dayMask = taskCalendar.getDayMask();
            // Goes through setHour24() so the stored hour follows the locale's clock: 15 becomes
            // hour 3 with afternoon set when am/pm is used, and stays 15 otherwise.
            setHour24(taskCalendar.getHour());
            this.minute = taskCalendar.getMinute();
            
            this.active = taskCalendar.isActive();
        }

    }

    /**
     * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
     *      javax.servlet.http.HttpServletRequest)
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Browsers send nothing for unticked checkboxes, so these flags are cleared before each
        // request and only submitted boxes turn them on again. Schedule and retention fields are
        // left as they are.
        optionRevisions = false;
        optionContent = false;
        optionMetadata = false;
        optionUsers = false;
        active = false;
    }

    /**
     * @see com.adobe.versioncue.ui.forms.AbstractValidatorForm#beforeValidation()
     */
    protected boolean beforeValidation() {
        // set minimum recurrence interval to default
        if (scheduleInterval == 0 && interval <= 0) {
            interval = 1;
        }
        // When the cancel button is clicked no validation is performed
        return !"cancel".equals(getAction());
    }

    /**
     * Validates any non-Commons-Validator style rule(s)
     * 
     * @param mapping
     *           the mapping used to select this instance
     * @param errors
     *           the errors to add to
     * @param request
     *           the servlet request we are processing
     */
    public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request) {
        // error if no day (mask) was chosen when weekly interval was selected
        if (scheduleInterval == 3 && dayMask <= 0)
            errors.add("dayMask", new UIActionError("backupconfig.selectDay.error"));

        // A limited retention needs at least one backup to keep.
        if (!getKeepAllBackups() && keepBackups < 1)
            errors.add("keepBackups", new UIActionError("backupconfig.keepBackups.error"));
    }

    /**
     * Returns the contents of the backup in a human readable string.
     *
     * @return The backup contents
     */
    public String getContentsHR() {
        StringBuffer buffer = new StringBuffer();

        if (isOptionRevisions()) {
            buffer.append(AdminHelper.getLocalizedText("Proj.BackupContents2"));
            buffer.append("<br>");
        }

        if (isOptionMetadata()) {
            buffer.append(AdminHelper.getLocalizedText("Proj.BackupContents3"));
            buffer.append("<br>");
        }

        if (isOptionUsers()) {
            buffer.append(AdminHelper.getLocalizedText("Proj.BackupContents4"));
            buffer.append("<br>");
        }

        if (buffer.length() > 0) {
            // Removes the trailing "<br>", which is four characters: "A<br>B<br>" becomes
            // "A<br>B". The content option is not listed.
            return buffer.substring(0, buffer.length() - 4); // truncate last <br>
        } else {
            return "";
        }
    }

    public List getHourList() {
        boolean suffixSupport = getTimeSuffixSupport();
        // With am/pm the list runs 1 to 12, otherwise 0 to 23; each pair holds the hour first and
        // null second.
        int start = suffixSupport ? 1 : 0;
        int end = suffixSupport ? 12 : 23;
        List hourList = new LinkedList();
        for (int i = start; i <= end; i++) {
            hourList.add(new SimplePair(new Integer(i), null));
        }
        return hourList;
    }

    /**
     * 
     * @return true if the current locale uses an am/pm time suffix
     */
    public boolean getTimeSuffixSupport(){
        // A locale counts as using am/pm when its timesuffix.am.sys message is not empty;
        // getHourList(), getHour24() and setHour24() all depend on this.
        return (UIComponent.getInstance().getLocMessage(ProcessContextFilter.getLocale(), "timesuffix.am.sys").length() > 0);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public Date getExecutionDate() {
        return nextExecution;
    }

    public Date getModificationDate() {
        try {
            // A ModelException is swallowed and reported as null, the same as when no backup is
            // set.
            return this.backup != null ? backup.getModificationDate() : null;
        } catch (ModelException me) {
            return null;
        }
    }

    public String getModificationUser() {
        try {
            if (this.backup == null)
                return "";
            // Empty string when there is no backup, no modification user, or the lookup throws.
            return (this.backup.getModificationUser() != null ? backup.getModificationUser().getDisplayname() : "");
        } catch (ModelException me) {
            return "";
        }
    }

    public boolean isOptionContent() {
        return optionContent;
    }

    /**
     * @param optionContent the optionContent to set
     */
    public void setOptionContent(boolean optionContent) {
        this.optionContent = optionContent;
    }

    /**
     * @return the optionMetadata
     */
    public boolean isOptionMetadata() {
        return optionMetadata;
    }

    /**
     * @param optionMetadata the optionMetadata to set
     */
    public void setOptionMetadata(boolean optionMetadata) {
        this.optionMetadata = optionMetadata;
    }

    /**
     * @return the optionRevisions
     */
    public boolean isOptionRevisions() {
        return optionRevisions;
    }

    /**
     * @param optionRevisions the optionRevisions to set
     */
    public void setOptionRevisions(boolean optionRevisions) {
        this.optionRevisions = optionRevisions;
    }

    /**
     * @return the optionUsers
     */
    public boolean isOptionUsers() {
        return optionUsers;
    }

    /**
     * @param optionUsers the optionUsers to set
     */
    public void setOptionUsers(boolean optionUsers) {
        this.optionUsers = optionUsers;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param configurationName the name to set
     */
    public void setName(String configurationName) {
        this.name = configurationName;
    }

    /**
     * Sets the VCUE backup associated to this form
     *
     * @param newBackup
     */
    public void setBackup(IBackup newBackup) {
        this.backup = newBackup;
    }

    /**
     * @return the backup
     */
    public IBackup getBackup() {
        return backup;
    }

    /**
     * @return the project
     */
    public IProject getProject() {
        return project;
    }

    /**
     * @see com.adobe.versioncue.ui.utils.IChecked#isChecked()
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * @see com.adobe.versioncue.ui.utils.IChecked#setChecked(boolean)
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the ID
     *
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the isDuplicate
     */
    public boolean isDuplicate() {
        return isDuplicate;
    }

    /**
     * @param isDuplicate the isDuplicate to set
     */
    public void setDuplicate(boolean isDuplicate) {
        this.isDuplicate = isDuplicate;
    }

    /**
     * @return the isNew
     */
    public boolean isNew() {
        return isNew;
    }

    /**
     * @param isNew the isNew to set
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * @return the nameOld
     */
    public String getNameOld() {
        return nameOld;
    }

    /**
     * @param nameOld the nameOld to set
     */
    public void setNameOld(String nameOld) {
        this.nameOld = nameOld;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Compares by id only; the other object must be a FormBackupconfig, and both ids must be
        // set.
        return this.getId().equals(((FormBackupconfig) obj).getId());
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The id value itself is the hash, matching equals(), which also compares only ids.
        return this.getId().intValue();
    }

    /**
     * @return the scheduleInterval
     */
    public int getScheduleInterval() {
        return scheduleInterval;
    }

    /**
     * @param scheduleInterval the scheduleInterval to set
     */
    public void setScheduleInterval(int scheduleInterval) {
        this.scheduleInterval = scheduleInterval;
    }

    /**
     * @return the interval
     */
    public int getInterval() {
        return interval;
    }

    /**
     * @param interval the interval to set
     */
    public void setInterval(final int interval) {
        this.interval = interval;
    }

    /**
     * @return the keepBackups
     */
    public int getKeepBackups() {
        return this.keepBackups;
    }

    /**
     * @param keepBackups the keepBackups to set
     */
    public void setKeepBackups(int keepBackups) {
        this.keepBackups = keepBackups;
    }

    public List getDaysToSelect() {
        List days = new LinkedList();
        String suffix = UIComponent.getInstance().getLocMessage(ProcessContextFilter.getLocale(), "daysuffix.sys");
        for (int i = 1; i <= 31; ++i) {
            // Days 1 to 31 regardless of month; each label is the number followed by the locale's
            // daysuffix.sys text, and the value is the number.
            SimplePair pair = new SimplePair(new Integer(i).toString() + suffix, new Integer(i));
            days.add(pair);
        }
        return days;
    }

    /**
     * @return the day
     */
    public int getDay() {
        return day;
    }

    /**
     * 
     * @return the day
     */
    public int getDayYearly() {
        // Reads the same field as getDay(), so both selectors show and share one day value.
        return day;
        
    }

    /**
     * @param day the day to set
     */
    public void setDay(int day) {
        this.day = day;
    }

    /**
     * @return the dayMask
     */
    public int getDayMask() {
        // Only 0 to 127, the low seven bits, pass; any other stored value reads as 0. validate()
        // checks the stored field, not this result.
        return (dayMask >= 0 && dayMask < 0x80) ? dayMask : 0;
    }

    /**
     * @param dayMask the dayMask to set
     */
    public void setDayMask(int dayMask) {
        this.dayMask = dayMask;
    }

    /**
     * @return the hour
     */
    public int getHour() {
        return hour;
    }

    /**
     * 
     * @return the hour in 24 hour format
     */
    public int getHour24() {
        // With am/pm, 12 am gives 0, 12 pm gives 12 and 3 pm gives 15; without it the stored hour
        // is returned unchanged.
        int h = getHour();
        if (getTimeSuffixSupport()) {
            h %= 12;
            if (isAfternoon())
                h += 12;
        }
        return h;
    }

    public void setHour24(final int hour24) {
        int h = hour24;
        if (getTimeSuffixSupport()) {
            // afternoon changes only when the locale uses am/pm; otherwise it keeps its last
            // value, which getHour24() then ignores.
            setAfternoon(hour24 >= 12);
            h = hour24 % 12;
            // Midnight and noon both read as 12 on a 12-hour clock: 0 gives 12 am, 12 gives 12 pm.
            if (h==0)
                h = 12;
        }
        setHour(h);
    }

    /**
     * @param hour the hour to set
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * @return the minute
     */
    public int getMinute() {
        return minute;
    }

    /**
     * @param minute the minute to set
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * @return the afternoon
     */
    public boolean isAfternoon() {
        return afternoon;
    }

    /**
     * @param afternoon the afternoon to set
     */
    public void setAfternoon(boolean afternoon) {
        this.afternoon = afternoon;
    }

    /**
     * @return the nextExecution
     */
    public Date getNextExecution() {
        return nextExecution;
    }

    /**
     * @return the directBackup
     */
    public boolean isDirectBackup() {
        return directBackup;
    }

    /**
     * @param directBackup the directBackup to set
     */
    public void setDirectBackup(boolean directBackup) {
        this.directBackup = directBackup;
    }

    /**
     * @return the keepAllBackups
     */
    public boolean getKeepAllBackups() {
        return keepAllBackups;
    }

    /**
     * @param retainAllBackups the keepAllBackups to set
     */
    public void setKeepAllBackups(boolean retainAllBackups) {
        // Unticking this makes validate() require keepBackups of at least 1.
        this.keepAllBackups = retainAllBackups;
    }

}
