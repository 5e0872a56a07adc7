package com.adobe.drive.core.internal.jobs;

/**
 * Factory of threads to be used with job handler's executor.
 */
class ThreadFactory implements java.util.concurrent.ThreadFactory {

    private String baseName;
    private int jobThreadCount;

    /**
     * Constructs a new <b>ThreadFactory</b> instance.
     * 
     * @param baseName the <b>String</b> with the base name for threads created using this instance.
     */
    public ThreadFactory( final String baseName ) {
        this.baseName = baseName;
    }

    /** {@inheritDoc} */
    public Thread newThread( final Runnable runnable ) {
        // Names threads "JobHandler-1", "JobHandler-2", and so on for a base name of "JobHandler".
        Thread result = new Thread( runnable, this.baseName + '-' + ( ++this.jobThreadCount ) );
        // Daemon threads, so idle pool threads do not keep the JVM alive.
        result.setDaemon( true );
        return result;
    }
}
