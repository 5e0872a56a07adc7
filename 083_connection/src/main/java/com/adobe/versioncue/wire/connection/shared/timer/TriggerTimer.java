package com.adobe.versioncue.wire.connection.shared.timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One daemon timer shared by the connection and event layers for their periodic and delayed
 * tasks.
 */
public class TriggerTimer
{
    private static final TriggerTimer instance = new TriggerTimer();

    private final Timer timer = new Timer("wire trigger timer", true);

    public static TriggerTimer getTriggerTimer()
    {
        return instance;
    }

    /**
     * Runs the task every period milliseconds, the first time after one period.
     */
    public void addTimerTask(TimerTask task, long period)
    {
        timer.schedule(task, period, period);
    }

    public void addTimerTaskRunOnce(TimerTask task, long delay)
    {
        timer.schedule(task, delay);
    }
}
