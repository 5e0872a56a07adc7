/*
 * Parses a 24-byte header naming a file, an offset and a length. It then pulls exactly that many
 * data bytes from a channel into a buffer it allocates for itself.
 */
package com.adobe.drive.ifs.msg;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

public final class WriteRequest {

	private static final int SIZE = 24;

	private final long fileId;
	private final long offset;
	private final int length;
	private final ByteBuffer data;

	public WriteRequest(ByteBuffer buf, ReadableByteChannel channel)
			throws IOException {

		if (buf.remaining() < SIZE)
			throw new IOException("incomplete WriteRequest");

		fileId = buf.getLong(0);
		offset = buf.getLong(8);
		length = buf.getInt(16);
		if (length < 0)
			throw new IOException("invalid WriteRequest length");

		data = Util.allocate(length);
		// A read may return fewer bytes than asked, so the loop repeats until the buffer is full.
		// End of stream stops the loop, and the check below turns a short body into an
		// IOException. A length of 0 reads nothing.
		while (data.hasRemaining()) {
			if (channel.read(data) < 0)
				break;
		}
		if (data.remaining() > 0)
			throw new IOException("incomplete WriteRequest data");
		// clear() sets position 0 and the limit to length, so getData returns the whole body ready
		// to read.
		data.clear();
	}

	public long getFileId() {
		return fileId;
	}

	public long getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public ByteBuffer getData() {
		return data;
	}

	@Override
	public String toString() {
		return new StringBuilder().append('[').append(this.getClass().getName())
				.append(" -").append(" fileId: ").append(fileId)
				.append(" offset: ").append(offset).append(" length: ")
				.append(length).append(']').toString();
	}
}
