package com.adobe.versioncue.model.processing;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

import java.sql.Timestamp;

/**
 * Factory class to create or retrieve file transfer executions.
 * 
 */
public final class FileTransferExecutionFactory {
    /**
     * Hide public constructor.
     */
    private FileTransferExecutionFactory() {
    }

    /**
     * Creates a new file transfer execution. If a corresponding process log
     * does not yet exist, it will be created automatically.
     * 
	 * @param ctx
	 *            The process context.
     * @param project
     *            The required runtime project.
     * @param type
     *            The type of process.
     * @param connectionInfo
     *            The login information used for the file transfer process.
     * @param connectionAddInfo
     *            Additional connection information, such as the host name.
     * @param processLog
     *            The corresponding process log.
     * @param owner
     *            The process owner.
     * @return The new file transfer execution.
     * @throws ModelException
     *             If the file transfer execution creation fails.
     */
    public static IFileTransferExecution create(IProcessContext ctx,
        IProject project,
        Integer type,
        String connectionInfo,
        String connectionAddInfo,
        IFileTransferLog processLog,
        IUser owner) throws ModelException {
        // Arguments go to the factory in the order declared. connectionInfo and connectionAddInfo
        // are both String, so swapping them still compiles; the first is read back through
        // getConnectionInfo and the second through getConnectionAddInfo. Nothing is checked here,
        // so the installed factory alone decides how null arguments are handled.
        return getInstance().create(ctx,
            project,
            type,
            connectionInfo,
            connectionAddInfo,
            processLog,
            owner);
    }

    /**
     * Finds the file transfer execution specified by the given id.
     * 
	 * @param ctx
	 *            The process context.
     * @param id
     *            The required file transfer execution id.
     * @return The required file transfer execution, or <code>null</code> if the
     *         specified id does not exist.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IFileTransferExecution findById(IProcessContext ctx, Integer id)
        throws ModelException {
        // A null result means no execution has this id, and no exception is raised, so callers
        // must test for null before use. A ModelException signals a datastore failure, not a
        // missing row.
        return getInstance().findById(ctx, id);
    }

    /**
     * Finds the first file transfer execution that matches the values set on
     * the given file transfer execution object.
     * 
	 * @param ctx
	 *            The process context.
     * @param example
     *            The example file transfer execution.
     * @return The file transfer execution, or <code>null</code> if no matching
     *         execution was found.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IFileTransferExecution findByExample(IProcessContext ctx, IFileTransferExecution example)
        throws ModelException {
        // Only the first match comes back even when several executions fit the example, so an
        // example should pick out one execution. Use find when every match is needed.
        return getInstance().findByExample(ctx, example);
    }

    /**
     * Finds all file transfer executions. Optionally, the search can be limited
     * to a type and project if the corresponding parameters are non-null.
     * 
	 * @param ctx
	 *            The process context.
     * @param type
     *            The service execution type, may be <code>null</code> or one of
     *            {@link IFileTransferExecution.Type execution types}.
     * @param projectId
     *            The id of the project whose file transfer executions are
     *            searched for. May be <code>null</code>.
     * @param startDate
     *            The start date. Only executions that started after this date
     *            will be returned. May be <code>null</code>.
     * @param endDate
     *            The end date. Only executions that ended before this date will
     *            be returned. May be <code>null</code>.
     * @return The file transfer executions.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    public static IFileTransferExecution[] find(IProcessContext ctx,
        Integer type,
        Integer projectId,
        java.sql.Timestamp startDate,
        java.sql.Timestamp endDate) throws ModelException {
        // Each of the four filters is dropped when it is null, so passing only nulls asks for
        // every execution. A non-null type should be EXPORT_HEADREVISIONS (0) or
        // IMPORT_HEADREVISIONS (1). Those constants are made with new Integer, so compare type
        // values with equals, not ==, because another Integer holding 1 is a different object.
        return getInstance().find(ctx, type, projectId, startDate, endDate);
    }

    /**
     * Returns the factory instance.
     * 
     * @return The fileTransferExecution factory.
     */
    private static IFactory getInstance() {
        // The factory is fetched from the manager on every call and never kept in a field. This
        // class therefore holds no state, and a factory set in the manager later is used from the
        // next call on.
        return (Model.getFactoryManager().getFileTransferExecutionFactory());
    }

    /**
     * Interface for the file transfer execution factory.
     */
    public interface IFactory {
        /**
         * Creates a new file transfer execution. If a corresponding process log
         * does not yet exist, it will be created automatically.
         * 
		 * @param ctx
		 *            The process context.
         * @param project
         *            The required runtime project.
         * @param type
         *            The type of process.
         * @param connectionInfo
         *            The login information used for the file transfer process.
         * @param connectionAddInfo
         *            Additional connection information, such as the host name.
         * @param processLog
         *            The corresponding process log.
         * @param owner
         *            The process owner.
         * @return The new file transfer execution.
         * @throws ModelException
         *             If the file transfer execution creation fails.
         */
        IFileTransferExecution create(IProcessContext ctx,
            IProject project,
            Integer type,
            String connectionInfo,
            String connectionAddInfo,
            IFileTransferLog processLog,
            IUser owner) throws ModelException;

        /**
         * Finds the file transfer execution specified by the given id.
         * 
		 * @param ctx
		 *            The process context.
         * @param id
         *            The required file transfer execution id.
         * @return The required file transfer execution, or <code>null</code> if
         *         the specified id does not exist.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IFileTransferExecution findById(IProcessContext ctx, Integer id)
            throws ModelException;

        /**
         * Finds the first file transfer execution that matches the values set
         * on the given file transfer execution object.
         * 
		 * @param ctx
		 *            The process context.
         * @param example
         *            The example file transfer execution.
         * @return The file transfer execution, or <code>null</code> if no
         *         matching execution was found.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IFileTransferExecution findByExample(IProcessContext ctx, IFileTransferExecution example)
            throws ModelException;

        /**
         * Finds all file transfer executions. Optionally, the search can be
         * limited to a type and project if the corresponding parameters are
         * non-null.
         * 
		 * @param ctx
		 *            The process context.
         * @param type
         *            The service execution type, may be <code>null</code> or
         *            one of {@link IFileTransferExecution.Type execution
         *            types}.
         * @param projectId
         *            The id of the project whose file transfer executions are
         *            searched for. May be <code>null</code>.
         * @param startDate
         *            The start date. Only executions that started after this
         *            date will be returned. May be <code>null</code>.
         * @param endDate
         *            The end date. Only executions that ended before this date
         *            will be returned. May be <code>null</code>.
         * @return The file transfer executions.
         * @throws ModelException
         *             If a datastore error occurs.
         */
        IFileTransferExecution[] find(IProcessContext ctx,
            Integer type,
            Integer projectId,
            java.sql.Timestamp startDate,
            java.sql.Timestamp endDate) throws ModelException;
    }
}
