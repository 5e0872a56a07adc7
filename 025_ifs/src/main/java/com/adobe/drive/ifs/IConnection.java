package com.adobe.drive.ifs;

import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.ifs.handle.IFileManager;

import java.nio.channels.ReadableByteChannel;

/**
 * Connection information.
 * Accessible from threads on the Context.
 */
public interface IConnection {

	/**
	 * Get the FS we are connected to.
	 * @return the target FS
	 */
	IFileSystemService getFileSystemService();
	/**
	 * Get the volume information we are connected to.
	 * @return the volume info
	 */
	IVolumeInfo getVolumeInfo();
	
	/**
	 * Get the file manager
	 * @return the file manager
	 */
	IFileManager getFileManager();
	
	/**
	 * Get the channel where the requests, response and data are read from.
	 * @return the read channel
	 * @deprecated
	 */
	@Deprecated
	ReadableByteChannel getReadChannel();
	
	
	/**
	 * Terminate the connection 
	 */
	void terminate();
	
}
