/*
 * Declares cache upkeep: purging, moving the cache folder and polling that move's status, and
 * checking disk usage.
 */
package com.adobe.drive.data.manager;

import com.adobe.drive.core.jobs.JobStatus;

import java.io.File;

public interface ICacheManager {

	public abstract void purgeCache();

	public abstract boolean moveCacheFolder(File destinationFolder);

	public abstract JobStatus getMoveCacheFolderStatus();

	public abstract void checkDiskUsage();

}
