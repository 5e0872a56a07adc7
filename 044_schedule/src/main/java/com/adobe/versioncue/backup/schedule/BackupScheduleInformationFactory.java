/*
 * Static entry point that forwards every schedule query and update for backups to one shared
 * IFactory. The delegate is either installed with setFactory or, on first use, looked up as a
 * component through Utils.getComponent. Callers never handle the factory directly.
 */
package com.adobe.versioncue.backup.schedule;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.utils.component.Utils;

/**
 * Static access to the schedule information of backups, delegating to an {@link IFactory}.
 */
public class BackupScheduleInformationFactory {

    /**
     * Provides the schedule information of backups.
     */
    public static interface IFactory {

        public ITaskScheduleCalendar getScheduleForBackup(IProcessContext ctx, IBackup backup) throws ModelException;

        public ITaskScheduleCalendar setScheduleInformationForBackup(IProcessContext ctx, IBackup backup,
                ITaskScheduleCalendar scheduleCalendar) throws ModelException;

        public ITaskScheduleCalendar[] getAllScheduleInformations(IProcessContext ctx);

        public Integer[] getAllBackups(IProcessContext ctx);
    }

    /**
     * Shared delegate for all static methods. It is filled either by setFactory or lazily by
     * getInstance.
     */
    static private IFactory instance;

    private BackupScheduleInformationFactory() {
    }

    /**
     * Replaces the delegate for all later calls. Passing null makes the next call look the
     * component up again.
     */
    public static void setFactory(IFactory factoryInstance) {
        instance = factoryInstance;
    }

    /**
     * Each forwarding method resolves the delegate first, so the first call from any of them can
     * trigger the component lookup.
     */
    static public ITaskScheduleCalendar getByBackup(IProcessContext ctx, IBackup backup) throws ModelException {
        return getInstance().getScheduleForBackup(ctx, backup);
    }

    static public ITaskScheduleCalendar[] getAllScheduleInformations(IProcessContext ctx) {
        return getInstance().getAllScheduleInformations(ctx);
    }

    static public Integer[] getAllBackups(IProcessContext ctx) {
        return getInstance().getAllBackups(ctx);
    }

    static public ITaskScheduleCalendar setScheduleInformationForBackup(IProcessContext ctx, IBackup backup,
            ITaskScheduleCalendar scheduleCalendar) throws ModelException {
        return getInstance().setScheduleInformationForBackup(ctx, backup, scheduleCalendar);
    }

    // lazily looks up the factory component if none was set
    static private synchronized IFactory getInstance() {
        if (instance == null) {
            instance = (IFactory) Utils.getComponent(IFactory.class);
        }

        return instance;
    }
}
