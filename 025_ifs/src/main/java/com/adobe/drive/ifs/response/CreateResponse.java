package com.adobe.drive.ifs.response;

import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.ifs.msg.Util;

import java.nio.ByteBuffer;

public final class CreateResponse {

	// Offset Size Field
	// 0 4 Information
	// 8 8 FileId (Unique Identifier)
	// 16 4 IsDirectory
	// 24 8 EndOfFile (Total file size in Bytes)
	// 32 8 CreationTime
	// 40 8 LastAccessTime
	// 48 8 LastWriteTime
	// 56 8 ChangeTime (last change of metadata)
	private static final int SIZE = 64;

	private final CreateInfo information;
	private final long fileId;
	private final int isDirectory;
	private final long fileSize;
	private final long crTime;
	private final long accessTime;
	private final long writeTime;
	private final long changeTime;

	public CreateResponse(CreateInfo info, long id, IStatInfo stat) {
		information = info;
		fileId = id;

		// Normal: 0x80
		// Dir: 0x10
		// Link: 0x400
		isDirectory = Util.getAttributes(stat);
		fileSize = stat.getSize();

		crTime = stat.getCreationTime();
		accessTime = stat.getAccessTime();
		writeTime = stat.getModificationTime();
		changeTime = stat.getModificationTime();
	}

	public ByteBuffer get() {
		ByteBuffer buf = Util.allocate(SIZE);

		buf.putInt(0, information.value());
		buf.putLong(8, fileId);
		buf.putInt(16, isDirectory);
		buf.putLong(24, fileSize);
		buf.putLong(32, Util.windowsTime(crTime));
		buf.putLong(40, Util.windowsTime(accessTime));
		buf.putLong(48, Util.windowsTime(writeTime));
		buf.putLong(56, Util.windowsTime(changeTime));

		return buf;
	}
}
