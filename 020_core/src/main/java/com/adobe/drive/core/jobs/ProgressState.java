/*
 * Records a job's progress as a task name, total work, accumulated work and creation time. Each
 * getter and setter synchronizes on the instance, and clone takes a shallow copy under the same
 * lock, giving readers a snapshot that later updates do not change.
 */
package com.adobe.drive.core.jobs;

public class ProgressState implements Cloneable {

    private String taskname = "";
    private int totalWork;
    private double worked;
    private long creationTime = System.currentTimeMillis();

    /**
     * Constructs a new <b>ProgressState</b> instance.
     */
    public ProgressState() {}

    // setters
    public synchronized void setTaskname( final String taskname ) {
        this.taskname = taskname;
    }

    public synchronized void setTotalWork( final int totalWork ) {
        this.totalWork = totalWork;
    }

    public synchronized void worked( final double work ) {
        // Adds to the total rather than replacing it, so 0.5 reported twice gives 1.0.
        this.worked += work;
    }

    // getters
    public synchronized String getTaskname() {

        return this.taskname;
    }

    public synchronized int getTotalWork() {
        return this.totalWork;
    }

    public synchronized double getWorked() {
        return this.worked;
    }

    public synchronized long getCreationTime() {
        return this.creationTime;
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
