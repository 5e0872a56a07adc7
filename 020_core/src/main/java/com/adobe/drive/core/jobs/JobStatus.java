package com.adobe.drive.core.jobs;

/**
 * Mutable holder of one job's outcome. JobHandler hands out clones so callers cannot alter the
 * live status.
 */
public final class JobStatus implements Cloneable {

    /** Status values for jobs. */
    public enum State {
        PENDING, RUNNING, FINISHED, FINISHED_WITH_ERROR
    }

    // initialize our status to "pending"
    private State state = State.PENDING;
    private Object result;
    private Throwable throwable;
    private ProgressState progress;

    public State getState() {
        return state;
    }

    public void setState( final State theState ) {
        this.state = theState;
    }

    public boolean isFinished() {
        return state == State.FINISHED || state == State.FINISHED_WITH_ERROR;
    }

    /**
     * Returns the result of the job's execution.
     * 
     * @return a <b>Object</b> instance or <code>null</code> if the job has not finished yet or if its execution was aborted.
     */
    public Object getResult() {
        return this.result;
    }

    /**
     * Sets the result of the job execution.
     * 
     * @param aResult a <b>Object</b> with the result of the job execution.
     */
    public void setResult( Object aResult ) {
        this.result = aResult;
        // Recording a result or a throwable is what marks the job finished. No separate state
        // change is needed.
        this.state = State.FINISHED;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    public void setThrowable( final Throwable theThrowable ) {
        this.throwable = theThrowable;
        this.state = State.FINISHED_WITH_ERROR;
    }

    public ProgressState getProgressState() {
        return this.progress;
    }

    public void setProgressState( final ProgressState progressState ) {
        this.progress = progressState;
    }

    @Override
    public synchronized Object clone() {
        try {
            return super.clone();
        } catch ( CloneNotSupportedException e ) {
            // Should never happen!
            throw new RuntimeException();
        }
    }
}
