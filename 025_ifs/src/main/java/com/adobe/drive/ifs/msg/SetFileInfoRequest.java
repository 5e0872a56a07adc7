/*
 * Decodes a fixed 48-byte request into a file id, four 64-bit times and an int attribute mask. The
 * constructor reads each field once, and the getters then expose them.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class SetFileInfoRequest {

	private static final int SIZE = 48;

	private final long fileId;
	private final long crTime;
	private final long accessTime;
	private final long writeTime;
	private final long changeTime;
	private final int attributes;

	/**
	 * The fields are read at absolute offsets 0 to 43, so the buffer's position is never moved.
	 * The length check uses remaining(), which counts from the current position. Byte order is
	 * whatever the buffer has set.
	 */
	public SetFileInfoRequest(ByteBuffer buf) throws FileSystemException {
		if (buf.remaining() < SIZE)
			throw new FileSystemException(Errno.EINVAL,
					"incomplete SetFileInfoRequest");

		fileId = buf.getLong(0);
		crTime = buf.getLong(8);
		accessTime = buf.getLong(16);
		writeTime = buf.getLong(24);
		changeTime = buf.getLong(32);
		attributes = buf.getInt(40);
	}

	public long getFileId() {
		return fileId;
	}

	public long getCrTime() {
		return crTime;
	}

	public long getAccessTime() {
		return accessTime;
	}

	public long getWriteTime() {
		return writeTime;
	}

	public long getChangeTime() {
		return changeTime;
	}

	public int getAttributes() {
		return attributes;
	}

	@Override
	public String toString() {
		return new StringBuilder().append('[').append(this.getClass().getName())
				.append(" -").append(" fileId: ").append(getFileId())
				.append(']').toString();
	}
}
