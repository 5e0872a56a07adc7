package com.adobe.versioncue.core.progress;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A sub progress monitor which creates sub units of work for each call 
 * made to a <code>SubProgressMonitor</code>. 
 * It also counts down the value of the parent monitor.
 */
public class SubProgressMonitor implements IProgressMonitor
{

    /*----------------------------------------------------------------
     * member variables
     *----------------------------------------------------------------*/

    /* supporting inner jobs */
    private int nestingCount;

    /* internal monitor to use */
    private final IProgressMonitor monitor;

    /* ticks allocated to control parent progress */
    private final int parentWork;

    /* amount of work already sent to the parent */
    private double sentToParent;

    /* work scale */
    private double scale;

    /*----------------------------------------------------------------
     * constructors
     *----------------------------------------------------------------*/

    /**
     * Create a new subprogress monitor on progress monitor <code>theMonitor</code>.
     * 
     * @param theMonitor
     *  The parent progress monitor.
     * @param theParentWork
     *  The number of work units allocated from the parent.
     */
    public SubProgressMonitor (IProgressMonitor theMonitor, int theParentWork)
    {
        super();
        // Checked only when assertions are enabled. Every method below delegates to this monitor.
        assert theMonitor != null : "theMonitor != null";
        monitor = theMonitor;
        // Fixed for the life of the monitor. done() tops the parent up to exactly this many ticks.
        parentWork = theParentWork;
    }

    /*----------------------------------------------------------------
     * IProgressMonitor interface implementation
     *----------------------------------------------------------------*/

    /**
     * @see IProgressMonitor
     */
    public void beginTask (String taskName, int totalWork)
    {
        //must ignore internal jobs
        if (nestingCount++ > 0)
            return;
        // For example, parentWork 10 and totalWork 200 give a scale of 0.05, so worked(40) reports
        // 2 ticks to the parent. A totalWork of 0 gives an infinite scale rather than an
        // exception.
        scale = (double) parentWork / totalWork;

        //must not propagate null names
        if (taskName != null)
            monitor.setTaskName(taskName);
    }

    /**
     * @see IProgressMonitor
     */
    public void done ()
    {
        //we must mask inner jobs
        if (nestingCount > 0 && --nestingCount > 0)
            return;
        //send anything left over
        double remaining = parentWork - sentToParent;
        // After the outermost done(), the parent has received exactly parentWork ticks, even if
        // less work was reported.
        if (remaining > 0)
            monitor.internalWorked(remaining);
        sentToParent = parentWork;
    }

    /**
     * @see IProgressMonitor
     */
    public boolean isCanceled ()
    {
        // Cancellation state lives only in the parent, so child and parent always agree.
        return monitor.isCanceled();
    }

    /**
     * @see IProgressMonitor
     */
    public void setCanceled (boolean b)
    {
        // Cancelling here cancels the parent and every other monitor sharing it.
        monitor.setCanceled(b);
    }

    /**
     * @see IProgressMonitor
     */
    public void setTaskName (String name)
    {
        //must not propagate null
        if (name != null)
            monitor.setTaskName(name);
    }

    /**
     * @see IProgressMonitor
     */
    public void worked (int work)
    {
        // Goes through the scaling below. Before beginTask the scale is 0, so work reported that
        // early is dropped.
        internalWorked(work);
    }

    /**
     * @see IProgressMonitor#subTask(String)
     */
    public void subTask (String name)
    {
        //null is filtered out by setTaskName
        setTaskName(name);
    }

    /*--------------------------------
     * public operations
     *--------------------------------*/

    /**
     * Internal work method to use scaling factor.
     */
    public void internalWorked (double work)
    {

        //don't propagate zero work
        double scaledWork = work * scale;
        //never send more than the work allocated from the parent
        if ((sentToParent + scaledWork) > parentWork)
            scaledWork = parentWork - sentToParent;
        // Nothing is forwarded when the amount is zero or negative, which includes everything once
        // the cap is reached. The cap keeps the total sent at or below parentWork. For example,
        // with parentWork 10 and 9.5 already sent, a scaled 2 is trimmed to 0.5.
        if (scaledWork > 0) {
            monitor.internalWorked(scaledWork);
            sentToParent += scaledWork;
        }

    }

}
