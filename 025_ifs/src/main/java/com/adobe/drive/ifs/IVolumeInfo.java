package com.adobe.drive.ifs;

import com.adobe.drive.data.model.asset.VNodeId;

/**
 * Information about the volume.
 *
 */
public interface IVolumeInfo {
	
	public String getName();
	
	/**
	 * IFSConnection reports a fixed name here.
	 */
	public String getFSName();
	
	/**
	 * Taken from the root node's stat at mount time.
	 */
	public long getCrTime();
	
	public VNodeId getRootNode();
	
	
	/**
	 * The total disk space used on this volume
	 * @return the total disk space used
	 */
	public long getDiskSpaceUsed();
	
	/**
	 * The total disk space free on this volume
	 * @return the total disk space free
	 */

	public long getDiskSpaceFree();

}
