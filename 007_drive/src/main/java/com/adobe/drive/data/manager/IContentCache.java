package com.adobe.drive.data.manager;

import com.adobe.drive.core.jobs.JobStatus;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.provider.IContentProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * read, write, truncate and close are keyed by an int descriptor, but open here returns none. A
 * descriptor must be open before read or write is called.
 */
public interface IContentCache {

	/**
	 * Open the content of an asset.
	 * 
	 * @param provider
	 *          The IContentProvider responsible for the mounted volume which holds this asset.
	 * @param version
	 *          The version corresponding to the action of open.
	 * @param flags
	 *          The mode in which the content is opened.
	 * @throws DriveException
	 */
	void open(IContentProvider provider, IVersion version, OpenFlags flags) throws DriveException;

	/**
	 * Read the content of an asset.
	 * This method must be called after open method.
	 * 
	 * @param fd
	 *          Handler on the opened asset
	 */
	ByteBuffer read(int fd, long offset, int size) throws DriveException;

	/**
	 * Write within the content of an asset
	 * This method must be called after open method.
	 * 
	 * @param fd
	 *          File descriptor of the working copy to write
	 */
	void write(int fd, long offset, ByteBuffer buffer) throws DriveException;

	/**
	 * Truncates the size of the given file descriptor
	 * 
	 * @param fd
	 *          File descriptor of the working copy to truncate
	 * @param len
	 *          Size of the truncated file
	 * @throws DriveException
	 */
	void truncate(int fd, long len) throws DriveException;

	/**
	 * Close the content of an asset.
	 */
	void close(int fd) throws DriveException;

	/**
	 * @param provider
	 * @param version
	 * @param isWorkingCopy
	 * @return checkin stream
	 * @throws DriveException
	 */
	InputStream getCheckinStream(IContentProvider provider, IVersion version, boolean isWorkingCopy) throws DriveException;

	/**
	 * Release checkin resource.
	 * 
	 * @param fd
	 *          File descriptor to release
	 */
	void releaseCheckin(int fd);

	/**
	 * @param version
	 * @return long cache space used by version
	 * @throws DriveException
	 */
	long getDiskCacheSize(IVersion version) throws DriveException;

	/**
	 * Removes the cached content of the given assets.
	 * 
	 * @param assetIds ids of the assets whose caches are removed
	 */
	void removeCaches(int[] assetIds);

	/**
	 * Ids of assets that have backup files. Pass each id to removeBakFile.
	 */
	List<Integer> getAllBakFileRelatedAsset();

	/**
	 * isImmediateDelete selects immediate deletion of the backup file for assetId.
	 */
	void removeBakFile(int assetId, boolean isImmediateDelete);

	/**
	 * @return the level (in bytes) of local disk usage of the files.
	 */
	long getDiskUsage();

	/**
	 * Maxbytes is a byte limit. It has the same unit as getDiskUsage, which reports bytes.
	 */
	void limitDiskUsage(long Maxbytes, int[] assetIds);

	boolean moveCacheFolder(File destinationFolder);

	JobStatus getMoveCacheFolderStatus();

	/**
	 * The cache location preference as a File, the same type moveCacheFolder takes as destination.
	 */
	File getCacheLocationPreference();
}
