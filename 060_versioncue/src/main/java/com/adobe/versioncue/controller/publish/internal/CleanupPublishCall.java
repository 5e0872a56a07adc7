package com.adobe.versioncue.controller.publish.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.publish.plugin.IStructureProcessor;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.asset.LabelFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.publish.IPublishExecution;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Cleans up after a publish execution.
 */
public class CleanupPublishCall extends PublishControllerCall
{

    /**
     * Any of the three values may be null. A null execution makes executeItem return at once. A
     * signature with no matching processor only skips the plug-in cleanup.
     */
    static final class Params implements IControllerParams
    {

        /**
         * The publish execution object to clean up after.
         */
        private IPublishExecution execution;

        /**
         * The StructureProcessor signature corresponding to the Structure Publish Plug-in to use.
         */
        private String processorSignature;

        /**
         * The client plug-in options.
         */
        private Map plugInOptions;

        /**
         * Constructor
         *
         * @param execution The publish execution object to clean up after.
         * @param processorSignature The StructureProcessor signature corresponding to the Structure Publish Plug-in to
         *            use.
         * @param plugInOptions The client plug-in options.
         */
        public Params(IPublishExecution execution, String processorSignature, Map plugInOptions)
        {
            this.execution = execution;
            this.processorSignature = processorSignature;
            this.plugInOptions = plugInOptions;
        }

        /**
         * Returns the publish execution object to clean up after.
         * @return the publish execution object to clean up after.
         */
        public IPublishExecution getExecution()
        {
            return this.execution;
        }

        /**
         * Returns The client plug-in options.
         * @return The client plug-in options.
         */
        public Map getPlugInOptions()
        {
            return this.plugInOptions;
        }

        /**
         * Returns The StructureProcessor signature corresponding to the Structure Publish Plug-in to use.
         * @return The StructureProcessor signature corresponding to the Structure Publish Plug-in to use.
         */
        public String getProcessorSignature()
        {
            return processorSignature;
        }

    }

    /**
     * Constructor for CleanupPublishCall.
     */
    CleanupPublishCall(boolean isReadCall)
    {
        // The flag is passed straight to PublishControllerCall. The no-argument constructor below
        // always passes false.
        super(isReadCall);
    }

    /**
     * Constructor for CleanupPublishCall.
     */
    CleanupPublishCall()
    {
        super(false);
    }

    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        // Only the type is checked. A null execution is accepted and handled in executeItem.
        checkInstanceOf(parameter, Params.class);
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter)
            throws BauhausException
    {
        // get objects from the controller parameter param object.
        Params params = (Params) parameter;
        // The null check below applies to the normalized execution, not to the one passed in.
        IPublishExecution execution = (IPublishExecution) WrapManager.getInstance().normalizeObject(
                params.getExecution());
        String processorSignature = params.getProcessorSignature();
        Map plugInOptions = params.getPlugInOptions();

        String task = localize(context, "progress_cleanup_publish");
        monitor.beginTask(task, 10000);

        // if execution is null we are already done
        if (execution == null)
        {
            monitor.done();
            return null;
        }
        // let the structure processor clean up, errors are only logged
        IStructureProcessor structProc = getStructureProcessor(processorSignature);
        // Plug-in failures, Errors included, are only logged. This way the execution is still
        // marked finished and its label removed.
        if (structProc != null)
        {
            try
            {
                structProc.cleanUp(execution, plugInOptions);
            }
            catch (Throwable e)
            {
                this.getLog().error(e, "Error in submodule: " + structProc.getSignature(), e);
            }
        }
        try
        {
            // The execution is marked finished before its label is deleted, so a failing label
            // deletion leaves it finished. The finally closes the monitor on every path.
            execution.setFinished();
            // delete also the label of the execution
            ILabel label = execution.getLabel();
            if (label != null)
            {
                LabelFactory.deleteLabel(context, label);
            }
            return null;
        }
        finally
        {
            monitor.done(); // cleanup done
        }
    }

    /**
     * Kept as a separate method so the lookup can be overridden. It delegates to
     * PublishController.
     */
    protected IStructureProcessor getStructureProcessor(String processorSignature)
    {
        return PublishController.getStructureProcessor(processorSignature);
    }

    /**
     * Returns the localization id of the function to be shown in the error dialog.
     */
    protected String getFunctionNameLocId()
    {
        return "fktname_publish";
    }

    /**
     * Returns the function to be check.
     */
    protected String getFunctionRight()
    {
        return "publish";
    }

}
