/*
 * Holds a directory's node id and a listing of stat entries that callers walk one at a time
 * through a list iterator. The list stays null until initialize supplies it, so isInitialized
 * tells whether a listing was built, and hasEntries and restart need initialize to have run first.
 */
package com.adobe.drive.ifs.internal.handle;

import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.ifs.handle.IDirHandle;

import java.util.ArrayList;
import java.util.ListIterator;

public final class DirHandle implements IDirHandle {
	private final VNodeId nodeId;
	/**
	 * Null until initialize runs; isInitialized reports exactly this null check.
	 */
	private ArrayList<IStatInfo> entries;
	private ListIterator<IStatInfo> index;
	
	public DirHandle(VNodeId nodeId) {
		assert nodeId != null : "nodeId != null";
		this.nodeId = nodeId;
	}

	@Override
	public VNodeId getVNodeId() {
		return nodeId;
	}

	@Override
	public boolean isDirectory() {
		return true;
	}

	@Override
	public boolean isRWAttributeOnly() {
		return true;
	}

	@Override
	public boolean hasEntries() {
		assert entries != null : "entries != null";
		return !entries.isEmpty();
	}

	@Override
	public IStatInfo getNextFile() {
		assert index != null : "index != null";
		// Returns null once the cursor is used up, which callers treat as the end of the listing.
		if (index.hasNext()) {
			return index.next();
		} else {
			return null;
		}
	}

	@Override
	public void restart() {
		assert entries != null : "entries != null";
		index = entries.listIterator();
	}

	@Override
	public boolean isInitialized() {
		if (entries != null)
			return true;
		else
			return false;
	}

	@Override
	public void initialize(ArrayList<IStatInfo> entries) {
		this.entries = entries;
		// Rewinds the cursor so the first getNextFile returns the first entry of the new list.
		restart();
	}
}
