/*
 * Encodes the number of bytes read as one native-order int in a new 4-byte buffer.
 */
package com.adobe.drive.ifs.response;

import com.adobe.drive.ifs.msg.Util;

import java.nio.ByteBuffer;

public final class ReadResponse {
	private static final int SIZE = 4;

	private final int bytesRead;

	public ReadResponse(int bytesRead) {
		this.bytesRead = bytesRead;
	}

	public ByteBuffer get() {
		ByteBuffer buf = Util.allocate(SIZE);
		buf.putInt(0, bytesRead);
		return buf;
	}
}
