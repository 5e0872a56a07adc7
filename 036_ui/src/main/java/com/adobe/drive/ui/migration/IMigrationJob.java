/*
 * Contract for a migration job: prepare and run it, pause, resume or cancel it, hold its status,
 * and expose its worker thread with a bounded wait for that thread to start.
 */
package com.adobe.drive.ui.migration;

public interface IMigrationJob {

	abstract void preRun();

	abstract void run();

	abstract void pause();

	abstract void resume();

	abstract void cancel();

	abstract void setMigrationStatus(IMigrationStatus status);

	abstract IMigrationStatus getMigrationStatus();

	abstract Thread getRunningThread();

	abstract void waitRunningThreadToStart(long maximum_milliseconds_to_wait_thread_start);
}
