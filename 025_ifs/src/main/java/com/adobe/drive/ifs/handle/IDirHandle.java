package com.adobe.drive.ifs.handle;

import com.adobe.drive.biz.filesystem.IStatInfo;

import java.util.ArrayList;

/**
 * A directory handle.
 * This maintains the internal state of a directory enumeration.
 */
public interface IDirHandle extends IFileHandle{
		
	/**
	 * Has this enumerations been initialized
	 * @return true is this has been initialized.
	 */
	boolean isInitialized();
	
	/**
	 * Initialize the enumerations with the given entries
	 * @param entries the entries
	 */
	void initialize(ArrayList<IStatInfo> entries);
	
	/**
	 * Does the directory have more entries
	 * @return true if the directory has more entries
	 */
	boolean hasEntries();
	
	/**
	 * Get the stat for the next entry in the enumeration
	 * @return the next entry
	 */
	IStatInfo getNextFile();
	
	/**
	 * Restart the enumeration (e.g. reinitialize ìts internal state)
	 */
	void restart();

}
