package com.adobe.drive.connector.cmis.handler;

import static org.junit.Assert.assertEquals;

import com.adobe.drive.core.progress.IProgressMonitor;

import org.junit.Test;

/**
 * The progress of a copy: the bytes that the transfer reports become the monitor's ticks, also for a
 * document larger than the int range.
 */
public class CopyProgressObserverTest {

    @Test
    public void aCopyBeyondTheIntRangeReportsAllItsTicks() {
        final int[] ticks = new int[1];
        IProgressMonitor monitor = new IProgressMonitor() {
            public void beginTask(String name, int totalWork) {
            }

            public void done() {
            }

            public void setTaskName(String name) {
            }

            public void worked(int work) {
                ticks[0] += work;
            }

            public void internalWorked(double work) {
            }

            public boolean isCanceled() {
                return false;
            }

            public void setCanceled(boolean canceled) {
            }
        };
        long size = 1L << 33;
        CopyProgressObserver observer = new CopyProgressObserver(monitor, 128, size);
        for (int i = 0; i < 8; i++) {
            observer.worked(1 << 30);
        }
        assertEquals(128, ticks[0]);
    }
}
