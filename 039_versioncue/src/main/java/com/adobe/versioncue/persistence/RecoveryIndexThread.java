package com.adobe.versioncue.persistence;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDOException;

import java.io.File;
import java.io.IOException;

/**
 * A thread to update the recovery index.
 */
public final class RecoveryIndexThread extends Thread {
	/**
	 * The configuration value for the recovery index update interval.
	 */
	private final static String PROPERTY_RECOVERY_INTERVAL = "recoveryIndexInterval";
	/**
	 * The base name for the recovery index files.
	 */
	private final static String RECOVERY_FILE_NAME = "recoveryIndex";
	/**
	 * The number of milliseconds per minute.
	 */
	private final static int MINUTE_IN_MS = 60000;
	
	/**
	 * The single instance of this class.
	 */
	private static RecoveryIndexThread instance;
	
	/**
	 * A flag to indicate whether the main loop of the thread should continue running.
	 */
	private boolean running;
	
	/**
	 * The length of the recovery index update interval in milliseconds.
	 */
	private final int recoveryInterval;
	
	/**
	 * Create a thread to keep the recovery index up-to-date.
	 * @param theRecoveryInterval the recovery index update interval in minutes.
	 */
	private RecoveryIndexThread(int theRecoveryInterval) {
		super("RecoveryIndexThread");
		// Minutes become milliseconds, so the default of 15 gives 900000. Only up to 35791 minutes
		// fit in an int.
		recoveryInterval = theRecoveryInterval * MINUTE_IN_MS;
	}
	
	/**
	 * Start up the recovery index thread (if necessary).
	 */
	public static void startup() {
		assert instance == null : "instance == null";
		int interval = PersistenceComponent.getInstance().getConfigPropertyAsInt(PROPERTY_RECOVERY_INTERVAL, 15);
		// Zero or a negative interval means no thread is created. Then getInstance() returns null
		// and shutdown() does nothing.
		if (interval > 0) {
			instance = new RecoveryIndexThread(interval);
			instance.start();
		}
	}
	
	/**
	 * Shut down the recovery index thread (if running) and ensure that the recovery index file is written.
	 */
	public static void shutdown() {
		if (instance == null) {
			return;
		}
		
		// Try to ensure that the recovery index is written one final time.
		synchronized (instance) {
			boolean successful = instance.writeRecoveryIndex();
			if (!successful) {
				// Try once more...
				instance.writeRecoveryIndex();
			}
		}
		
		// Shut down the main loop.
		if (instance.running) {
			instance.running = false;
			instance.interrupt();
			try {
				instance.join(5000);
			} catch (InterruptedException e) {
				// continue
			}
		}
		
		instance = null;
	}
	
	/**
	 * Get the recovery index thread instance.
	 * @return the recovery index thread instance.
	 */
	public static RecoveryIndexThread getInstance() {
		return instance;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		running = true;
		boolean hasDBAccess = false;
		
		while (running) {
			try {
				if (running) {
					// hasDBAccess is set only after the request returns, so the finally block
					// releases only access that was actually granted.
					PersistenceComponent.getInstance().requestSharedDBAccess();
					hasDBAccess = true;
					
					boolean successful = writeRecoveryIndex();
					if (!successful) {
						// Try once more...
						writeRecoveryIndex();
					}
				}
			} catch (ThreadDeath e) {
				throw e;
			} catch (Throwable e) {
				ILog log = PersistenceComponent.getInstance().getLog();
				log.error(this, "Caught exception.", e);
			} finally {
				if (hasDBAccess) {
					PersistenceComponent.getInstance().releaseSharedDBAccess();
					hasDBAccess = false;
				}
			}
			
			// The sleep comes after the finally block, so shared DB access is never held while
			// waiting.
			waitForNextCycle();
		}
	}
	
	/**
	 * Sleep until the next update cycle. 
	 */
	private void waitForNextCycle() {
		try {
			Thread.sleep(recoveryInterval);
		} catch (InterruptedException e) {
			// continue
		}
	}
	
	/**
	 * Write the recovery index.
	 * @return <tt>true</tt> if the recovery index was written successfully 
	 * and <tt>false</tt> otherwise.
	 */
	private synchronized boolean writeRecoveryIndex() {
		// The index files sit in the parent of the content folder, next to it.
		File recoveryPath = Core.getContentFolder().getParentFile();
		if (!recoveryPath.exists()) {
			recoveryPath.mkdir();
		}
		ILog log = Model.getInstance().getLog();
		try {
			log.info(this, "Writing recovery index");
			File recoveryFile = new File(recoveryPath, RECOVERY_FILE_NAME + ".tmp");
			// A .tmp file left by an earlier write is discarded if the main file exists, and
			// otherwise moved to the main name. The new write then starts on a fresh .tmp file.
			if (recoveryFile.exists()) {
				File oldRecoveryFile = new File(recoveryPath, RECOVERY_FILE_NAME);
				if (oldRecoveryFile.exists()) {
					recoveryFile.delete();
				} else {
					swapRecoveryFiles(oldRecoveryFile, recoveryFile);
				}
			}
			
			IRecoveryIndexWriter writer = null;
			try {
				// Writing to .tmp and swapping afterwards keeps the previous index in place if
				// this write fails.
				writer = PersistenceComponent.createRecoveryIndexWriter(recoveryFile);
				IProject[] projects = ProjectFactory.projects(null);
				for (int i = 0; i < projects.length; ++i) {
					writer.write(projects[i]);
				}
			} finally {
				if (writer != null) {
					writer.close();
				}
			}
			
			File oldRecoveryFile = new File(recoveryPath, RECOVERY_FILE_NAME);
			swapRecoveryFiles(oldRecoveryFile, recoveryFile);
			log.info(this, "Finished Writing recovery index");
			return true;
		} catch (PDOException e) {
			Throwable cause = e.getCause();
			if (!(cause instanceof ContainerException)) {
				log.fatal(this, "Failed to write recovery index.", e);
			} else {
				ContainerException ce = (ContainerException)cause;
				switch (ce.getCode()) {
					case 11001:
					case 12003:
						// Known transient errors; stay silent and retry on the next cycle.
						break;
					default:
						log.fatal(this, "Failed to write recovery index.", e);
					break;
				}
			}
		} catch (ModelException e) {
			log.log(this, e.getStatus());
		} catch (IOException e) {
			log.fatal(this, "Failed to write recovery index.", e);
		}
		// Every failure path ends here, so each caller tries once more straight away.
		return false;
	}
	
	/**
	 * Replace the old recovery index file with the new one.
	 * @param oldRecoveryFile the old recovery file.
	 * @param newRecoveryFile the new recovery file.
	 */
	private void swapRecoveryFiles(File oldRecoveryFile, File newRecoveryFile) {
		// If the old file cannot be deleted, the rename is skipped and the new index stays as
		// .tmp. The next write replaces it.
		if (oldRecoveryFile.exists()) {
			if (!oldRecoveryFile.delete()) {
				ILog log = Model.getInstance().getLog();
				log.fatal(this, "Failed to remove old recovery index.");
				return;
			}
		}
		if (!newRecoveryFile.renameTo(oldRecoveryFile)) {
			ILog log = Model.getInstance().getLog();
			log.fatal(this, "Failed to rename new recovery index.");
		}
	}
}
