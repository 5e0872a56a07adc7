/*
 * Extends IProcessLogReader with a backward check, a seek to a long address and a size query.
 */
package com.adobe.versioncue.ui.admin;

import com.adobe.versioncue.model.processing.IProcessLogReader;

public interface IExtProcessLogReader extends IProcessLogReader {
	
	public boolean hasPrevious();
	public void address(long address);
	public long size();
	
}
