package com.adobe.drive.ifs.handle;

import com.adobe.drive.data.model.asset.VNodeId;

/**
 * Stateful representation of a file an directory handle handled by the IFS.
 *
 */
public interface IFileHandle {
	
	public boolean isDirectory();
	
	public boolean isRWAttributeOnly();
	
	/**
	 * Identifies the file system node this handle was opened on.
	 */
	public VNodeId getVNodeId();
	

}
