/*
 * Keeps the table of open handles keyed by a 64-bit id, shared across threads through a concurrent
 * map and an atomic counter. registerHandle mints an id and stores the handle; get and
 * getDirectory look it up, and remove drops it, each failing with EBADF when the id is not in the
 * table.
 */
package com.adobe.drive.ifs.internal.handle;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.ifs.handle.IDirHandle;
import com.adobe.drive.ifs.handle.IFileHandle;
import com.adobe.drive.ifs.handle.IFileManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileManager implements IFileManager {
	private final AtomicInteger nextId = new AtomicInteger();
	private final ConcurrentHashMap<Long, IFileHandle> handles = new ConcurrentHashMap<Long, IFileHandle>();

	@Override
	public IFileHandle get(long handle) throws FileSystemException {
		final IFileHandle result = handles.get(handle);
		if (result == null)
			throw new FileSystemException(Errno.EBADF, "Invalid handle");
		return result;
	}

	@Override
	public IDirHandle getDirectory(long handle) throws FileSystemException {
		final IFileHandle result = handles.get(handle);
		// A plain file handle under this id also fails with EBADF, so directory operations cannot
		// run on files.
		if (result == null || !(result instanceof IDirHandle))
			throw new FileSystemException(Errno.EBADF, "Invalid handle");
		return (IDirHandle) result;
	}

	@Override
	public long registerHandle(IFileHandle handle) {
		assert handle != null : "handle != null";
		final long nodeId = handle.getVNodeId().toInt();
		// The node id goes in the upper 32 bits and the counter in the lower bits; for node 3 and
		// counter value 5 the id is (3 << 32) | 5 = 12884901893. The counter starts at 0, so the
		// first handle gets counter value 1.
		final long id = (nodeId << 32) | nextId.incrementAndGet();
		final IFileHandle oldHandle = handles.put(id, handle);
		assert oldHandle == null : "oldHandle == null";
		return id;
	}

	@Override
	public IFileHandle remove(long handle) throws FileSystemException {
		final IFileHandle result = handles.remove(handle);
		if (result == null)
			throw new FileSystemException(Errno.EBADF, "Invalid handle");
		return result;
	}
}
