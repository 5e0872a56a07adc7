/*
 * Runs queued backup tasks at their scheduled times from one static, shared queue of task details
 * that is kept sorted so the earliest task is first. Each loop pass starts a worker thread for
 * every task due within 15 seconds of now, then reschedules and re-sorts every calendar, then
 * sleeps until the head task is due, capped at ten minutes. addJob and removeTask change the queue
 * under listSemaphore, reschedule it and interrupt the thread so the sleep is recomputed. Workers
 * run with an anonymous process context carrying the "system" user, and they deregister its event
 * transaction when done.
 */
package com.adobe.versioncue.backup.schedule;

import com.adobe.versioncue.backup.schedule.internal.BackupScheduleComponent;
import com.adobe.versioncue.backup.schedule.internal.TaskExecutionContext;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Thread that executes the queued backup tasks at their scheduled times.
 */
public class BackupSchedulerThread extends Thread {

    /**
     * Replaces the static instance that getInstance returns; the null check is only an assert.
     */
    static public void setInstance(BackupSchedulerThread schedulerThread) {
        assert schedulerThread != null : "instance != null";
        instance = schedulerThread;
    }

    /**
     * Starts a fresh daemon thread as the static instance rather than starting this object; it
     * requires that no instance is set yet.
     */
    public void startup() {

        assert instance == null : "instance == null";

        instance = new BackupSchedulerThread();
        instance.setDaemon(true);
        instance.start();
    }

    public void shutdown() {
        if (instance == null) {
            return;
        }

        // running is volatile, so the loop sees false on its next check; the interrupt cuts short
        // a sleep in progress.
        instance.running = false;
        instance.interrupt();

        try {
            // Waits at most 100 ms, so the thread may still be finishing a pass after the instance
            // has been cleared.
            instance.join(100);
        } catch (InterruptedException e) {
        }

        instance = null;
    }

    
    public void run() {
    
        // One pass executes due tasks under the list lock, reschedules from the same now, then
        // sleeps until the head task's next time.
        while (running) {
            try {
                Date now = getCurrentDate();
                getLog().debug(this, "Entering loop at: " + now.toString()); 
                synchronized(listSemaphore) {
                    List taskList = getTaskList();
                    int executed = executeNextTasks(taskList, now);
                    getLog().debug(this, "Task(s) executed : " + String.valueOf(executed));
                }
                getLog().debug(this, "Reschedule at: " + now.toString()); 
                // Rescheduling after execution lets calendars that just recorded a last execution
                // move on to their next time before the list is sorted again.
                rescheduleList(now);
    
                long time = getNextTime();
                // With an empty queue getNextTime gives 0, which calculatePauseDuration turns into
                // Long.MAX_VALUE; waitForNextCycle then caps the pause at ten minutes.
                waitForNextCycle(calculatePauseDuration(time, getCurrentDate().getTime()));
            } catch (ThreadDeath e) {
                // ThreadDeath is passed on so the thread can be stopped; any other throwable is
                // logged and the loop keeps going.
                throw e;
            } catch (Throwable e) {
                // We don't have a crash-log for the SchedulerThread
                // For now we just log it.
                getLog().error(this, "Caught exception.", e);
            }
        }
    }

    /**
     * A detail that equals one already queued replaces it, so the queue holds no equal duplicates;
     * the queue is then rescheduled, re-sorted and this thread is woken.
     */
    public void addJob(ITaskDetail taskDetail) {

        assert taskDetail != null : "jobdetail != null";
    
        getLog().debug(this, "New task added: " + taskDetail);

        List taskList = getTaskList();
        synchronized (listSemaphore) {
            // remove the existing jobDetail(if it exits) so it can have the latest jobDetail
            if (taskList.contains(taskDetail)) {
                taskList.remove(taskDetail);
            }

            taskList.add(taskDetail);

            getLog().debug(this, "There are currently #" + taskList.size() + " Task(s) queued!");
            rescheduleList(null);
        }

        // Wakes this thread from waitForNextCycle so its pause is recomputed against the new head
        // of the queue.
        interrupt();
    }

    public void removeTask(ITaskScheduleCalendar scheduleCalendar) {
        assert scheduleCalendar != null : "scheduleCalendar != null";

        List taskList = getTaskList();
        
        synchronized(listSemaphore) {
            // Iterates over a copy so that removing entries does not disturb iteration; every
            // detail whose calendar equals the given one is removed.
            ITaskDetail[] detail = (ITaskDetail[])taskList.toArray(new ITaskDetail[taskList.size()]);
            for( int i=0; i<detail.length; i++) {
                ITaskDetail taskDetail = detail[i];
                if (taskDetail.getExecutionCalendar().equals(scheduleCalendar)) {
                    taskList.remove(taskDetail);
                    getLog().debug(this, "Task removed from Queue: " + taskDetail);
                }
            }

            rescheduleList(null);
        }

        interrupt();
    }

    
    static public BackupSchedulerThread getInstance() {
        return instance;
    }

    
    /**
     * Returns the head's next execution time in millis, or 0 when the queue is empty; it relies on
     * rescheduleList having sorted the queue.
     */
    protected long getNextTime() {
        long next = 0;
        synchronized(listSemaphore) {
            List taskList = getTaskList();
            if (taskList.size() > 0) {
                ITaskDetail detail = (ITaskDetail) taskList.get(0);
                next = detail.getExecutionCalendar().nextExecutionTime().getTime();
            }
        }
        return next;
    }

    /**
     * Walks the sorted list from the head, skipping inactive calendars and stopping at the first
     * active task outside the ±WAITTHREAD_OFFSET window, since later tasks are due even later. It
     * returns how many workers were started.
     */
    protected int executeNextTasks(List taskList, Date currentDateTime) {
    
        assert taskList != null : "taskList != null";
        assert currentDateTime != null : "currentDateTime != null";

        int executed = 0;
        
        ITaskDetail detail = null;
        int size = taskList.size();
        for (int i = 0; i < size; i++) {
        
            // get next job detail
            detail = (ITaskDetail) taskList.get(i);

            // if task triggered to be executed now...
            ITaskScheduleCalendar executionCalendar = detail.getExecutionCalendar();
            
            if (!executionCalendar.isActive()) {
                continue; //for
            }
            
            long nextExecution = executionCalendar.nextExecutionTime().getTime();
            long now = currentDateTime.getTime();
            
            getLog().debug(this, "now:     " + currentDateTime.toString());            
            getLog().debug(this, "nextExe: " + executionCalendar.nextExecutionTime().toString());
            if (executionCalendar.getLastExecutionDate() != null)
                getLog().debug(this, "lastExe: " + executionCalendar.getLastExecutionDate().toString());

            // if we are in the interval were we will execute this task.
            if ((now >= nextExecution - WAITTHREAD_OFFSET) && (now <= nextExecution + WAITTHREAD_OFFSET)) {
                // if this execution was already started by the current start of the thread
                Date lastExecDate = executionCalendar.getLastExecutionDate();
                // Guards against running the same slot twice. Example: next is 10:00:00 and now is
                // 09:59:50, so the task runs and last becomes 10:00:00; a second pass at 09:59:55
                // sees next not later than last and suppresses it. If now had been 10:00:10, last
                // becomes now, which also suppresses a rerun.
                if ((lastExecDate == null) || ((lastExecDate != null) && (nextExecution > lastExecDate.getTime()))) {
                    getLog().debug(this, "Execute " + detail.getTask());
        
                    Thread workerThread = getWorkerThread(detail);

                    // set last execute date
                    Date newLast = (nextExecution > now) ? executionCalendar.nextExecutionTime() : currentDateTime;
                    // The last execution is recorded before the worker starts, so the duplicate
                    // check already holds on the next pass.
                    executionCalendar.setLastExecutionTime(newLast);

                    workerThread.start();
                    ++executed;
                } else {
                    getLog().debug(this, "Execute double suppressed" + detail.getTask());
                    getLog().debug(this, "Execute double suppressed. Now: " + currentDateTime.toString() + 
                        "lastExecDate:" + lastExecDate.toString());
                }
            } else {
                // task is not to be executed; no more tasks to be executed
                break;
            }
        }

        return executed;
    }

    /**
     * Asks every calendar to schedule itself from the given date, then sorts the details.
     * Collections.sort requires the ITaskDetail elements to be mutually Comparable. The lock is
     * reentrant, so callers already holding listSemaphore may call this.
     */
    protected void rescheduleList(Date now) {
        // update all job detail
        synchronized(listSemaphore) {
            List theTaskList = getTaskList();
            
            int i = 1;
            Iterator iter = theTaskList.iterator();
            while (iter.hasNext()) {
                ITaskDetail taskDetail = (ITaskDetail) iter.next();
                Date next = taskDetail.getExecutionCalendar().schedule(now);
                getLog().debug(this, "Reschedule task #" + i++ + " " + next.toString());
            }

            // make sure the next task to be executed is by the top of the list            
            Collections.sort(theTaskList);
            if (theTaskList.size() > 0) {
                getLog().debug(this, "Next task is : " + theTaskList.get(0));
            }
        }
    }

    /**
     * time1 is the target time and time2 is now. A target of 0 or less means the queue is empty
     * and becomes Long.MAX_VALUE. A target already passed is logged and yields a negative pause,
     * which waitForNextCycle treats as no wait.
     */
    protected long calculatePauseDuration(long time1, long time2) {

        if (time1 <= 0L) {
            getLog().debug(this, "time1 was <= 0!");            
            time1 = Long.MAX_VALUE;
        }
        // assert that we only get called with correct date...
        if (time1 < time2) {
            assert (time1 < time2) : "time1 < time2! THIS shouldn't happen!!!";
            getLog().error(this, "time1 < time2! THIS shouldn't happen!!!");
        }

        return (time1 - time2);
    }

    /**
     * Builds an unstarted worker in this thread's group, named with the static counter. Only
     * OperationCanceledException and BauhausException are caught and logged; other exceptions end
     * the worker. The finally block deregisters the transaction that getTaskExecutionContext
     * registered.
     */
    protected Thread getWorkerThread(final ITaskDetail taskDetail) {

        assert taskDetail != null : "instance != null";

        Runnable runnable = new Runnable() {
            public void run() {
                ITaskExecutionContext taskExecutionContext = null;
                try {
                    getLog().debug(this, "Executing Task : " + taskDetail.getExecutionCalendar());

                    taskExecutionContext = getTaskExecutionContext();
                    taskDetail.getTask().execute(taskExecutionContext);
                } catch (OperationCanceledException e) {
                    // log this...
                    getLog().error(this, "The operation was canceled", e);
                } catch (BauhausException e) {
                    // log this...
                    getLog().error(this, "The operation was interrupted by an Error", e);
                } finally {
                    if (taskExecutionContext != null) {
                        EventTransaction.deregister(taskExecutionContext.getProcessContext());
                    }
                }
            }
        };

        getLog().debug(this, "Create a new Workerthread.");
        return new Thread(getThreadGroup(), runnable, "Scheduler Worker Thread #" + counter++);
    }

    /**
     * Registers an event transaction on a new anonymous context and attaches the "system" user
     * under the IUser.class key. If the user lookup fails, the error is only logged and the task
     * runs without that attribute.
     */
    protected ITaskExecutionContext getTaskExecutionContext() {
        
        IProcessContext context  = ContextFactory.createAnonymous();
        
        //XXX registerTransaction ?
        EventTransaction.register(context);        
        
        // Set the current user to "system" user
        try {
            IUser user = UserFactory.findByName(null, "system");
            context.addAttribute(IUser.class, user);
        } catch (ModelException e) {
            getLog().error(this, e.getMessage());
        }        
        
        return new TaskExecutionContext(context);        
    }
    
    protected Date getCurrentDate() {
        return new Date();
    }

    protected ILog getLog() {
        return BackupScheduleComponent.getInstance().getLog();
    }
    
    /**
     * Returns true when interrupted, for example by addJob, removeTask or shutdown, and false
     * otherwise; run ignores the result. The level checks skip building debug strings when debug
     * logging is off.
     */
    protected boolean waitForNextCycle(long timeout) {

        // If the next execution time stamp has passed already, we don't do any waiting.
        if (timeout <= 0) {
        
            if (getLog().getLevel() >= 1) {
                getLog().debug(this, "Next execution now!");
            }
            return false;
        }

        try {
        
            if (getLog().getLevel() >= 1) {
                getLog().debug(this, "Waiting for " + timeout/1000 + " seconds before continuing.");
                getLog().debug( this, "next execution at: " + 
                        new SimpleDateFormat( "dd.MM.yyyy - HH:mm:ss#SSS" ).format( new Date( new Date().getTime() + timeout) ) );
            }
        
            // don't die, if the timeout is utterly long for now, i.e. = Long.MAX_VALUE 
            long maxTimout = 600000L;
        
            Thread.sleep( (timeout > maxTimout) ? maxTimout : timeout );

        } catch (InterruptedException e) {
            getLog().debug(this, "Thread was interrupted!");
            return true;
        }

        return false;
    }

    /**
     * Lazily creates the static LinkedList, so every instance shares one queue.
     */
    protected List getTaskList() {
        synchronized (listSemaphore) {
            if (taskList == null) {
                taskList = new LinkedList();
            }

            return taskList;
        }
    }
    
    
    public BackupSchedulerThread() {
        super("SchedulerThread");
    }

    /**
     * Volatile so that shutdown, called from another thread, is seen by the loop.
     */
    private volatile boolean running = true;

    /**
     * Tolerance in milliseconds on each side of a task's next execution time within which it is
     * started.
     */
    final int WAITTHREAD_OFFSET = 15000; //msecs

    private static List taskList;
    /**
     * Guards every read and change of taskList.
     */
    private static final Object listSemaphore = new Object();
    

    /**
     * Numbers worker thread names; it is only incremented.
     */
    private static int counter = 1;
    private static BackupSchedulerThread instance;

}
