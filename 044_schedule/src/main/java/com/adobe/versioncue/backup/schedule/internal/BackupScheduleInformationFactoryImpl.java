/*
 * Stores and looks up backup schedules, keyed by backup id, in a storage component that
 * Utils.getComponent resolves. The public methods check their arguments and then call protected
 * helpers that read the store. Setting a schedule writes the calendar to the store. When the
 * calendar is non-null, it also adds a job to the scheduler thread singleton: a TaskDetail that
 * wraps the task the backup task factory creates for that backup. The component interface classes
 * are loaded by name on first use and cached in static fields.
 */
package com.adobe.versioncue.backup.schedule.internal;

import com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory;
import com.adobe.versioncue.backup.schedule.BackupSchedulerThread;
import com.adobe.versioncue.backup.schedule.IBackupTaskFactory;
import com.adobe.versioncue.backup.schedule.IStorage;
import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.utils.component.Utils;

public class BackupScheduleInformationFactoryImpl implements BackupScheduleInformationFactory.IFactory {

    /**
     * @see com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory.IFactory#getScheduleForBackup(com.adobe.versioncue.core.IProcessContext,
     *      com.adobe.versioncue.model.backup.IBackup)
     */
    public ITaskScheduleCalendar getScheduleForBackup(final IProcessContext context, final IBackup backup)
            throws ModelException {

        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        if (backup == null) {
            throw new IllegalArgumentException("backup must not be null");
        }
        // The context is checked but not passed on. Only the backup's id selects the stored
        // calendar.
        return getSchedule(backup);
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory.IFactory#getAllScheduleInformations(com.adobe.versioncue.core.IProcessContext)
     */
    public ITaskScheduleCalendar[] getAllScheduleInformations(final IProcessContext context) {

        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        return getAllSchedules(context);
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory.IFactory#getAllBackups(com.adobe.versioncue.core.IProcessContext)
     */
    public Integer[] getAllBackups(final IProcessContext context) {

        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        return _getAllBackupIds(context);
    }

    /**
     * @see com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory.IFactory#setScheduleInformationForBackup(com.adobe.versioncue.core.IProcessContext,
     *      com.adobe.versioncue.model.backup.IBackup,
     *      com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar)
     */
    public ITaskScheduleCalendar setScheduleInformationForBackup(final IProcessContext context, final IBackup backup,
            final ITaskScheduleCalendar scheduleCalendar) throws ModelException {

        if (backup == null) {
            throw new IllegalArgumentException("backup must not be null");
        }
        // The store is written before the job is added, so the calendar stays stored even if task
        // creation or addJob throws afterwards. A null calendar is also handed to the store, and
        // no job is added for it, because TaskDetail rejects a null calendar.
        getStore().put(backup.getId(), scheduleCalendar);
        if (scheduleCalendar != null) {
            getSchedulerInstance().addJob(
                    new TaskDetail(getBackupTaskFactory().create(backup), scheduleCalendar,
                            "Automatic created backup!"));
        }
        return scheduleCalendar;
    }

    protected ITaskScheduleCalendar[] getAllSchedules(final IProcessContext context) {

        // The values are copied with System.arraycopy because an Object[] cannot be cast to
        // ITaskScheduleCalendar[]. The copy throws ArrayStoreException if any stored value is not
        // a calendar.
        final Object[] cr = getStore().getAllValues();
        final ITaskScheduleCalendar[] calendars = new ITaskScheduleCalendar[cr.length];

        System.arraycopy(cr, 0, calendars, 0, cr.length);
        return calendars;
    }

    protected Integer[] _getAllBackupIds(final IProcessContext context) {

        // Every key must be an Integer, as put stores under backup.getId(). Otherwise the copy
        // throws ArrayStoreException.
        final Object[] cr = getStore().getAllKeys();
        final Integer[] calendars = new Integer[cr.length];

        System.arraycopy(cr, 0, calendars, 0, cr.length);
        return calendars;
    }

    protected ITaskScheduleCalendar getSchedule(final IBackup backup) throws ModelException {

        // This assert and the next are checked only when assertions are enabled. Without them, a
        // null id goes straight to the store.
        assert backup != null : "backup != null";
        final Integer backupId = backup.getId();

        assert backupId != null : "backupId != null";
        return (ITaskScheduleCalendar) getStore().get(backupId);
    }

    protected BackupSchedulerThread getSchedulerInstance() {

        return BackupSchedulerThread.getInstance();
    }

    protected IBackupTaskFactory getBackupTaskFactory() {

        // The first call loads the interface class by name and caches it in the static field.
        // Later calls reuse the cached class.
        return (IBackupTaskFactory) Utils
                .getComponent(iBackupTaskFactoryClass == null ? iBackupTaskFactoryClass = loadClass("com.adobe.versioncue.backup.schedule.IBackupTaskFactory")
                        : iBackupTaskFactoryClass);
    }

    protected IStorage getStore() {

        return (IStorage) Utils.getComponent(iStorageClass == null ? iStorageClass = loadClass("com.adobe.versioncue.backup.schedule.IStorage")
                : iStorageClass);
    }

    // autogenerated code ---------------------------------------

    static Class backupScheduleInformationFactoryImplClass;

    /**
     * Null until the matching getter first runs, then holds the loaded interface class.
     */
    static Class iBackupTaskFactoryClass;

    static Class iStorageClass;

    /**
     * Turns a missing class into a NoClassDefFoundError whose cause is the ClassNotFoundException,
     * so callers need not handle a checked exception.
     */
    static Class loadClass(String p0) {
        try {
            return java.lang.Class.forName(p0);
        } catch (java.lang.ClassNotFoundException ex) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(ex);
        }
    }
}
