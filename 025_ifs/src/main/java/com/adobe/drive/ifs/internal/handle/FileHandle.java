/*
 * Immutable handle for an opened non-directory node; it records whether the node was opened for
 * attribute access only, which lets the close handler skip the file system close.
 */
package com.adobe.drive.ifs.internal.handle;

import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.ifs.handle.IFileHandle;

public class FileHandle implements IFileHandle {
	private final VNodeId nodeId;
	private final boolean rwAttributesOnly;

	public FileHandle(VNodeId nodeId, boolean rwAttributesOnly) {
		assert nodeId != null : "nodeId != null";
		this.nodeId = nodeId;
		this.rwAttributesOnly = rwAttributesOnly;
	}

	@Override
	public boolean isDirectory() {
		return false;
	}

	@Override
	public boolean isRWAttributeOnly() {
		return rwAttributesOnly;
	}

	@Override
	public VNodeId getVNodeId() {
		return nodeId;
	}

}
