/*
 * Encodes whether a rename moved the item as a 4-byte native-order int: 1 for true, 0 for false.
 */
package com.adobe.drive.ifs.response;

import com.adobe.drive.ifs.msg.Util;

import java.nio.ByteBuffer;

public final class RenameResponse {

	private static final int SIZE = 4;

	private final boolean didMove;

	public RenameResponse(boolean didMove) {
		this.didMove = didMove;
	}

	public ByteBuffer get() {
		ByteBuffer buf = Util.allocate(SIZE);
		buf.putInt(0, didMove ? 1 : 0);
		return buf;
	}
}
