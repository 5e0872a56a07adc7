package com.adobe.versioncue.core.timer;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

import com.adobe.versioncue.core.Core;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A simple wrapper around {@link java.util.Timer Java Timer} to use a pooled
 * thread system (see {@link PooledExecutor}) for execution. Schedules: <br>
 * - one time execute t at time t <br>
 * - one time execute t at time t after n ms <br>
 * - regularly execute t starting at time t and executing ever n ms<br>
 * 
 * The timer thread is created as daemon thread.
 * 
 */
public final class VCTimer
{
    /**
     * The single daemon timer thread only hands tasks to the pool, so task bodies run on pool
     * threads. When all four are busy, waitWhenBlocked makes the timer thread wait, delaying later
     * tasks.
     */
    private static final Timer JAVA_TIMER;

    // /////////////////////////////////////// Pooled Executor////////////////

    /** executor used for processing the timer tasks */
    private final static PooledExecutor POOLED_EXECUTOR;

    static
    {
        // create daemon timer.
        JAVA_TIMER = new Timer(true);
        // Between 1 and 4 daemon threads. Idle threads above the minimum end after 45 s.
        POOLED_EXECUTOR = new PooledExecutor();

        // configure executor to create daemon threads
        POOLED_EXECUTOR.setThreadFactory(new ThreadFactory()
        {
            // Used only to name threads: VCTimerThread-1, VCTimerThread-2, and so on.
            private int instanceCount = 0;

            public Thread newThread(Runnable inRunnable)
            {
                instanceCount++;
                Thread th = new Thread(inRunnable, "VCTimerThread-"
                        + instanceCount);
                // Daemon threads let the JVM exit while tasks are still scheduled.
                th.setDaemon(true);
                return th;
            }
        });
        // configure executor to block if all threads are occupied and use few
        // threads when less work to do
        POOLED_EXECUTOR.waitWhenBlocked();
        // 45 * 1000 = 45000 ms.
        POOLED_EXECUTOR.setKeepAliveTime(45 * 1000);
        POOLED_EXECUTOR.setMaximumPoolSize(4);
        POOLED_EXECUTOR.setMinimumPoolSize(1);
    }

    private static class VCTimerTask extends TimerTask implements IVCTimerTask
    {
        private final Runnable delegate;

        VCTimerTask(Runnable inDelegate)
        {
            delegate = inDelegate;
        }

        public void cancelTask()
        {
            // Stops further timer runs. A delegate already handed to the pool still runs.
            super.cancel();
        }

        public void run()
        {
            // delegate task to thread pool for processing
            try
            {
                // May wait for a free pool thread. If interrupted, this run is skipped and logged,
                // and a periodic schedule goes on.
                POOLED_EXECUTOR.execute(delegate);
            }
            catch (InterruptedException ex)
            {
                // just log and go on
                Core.getInstance().getVCLog().error(
                        this,
                        "InterruptedException during VCTimerTask execution.",
                        ex);
            }
        }
    }

    // ////////////////////////////////////////////////
    // // Construction of this class
    // ////////////////////////////////////////////////
    private VCTimer()
    // enforce static utility class
    {
    }

    // ////////////////////////////////////////////////
    // // Public API
    // ////////////////////////////////////////////////

    /**
     * Execute the given runnable at the given time. <em>EXAMPLE:</em> You
     * want the a runnable to be called at a certain time. So you would call
     * this method with the Runnable you want to get called and a date object
     * describing the fire time.
     * 
     * @param inRunnable
     *        the runnable to call at the given time
     * @param inTime
     *        the date/time when to execute this runnable
     * @return the created VCTimerTask
     */
    public static IVCTimerTask executeAt(Runnable inRunnable, Date inTime)
    {
        VCTimerTask t = new VCTimerTask(inRunnable);
        // java.util.Timer runs a task whose time has already passed right away.
        JAVA_TIMER.schedule(t, inTime);
        return t;
    }

    /**
     * Execute the given runnable after <tt>inDelay</tt> ms. <em>EXAMPLE:</em>
     * You want the a runnable to be invoked after 5000ms.
     * 
     * @param inRunnable
     *        the runnable to call at the given time
     * @param inDelay
     *        the no of ms to wait until calling the runnable.
     * @return the created VCTimerTask
     */
    public static IVCTimerTask executeAfterDelay(Runnable inRunnable,
            final long inDelay)
    {
        VCTimerTask t = new VCTimerTask(inRunnable);
        // java.util.Timer rejects a negative delay with IllegalArgumentException.
        JAVA_TIMER.schedule(t, inDelay);
        return t;
    }

    /**
     * Execute the given runnable every <tt>inPeriod</tt> ms, starting after
     * <tt>inDelay</tt> ms.
     * 
     * <em>EXAMPLE:</em> You want the a runnable to be invoked every 5000ms
     * starting 10 seconds from now.
     * 
     * @param inRunnable
     *        the runnable to call at the given time
     * 
     * @param inDelay
     *        the no of ms to wait until run is first called
     * @param inPeriod
     *        the no of ms between repetitive calls of the runnable
     * @return the created VCTimerTask
     */
    public static IVCTimerTask executePeriodically(Runnable inRunnable,
            final long inDelay, final long inPeriod)
    {
        VCTimerTask t = new VCTimerTask(inRunnable);
        // Fixed rate: runs missed during a delay are caught up in quick succession.
        JAVA_TIMER.scheduleAtFixedRate(t, inDelay, inPeriod);
        return t;
    }

    /**
     * Execute the given runnable every <tt>inPeriod</tt> ms, starting at
     * <tt>inStart</tt>.
     * 
     * <em>EXAMPLE:</em> You want the a runnable to be invoked every 5000ms
     * starting <code>inStart</code>.
     * 
     * @param inRunnable
     *        the runnable to call at the given time
     * 
     * @param inStart
     *        the time to start executing the runnable
     * @param inPeriod
     *        the no of ms between repetitive calls of the runnable
     * @return the created VCTimerTask
     */
    public static IVCTimerTask executePeriodically(Runnable inRunnable,
            Date inStart, final long inPeriod)
    {
        VCTimerTask t = new VCTimerTask(inRunnable);
        JAVA_TIMER.scheduleAtFixedRate(t, inStart, inPeriod);
        return t;
    }

}
