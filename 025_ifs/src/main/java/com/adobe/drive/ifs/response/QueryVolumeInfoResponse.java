/*
 * Serializes volume information into a 184-byte buffer. The contents are fixed file-system flags,
 * the name-length limit, capacity counted in 4096-byte units, the creation time and a truncated
 * volume name. All figures are read from the IVolumeInfo each time get runs.
 */
package com.adobe.drive.ifs.response;

import com.adobe.drive.ifs.IVolumeInfo;
import com.adobe.drive.ifs.msg.Util;

import java.nio.ByteBuffer;

public final class QueryVolumeInfoResponse {

	private static final int SECTORS_PER_UNIT = 8;
	private static final int BYTES_PER_SECTOR = 512;
	private static final long DENOMINATOR = SECTORS_PER_UNIT * BYTES_PER_SECTOR;

	private static final int SIZE = 184;

	private static final int FILE_CASE_SENSITIVE_SEARCH = 0x00000001;
	private static final int CASE_PRESERVED_NAMES = 0x00000002;
	private static final int FILE_UNICODE_ON_DISK = 0x00000004;
	private static final int FILE_PERSISTENT_ACLS = 0x00000008;
	private static final int FILE_FILE_COMPRESSION = 0x00000010;
	private static final int FILE_VOLUME_QUOTAS = 0x00000020;
	private static final int FILE_SUPPORTS_SPARSE_FILES = 0x00000040;
	private static final int FILE_SUPPORTS_REPARSE_POINTS = 0x00000080;
	private static final int FILE_SUPPORTS_REMOTE_STORAGE = 0x00000100;
	private static final int FILE_VOLUME_IS_COMPRESSED = 0x00008000;
	private static final int FILE_SUPPORTS_OBJECT_IDS = 0x00010000;
	private static final int FILE_SUPPORTS_ENCRYPTION = 0x00020000;
	private static final int FILE_NAMED_STREAMS = 0x00040000;
	private static final int FILE_READ_ONLY_VOLUME = 0x00080000;
	private static final int FILE_SEQUENTIAL_WRITE_ONCE = 0x00100000;
	private static final int FILE_SUPPORTS_TRANSACTIONS = 0x00200000;

	/**
	 * The two flags are distinct bits, so their sum equals their OR: 0x6.
	 */
	private static final int fsAttributes = CASE_PRESERVED_NAMES
			+ FILE_UNICODE_ON_DISK;

	private static final int MAX_VOLUME_NAME = 0x20;

	private final IVolumeInfo volumeInfo;

	public QueryVolumeInfoResponse(IVolumeInfo volumeInfo) {
		this.volumeInfo = volumeInfo;
	}

	public ByteBuffer get() {
		ByteBuffer buf = Util.allocate(SIZE);
		buf.putInt(0, fsAttributes);
		buf.putInt(4, 0xFF); // max 255 characters for filenames
		// A maxLen of 31 keeps the name within bytes 8 to 70, leaving at least one zero char
		// before byte 72. A longer file-system name throws BufferOverflowException.
		Util.putString(buf, volumeInfo.getFSName(), 8, MAX_VOLUME_NAME - 1);

		// max size
		long usedBytes = volumeInfo.getDiskSpaceUsed();
		long freeBytes = volumeInfo.getDiskSpaceFree();
		// Example: 10000 used and 5000 free bytes give 15000 / 4096 = 3 total units and 1 free
		// unit, with remainders dropped. The free count is written to two fields.
		long totalBytes = usedBytes + freeBytes;
		buf.putLong(72, totalBytes / DENOMINATOR);
		buf.putLong(80, freeBytes / DENOMINATOR);
		buf.putLong(88, freeBytes / DENOMINATOR);

		buf.putInt(96, SECTORS_PER_UNIT);
		buf.putInt(100, BYTES_PER_SECTOR);
		buf.putLong(104, Util.windowsTime(volumeInfo.getCrTime()));
		buf.putInt(112, 1); // NumberOfFixedVolumes
		// The name is cut to 32 chars, which at two bytes each ends by byte 180, inside the
		// buffer. A full-length name has no terminating zero within its 64 bytes.
		Util.putString(buf, getVolumeName(), 116, MAX_VOLUME_NAME);
		return buf;
	}

	private String getVolumeName() {
		String name = volumeInfo.getName();
		if (name.length() > MAX_VOLUME_NAME) {
			name = name.substring(0, MAX_VOLUME_NAME);
		}
		return name;
	}
}
