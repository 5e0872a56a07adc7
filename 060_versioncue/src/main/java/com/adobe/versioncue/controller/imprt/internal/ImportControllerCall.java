package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.processing.IFileTransferExecution;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Base for the import controller calls. It binds each call to the import component and records the
 * function right and the message id that names the function.
 */
public abstract class ImportControllerCall extends AbstractControllerCall
{
    /** Name of the function right of this call */
    private String functionRight;

    /** Message id of the name of the executed function */
    private String functionNameLocId;

    /**
	 * Constructor assigns function right to the object.
     *
	 * @param functionRightName Name of the function right of this call. Must not be null.
	 * @param functionNameLocId Message id of the name of the executed function. Must not be null.
	 * @param isReadOnly true, if this call is read-only
	 */
	public ImportControllerCall(String functionRightName, String functionNameLocId,
        boolean isReadOnly)
    {
		// Every call is registered with the import component, so the read-only flag and the
		// localization come from there.
		super(ImportComponent.getInstance(), isReadOnly);
		assert functionRightName != null : "functionRightName != null";
		assert functionNameLocId != null : "functionNameLocId != null";
        this.functionRight = functionRightName;
        this.functionNameLocId = functionNameLocId;
    }

	/**
	 * Retrieves the message id in the messages*.properties which contains the
	 * localized name of the executed function.
	 *
	 * @return The message id.
	 */
	protected String getFunctionNameLocId()
    {
       return this.functionNameLocId;
    }

    protected String getFunctionRight()
	{
        return this.functionRight;
    }

    /**
     * Checks if the current operation was canceled by the client.  If so, sets the
     * <code>execution</code>'s canceled flag, logs the cancellation and throws
     * <code>OperationCanceledException</code>.
     *
     * @param context Current process context.
     * @param monitor Initialized progress monitor.
     * @param execution FileTransferExecution object that will be marked 'canceled.'
     * @throws OperationCanceledException When the monitor was set 'canceled.'
     * @throws ModelException
     */
    protected void checkOperationCanceled(IProcessContext context, IProgressMonitor monitor,
        IFileTransferExecution execution) throws OperationCanceledException, ModelException
    {

        // The execution and its transfer log are required, because a cancellation is written into
        // them.
        assert execution != null : "execution != null";
        assert execution.getFileTransferLog() != null : "execution.getFileTransferLog() != null";
        try
        {
            super.checkOperationCanceled(context, monitor);
        }
        catch (OperationCanceledException oce)
        {
            // On cancel the execution is marked, a cancel entry naming the context user is
            // written, and the log is flushed before rethrowing. A user must be in the context for
            // the entry.
            execution.setCanceled(true);
            execution.getFileTransferLog().getFileTransferLogWriter().writeCanceled(
                localize(context, "process_stopped"),
                localize(context, "cancledByUser", getContextUser(context).getName()));
            execution.getFileTransferLog().flush();

            // Committed before the exception leaves, so the canceled flag and the log entry
            // persist even though the operation aborts.
            getUnitOfWork(context).commitAndResume();
            throw oce;
        }
    }

    /**
     * Returns an initialized reference to the import component.
     *
     * @return The import component.
     */
    public ImportComponent getImportComponent()
	{
	    return ImportComponent.getInstance();
    }

    /**
     * Returns an initialized reference to the project controller.
     *
     * @return See above.
     */
    public IProjectController getProjectController()
	{
	    // Obtain project controller
	    try
	    {
			ControllerCore instance = ControllerCore.getInstance();
			IProjectController result = (IProjectController) instance.getController(IProjectController.class);
			return result;
	    }
	    catch (ComponentException e)
	    {
			throw new BauhausRuntimeException (e);
	    }
    }

	/**
	 * Returns the user stored in the process context.
	 *
	 * @see IUser
	 */
	protected IUser getContextUser(IProcessContext context)
    {
	    IUser user = (IUser) context.getAttribute(IUser.class);
	    return user;
    }
}
