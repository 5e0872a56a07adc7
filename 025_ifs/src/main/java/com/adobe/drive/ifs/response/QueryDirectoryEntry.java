/*
 * One directory-listing record, serialized into a fixed 576-byte buffer laid out as the comment
 * lists. It is built either from explicit fields or from stat info; in the stat-info case, the
 * change time repeats the modification time.
 */
package com.adobe.drive.ifs.response;

import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.ifs.msg.Util;

import java.nio.ByteBuffer;

public final class QueryDirectoryEntry {

	// 0 4 FileIndex
	// 8 8 CreationTime
	// 16 8 LastAccessTime
	// 24 8 LastWriteTime
	// 32 8 ChangeTime
	// 40 8 EndOfFile
	// 48 8 AllocationSize (in bytes, rounded up to a multiple of 512)
	// 56 4 FileAttributes
	// 60 var FileName (up to 256 chars)

	// 64 + 256*2 = 576
	public final static int SIZE = 64 + 256 * 2;

	private final int index;
	private final long crTime;
	private final long accessTime;
	private final long writeTime;
	private final long changeTime;
	private final long endOfFile;
	private final int attributes;
	private final String filename;

	public QueryDirectoryEntry(int index, long crTime, long accessTime,
			long writeTime, long changeTime, long eof, int attibutes,
			String name) {
		this.index = index;
		this.crTime = crTime;
		this.accessTime = accessTime;
		this.writeTime = writeTime;
		this.changeTime = changeTime;
		this.endOfFile = eof;
		this.attributes = attibutes;
		this.filename = name;
	}

	public QueryDirectoryEntry(int idx, IStatInfo info) {
		this.index = idx;
		this.crTime = info.getCreationTime();
		this.accessTime = info.getAccessTime();
		this.writeTime = info.getModificationTime();
		this.changeTime = info.getModificationTime();
		this.endOfFile = info.getSize();
		this.attributes = Util.getAttributes(info);
		this.filename = info.getName();
	}

	/**
	 * Times pass through Util.windowsTime, and bytes 4 to 7 stay zero. The name takes at most 256
	 * chars, spanning bytes 60 to 572, so a longer name throws BufferOverflowException.
	 */
	public ByteBuffer get() {
		ByteBuffer buf = Util.allocate(SIZE);
		buf.putInt(0, index);
		buf.putLong(8, Util.windowsTime(crTime));
		buf.putLong(16, Util.windowsTime(accessTime));
		buf.putLong(24, Util.windowsTime(writeTime));
		buf.putLong(32, Util.windowsTime(changeTime));
		buf.putLong(40, endOfFile);
		buf.putLong(48, calcAllocSize());
		buf.putInt(56, attributes);
		Util.putString(buf, filename, 60, 256);

		return buf;
	}

	/**
	 * Rounds up to a multiple of 512 by adding 511 and clearing the low nine bits: 1000 gives
	 * 1024, 512 stays 512, and 0 stays 0.
	 */
	private long calcAllocSize() {
		return (endOfFile + 511L) & ~511L;
	}
}
