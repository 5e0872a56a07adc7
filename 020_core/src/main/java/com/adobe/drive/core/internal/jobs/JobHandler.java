package com.adobe.drive.core.internal.jobs;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.jobs.IJob;
import com.adobe.drive.core.jobs.IJobHandler;
import com.adobe.drive.core.jobs.JobStatus;
import com.adobe.drive.core.jobs.ProgressState;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default implementation of the {@link IJobHandler} interface.
 */
public class JobHandler implements IJobHandler {

    private static Logger LOGGER = Logger.getLogger( JobHandler.class );

    /**
     * Executor service used to run internal jobs.
     */
    private final ExecutorService executor;

    /**
     * Repository of running jobs
     */
    private final Map<Integer, JobWrapper> jobMap;

    private AtomicInteger jobId = new AtomicInteger( 0 );


    /**
     * Constructs a new <b>JobHandler</b>.
     */
    public JobHandler() {
        ThreadFactory tf = new ThreadFactory( "JobHandler" );
        // Three fixed threads. The queue is unbounded, so jobs beyond three wait in it, ordered by
        // JobPriorityComparator. That comparator casts entries to IJob, so only JobWrapper
        // instances may be passed to the executor.
        this.executor = new ThreadPoolExecutor( 3, 3, 0, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>( 11, new JobPriorityComparator() ), tf );
        // Synchronized because callers of execute, getJobStatus and abort touch the map from their
        // own threads while jobs run.
        this.jobMap = Collections.synchronizedMap( new HashMap<Integer, JobWrapper>() );
    }

    /** {@inheritDoc} */
    public int createJobId() {
        // Identifiers start at 1. The first call returns 1, the next 2.
        return this.jobId.incrementAndGet();
    }

    /** {@inheritDoc} */
    public JobStatus execute( final IJob job, final long timeout ) {
        JobWrapper jobWrapper = new JobWrapper( job );
        // The wrapper is registered before submission so a status query or abort made while the
        // job runs can find it. A second job with the same id replaces the earlier entry.
        this.jobMap.put( job.getId(), jobWrapper );
        try {
            this.executor.execute( jobWrapper );
            // Returns early if the job finishes. A timeout of 0 waits until the job notifies.
            jobWrapper.await( timeout );
        } catch ( InterruptedException e ) {
            // The entry is dropped, so the status returned below is null after an interrupt.
            this.jobMap.remove( job.getId() );
            LOGGER.fatal( "JobHandler.execute() was interrupted.", e );
            // Restores the interrupt flag that the caught exception cleared.
            Thread.currentThread().interrupt();
        }
        return this.getJobStatus( job.getId() );
    }

    /** {@inheritDoc} */
    public JobStatus getJobStatus( final int jobId ) {
        JobWrapper wrapper = jobMap.get( jobId );
        if ( wrapper == null ) {
            return null;
        }
        JobStatus result = wrapper.getJobStatus();
        // A finished status is handed out once. Removing the entry makes later queries return
        // null.
        if ( result.isFinished() ) {
            this.jobMap.remove( jobId );
        }
        return result;
    }

    /** {@inheritDoc} */
    public JobStatus getJobStatus( final int jobId, final long timeout ) {
        JobWrapper wrapper = jobMap.get( jobId );
        if ( wrapper == null ) {
            return null;
        }

        try {
            wrapper.await( timeout );
        } catch ( InterruptedException e ) {
            LOGGER.fatal( "JobHandler.getJobStatus() was interrupted.", e );
            Thread.currentThread().interrupt();
        }
        JobStatus result = wrapper.getJobStatus();
        if ( result.isFinished() ) {
            this.jobMap.remove( jobId );
        }
        return result;
    }

    /** {@inheritDoc} */
    public void abort( final int jobId ) {
        // Removed first, so status queries return null from now on. The cancel flag only skips a
        // job still queued; a running job sees it only through its monitor.
        JobWrapper wrapper = jobMap.remove( jobId );
        if ( wrapper == null ) {
            return;
        }
        synchronized ( wrapper ) {
            wrapper.abort();
        }
    }

    public void stop() {
        // Interrupts running workers and drops queued jobs. Callers waiting on a dropped job
        // are released.
        for ( Runnable dropped : this.executor.shutdownNow() ) {
            JobWrapper wrapper = (JobWrapper)dropped;
            synchronized ( wrapper ) {
                wrapper.abort();
                wrapper.notifyAll();
            }
        }
    }

    /**
     * Private helper class to avoid exporting internal data-structures.
     */
    private class JobWrapper implements Runnable, IJob {

        /**
         * The wrapper implements IJob so the queue comparator can read priority and id from it.
         */
        private final IJob job;
        private final JobStatus status;
        private final ProgressMonitor monitor;

        /**
         * Constructs a new <b>JobWrapper</b> instance.
         * 
         * @param job the <b>IJob</b> instance to run.
         */
        public JobWrapper( IJob job ) {
            this.job = job;
            this.status = new JobStatus();
            this.monitor = new ProgressMonitor();
        }

        /**
         * Returns the status of the job.
         * 
         * @return a <b>JobStatus</b>; never <b>null</b>.
         */
        public JobStatus getJobStatus() {
            // Snapshot copy. The clone is shallow, so result and throwable are shared with the
            // live status.
            JobStatus result = (JobStatus)this.status.clone();
            result.setProgressState( this.getProgress() );
            return result;
        }

        /** {@inheritDoc} */
        public int getId() {
            return this.job.getId();
        }

        /** {@inheritDoc} */
        public String getName() {
            return this.job.getName();
        }

        /** {@inheritDoc} */
        public int getPriority() {
            return this.job.getPriority();
        }

        /** {@inheritDoc} */
        public Object run( IProgressMonitor monitor ) throws InvocationTargetException {
            return this.job.run( monitor );
        }

        /** {@inheritDoc} */
        public void run() {
            // A job aborted while queued never runs. Its status stays PENDING and waiters are
            // notified.
            if ( this.monitor.isCanceled() ) {
                synchronized ( this ) {
                    this.notifyAll();
                }
                return;
            }
            this.status.setState( JobStatus.State.RUNNING );
            // Pool threads are reused, so the priority is reset to normal in the finally block.
            Thread.currentThread().setPriority( mapPriority( this.getPriority() ) );
            try {
                Object result = this.run( this.monitor );
                this.status.setResult( result );
            } catch ( InvocationTargetException e ) {
                // The cause is recorded, not the wrapping exception.
                this.status.setThrowable( e.getCause() );
            } catch ( Throwable t ) {
                this.status.setThrowable( t );
                if ( t instanceof ThreadDeath ) {
                    // ThreadDeath must not be swallowed, it has to reach the thread to stop it.
                    throw (ThreadDeath)t;
                }
                LOGGER.error( "Uncaught exception during system job execution.", t );
            } finally {
                this.monitor.done();
                // notifyAll happens under the wrapper lock after the status is set, so await
                // cannot miss the wakeup.
                synchronized ( this ) {
                    this.notifyAll();
                }
                Thread.currentThread().setPriority( Thread.NORM_PRIORITY );
            }

        }

        /**
         * Returns the current progress state.
         * 
         * @return a <b>ProgressState</b> instance.
         */
        public ProgressState getProgress() {
            return this.monitor.getProgress();
        }

        /**
         * Returns the {@link IJob} this instance is encapsulating.
         * 
         * @return a <b>IJob</b> instance.
         */
        public IJob getJob() {
            return this.job;
        }

        public void abort() {
            this.monitor.setCanceled( true );
        }

        /**
         * Synchronized so the finished check and the wait are atomic with respect to notifyAll in
         * run.
         */
        public synchronized void await( final long timeout ) throws InterruptedException {
            if ( !this.status.isFinished() && !this.monitor.isCanceled() ) {
                this.wait( timeout );
            }
        }

        /**
         * <p>
         * Maps job priorities to Java thread priorities.
         * </p>
         * <p>
         * Job priorities range from 0 (lowest) to 1000 (highest).
         * </p>
         * <p>
         * Java's priority range (in threads) is 1 (lowest) to 10 (highest).
         * </p>
         * 
         * @param priority the <b>int</b> with the priority of a job.
         * @return an <b>int</b> with the priority for the thread that executes the job.
         */
        private int mapPriority( final int priority ) {
            // For example, 500 maps to 5, 1000 to 10, and 50 to 0, which is raised to 1.
            int result = (int)( priority / 100 );
            result = result < 1 ? 1 : result;

            return result;
        }
    }

    /**
     * Readers get clones of the progress state, so they never see later updates.
     */
    private static class ProgressMonitor implements IProgressMonitor {

        private final ProgressState progressState = new ProgressState();
        private volatile boolean canceled;

        public ProgressState getProgress() {
            return (ProgressState)this.progressState.clone();
        }

        /** {@inheritDoc} */
        public void beginTask( final String name, final int totalWork ) {
            this.progressState.setTaskname( name );
            this.progressState.setTotalWork( totalWork );
        }

        /** {@inheritDoc} */
        public void done() {}

        /** {@inheritDoc} */
        public void internalWorked( final double work ) {
            this.progressState.worked( work );
        }

        /** {@inheritDoc} */
        public boolean isCanceled() {
            return this.canceled;
        }

        /** {@inheritDoc} */
        public void setCanceled( boolean value ) {
            this.canceled = value;
        }

        /** {@inheritDoc} */
        public void setTaskName( final String name ) {
            this.progressState.setTaskname( name );
        }

        /** {@inheritDoc} */
        public void worked( final int work ) {
            this.progressState.worked( work );
        }
    }
}
