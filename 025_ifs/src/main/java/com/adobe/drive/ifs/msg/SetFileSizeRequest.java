/*
 * Decodes a 16-byte request holding a file id and a new size, both longs, and fails with EINVAL
 * when fewer than 16 bytes remain.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class SetFileSizeRequest {
	private static final int SIZE = 16;

	private final long fileId;
	private final long size;

	public SetFileSizeRequest(ByteBuffer buf) throws FileSystemException {
		if (buf.remaining() < SIZE)
			throw new FileSystemException(Errno.EINVAL,
					"incomplete SetFileSizeRequest");

		// Absolute reads at 0 and 8 leave the buffer's position unchanged and use the buffer's own
		// byte order.
		fileId = buf.getLong(0);
		size = buf.getLong(8);
	}

	public long getFileId() {
		return fileId;
	}

	public long getSize() {
		return size;
	}

	@Override
	public String toString() {
		return new StringBuilder().append('[').append(this.getClass().getName())
				.append(" -").append(" fileId: ").append(getFileId())
				.append(']').toString();
	}
}
