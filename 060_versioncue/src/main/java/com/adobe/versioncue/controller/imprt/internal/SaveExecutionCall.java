/*
 * Creates a file transfer execution record for a finished import or export and fills it from an
 * ImportProgress. After the project rights checks it looks up the user and project, opens a new
 * file transfer log and creates the execution with the connection's display URL. It then copies
 * the cancel flag and hands the execution to ImportProgress.storeInExecution, which adds the
 * counters and log entries. It should run after the transfer calls that share the same progress
 * object, because only data already collected is stored.
 */
package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.processing.FileTransferExecutionFactory;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.model.processing.IFileTransferLog;
import com.adobe.versioncue.model.processing.ProcessLogFactory;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 *  This call stores the statistics values and messages for a completed import or export into a file transfer execution
 * 
 */
class SaveExecutionCall extends ImportControllerCall
{

    /**
     * Carries the project, the connection whose display URL labels the execution, and the progress
     * object filled during the transfer.
     */
    public static final class Arguments implements IControllerParams
    {
        private IProject projectIn;
        private IConnectionInfo connection;
        private ImportProgress progress;

        public Arguments(IProject projectIn, IConnectionInfo connection, ImportProgress progress)
        {
            this.projectIn = projectIn;
            this.connection = connection;
            this.progress = progress;
        }

        public IConnectionInfo getConnection()
        {
            return connection;
        }

        public ImportProgress getProgress()
        {
            return progress;
        }

        public IProject getProjectIn()
        {
            return projectIn;
        }
    }

    /**
     * Decides whether the record is stored as an import or an export of head revisions.
     */
    private Integer executionType;

    /**
     * Creates the import variant, checked against the importContent function right.
     */
    public static SaveExecutionCall getImportInstance()
    {
        return new SaveExecutionCall(IFileTransferExecution.Type.IMPORT_HEADREVISIONS, "importContent",
            "fktname_import");
    }

    /**
     * Creates the export variant, checked against the exportContent function right, with
     * fktname_export as its name.
     */
    public static SaveExecutionCall getExportInstance()
    {
        return new SaveExecutionCall(IFileTransferExecution.Type.EXPORT_HEADREVISIONS, "exportContent",
            "fktname_export");
    }

    protected SaveExecutionCall(Integer executionType, String functionRight, String locFunctionName)
    {
        super(functionRight, locFunctionName, false);
        this.executionType = executionType;
    }

    /**
     * All three arguments are required to be non-null.
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        checkInstanceOf(parameter, Arguments.class);
        checkNotNull(((Arguments) parameter).getConnection(), "connection");
        checkNotNull(((Arguments) parameter).getProgress(), "import progress");
        checkNotNull(((Arguments) parameter).getProjectIn(), "project");
    }

    /**
     * Returns the created execution, which is already marked finished.
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter)
        throws BauhausException
    {
        final Arguments args = (Arguments) parameter;
        final IProject projectIn = args.getProjectIn();
        final IConnectionInfo connection = args.getConnection();
        final ImportProgress progress = args.getProgress();

        // Of the 1000 units, 500 are reported after the lookups and 400 after creation; done() in
        // the finally block closes the task.
        monitor.beginTask(localize(context, "save_execution_progress"), 1000);

        try {
            checkProjectFunctionRight(context, projectIn);
            checkAssetAccess(context, projectIn, 2);

            // The user and project are looked up again by example in this context instead of using
            // the passed objects directly.
            final IUser user = UserFactory.findByExample(context, getContextUser(context));
            final IProject project = ProjectFactory.findByExample(context, projectIn);

            final IFileTransferLog tranferLog = (IFileTransferLog) ProcessLogFactory.newProcessLog(context,
                IFileTransferLog.class.getName());
            monitor.worked(500);

            // The execution gets the chosen type, the connection's display URL, an empty string
            // for the following argument, the new log and the user.
            final IFileTransferExecution execution = FileTransferExecutionFactory.create(context, project,
                                                                                         executionType,
                                                                                         connection.getDisplayUrl(),
                                                                                         "", tranferLog, user);
            // The cancel flag is set here; storeInExecution then adds the counters, start date and
            // log entries.
            execution.setCanceled(progress.getCanceled());
            monitor.worked(400);

            progress.storeInExecution(execution);
            return execution;
        } finally {
            monitor.done();
        }
    }
}
