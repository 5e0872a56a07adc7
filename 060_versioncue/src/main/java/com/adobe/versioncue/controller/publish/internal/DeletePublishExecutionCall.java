package com.adobe.versioncue.controller.publish.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.publish.IPublishExecution;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * <code>DeletePublishExecutionCall</code> deletes the given publish executions after checking the project rights.
 */
class DeletePublishExecutionCall extends PublishControllerCall
{
    /**
     * Parameter class
     */
    public static class Params implements IControllerParams
    {
        /**
         * process execution object refer to the of the publish whole process which contain info about the state: how many
         * file, which file, or any error happen etc.
         */
        private IPublishExecution[] executions;

        /**
         * Constructor for Params.
         *
         * @param executions
         */
        public Params(IPublishExecution[] executions)
        {
            super();
            this.executions = executions;
        }

        /**
         * getter for executions
         * @return process execution object refer to the of the publish whole process which
         * contain info about the state: how many file, which file, or any error happen etc.
         */
        public IPublishExecution[] getExecutions()
        {
            return this.executions;
        }
    }

    /**
     * Constructor for DeletePublishExecutionCall.
     */
    DeletePublishExecutionCall()
    {
        super(false);
    }

    /**
     * @see com.adobe.versioncue.controller.publish.internal.PublishControllerCall#validateParameter(
     * com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        checkInstanceOf(parameter, Params.class);
        // An empty array passes and deletes nothing. Elements are not checked, so a null entry
        // fails in executeItem when its project is read.
        checkNotNull(((Params) parameter).getExecutions(), "executions");
    }

    /**
     * @see com.adobe.versioncue.controller.core.IControllerCall#executeItem(
     * com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor,
     * com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter)
            throws BauhausException
    {

        // extract information from the parameter object for further use in this operation
        IPublishExecution[] executionsToDelete = ((Params) parameter).getExecutions();
        // check if there is something to delete
        if (executionsToDelete.length > 0)
        {
            // for each execution do right handling
            for (int i = 0; i < executionsToDelete.length; i++)
            {
                // Every execution's project right is checked before the deletion call. Deletion
                // only starts once all checks have returned.
                this.checkProjectFunctionRight(context, executionsToDelete[i].getProjectPublishServer().getProject());
            }
            // All executions are removed in a single deleteAllObjects call on the context's unit
            // of work.
            getUnitOfWork(context).deleteAllObjects(executionsToDelete);
        }
        return null; // no return is needed here
    }

    /**
     * @see com.adobe.versioncue.controller.publish.internal.PublishControllerCall#getFunctionNameLocId()
     */
    protected String getFunctionNameLocId()
    {
        return "fktname_delete_execution"; // $NON-NLS-1$
    }

    /**
     * @see com.adobe.versioncue.controller.publish.internal.PublishControllerCall#getFunctionRight()
     */
    protected String getFunctionRight()
    {
        return "deleteExecution";
    }
}
