/*
 * Encodes the number of bytes written as one native-order int in a new 4-byte buffer.
 */
package com.adobe.drive.ifs.response;

import com.adobe.drive.ifs.msg.Util;

import java.nio.ByteBuffer;

public final class WriteResponse {

	private static final int SIZE = 4;

	private final int bytesWritten;

	public WriteResponse(int bytesWritten) {
		this.bytesWritten = bytesWritten;
	}

	public ByteBuffer get() {
		ByteBuffer buf = Util.allocate(SIZE);
		buf.putInt(0, bytesWritten);
		return buf;
	}
}
