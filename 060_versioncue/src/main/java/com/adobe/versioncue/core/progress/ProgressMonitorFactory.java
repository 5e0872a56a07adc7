package com.adobe.versioncue.core.progress;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * A standard progress monitor factory.
 */
public class ProgressMonitorFactory 
{
    /*----------------------------------------------------------------
     * class variables
     *----------------------------------------------------------------*/
    
    private static final IProgressMonitor NULL_PROGRESS_MONITOR = 
        new NullProgressMonitor();
    

    /*----------------------------------------------------------------
     * constructors
     *----------------------------------------------------------------*/

    /**
     * Not instantiable; use the static operations.
     */
    private ProgressMonitorFactory() 
    {
    }

    /*----------------------------------------------------------------
     * public static operations
     *----------------------------------------------------------------*/
    
    /**
     * Create a new sub progress monitor.
     * 
     * @param monitor 
     *		The monitors parent progress monitor.
     * @param ticks
     *		The number of work units allocated from the parent monitor.
     */
    public static IProgressMonitor createSubMonitor(
        IProgressMonitor monitor, int ticks) 
    {
        // Returns a new wrapper on every call. The parent must not be null, and ticks is the share
        // of the parent's work this child may report.
        return new SubProgressMonitor( monitor, ticks );
    }


    /**
     * Return a null progress monitor.
     */
    public static IProgressMonitor getNullProgressMonitor() 
    {
        // One instance is shared by all callers. A NullProgressMonitor still records setCanceled,
        // so cancelling it affects every caller that holds it.
        return NULL_PROGRESS_MONITOR;
    }

}
