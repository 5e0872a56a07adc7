/*
 * Holds a request's reply and writes it to a channel. The output is a 16-byte header of request
 * id, status and payload length, followed by the queued buffers in the order they were added. The
 * status is 0 unless it is given directly or mapped from an Errno.
 */
package com.adobe.drive.ifs.response;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.msg.Util;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

//
// 1. 8 Bytes: Request ID
// 2. 4 Bytes: NTSTATUS Value
// 3. 4 bytes: Payload Length
// 4. Optional parameters
// 5. Optional Buffer Data

public class Response implements IResponse {

	private final IRequest request;
	private final List<ByteBuffer> payload = new ArrayList<>();
	private final int status;
	/**
	 * Only bytes added through addPayload are counted here, and this total becomes the header's
	 * length field. Bytes added through addExtraData are still sent but are not counted.
	 */
	int payloadSize = 0;

	public Response(IRequest req) {
		this.request = req;
		this.status = 0;
	}

	public Response(IRequest req, int status) {
		this.request = req;
		this.status = status;
	}

	public Response(IRequest req, ByteBuffer payload) {
		this(req);
		addPayload(payload);
	}

	public Response(IRequest req, Errno err) {
		this.request = req;
		this.status = mapStatus(err);
	}

	@Override
	public long getId() {
		return request.getId();
	}

	@Override
	public int getPayloadSize() {
		return payloadSize;
	}

	@Override
	public int getStatus() {
		return status;
	}

	public void addPayload(ByteBuffer buf) {
		payloadSize += buf.remaining();
		addExtraData(buf);
	}

	/**
	 * Empty buffers are dropped. A heap buffer is copied from its position to its limit into a
	 * direct buffer, which advances the source's position. The copy is then flipped so its bytes
	 * are ready to write.
	 */
	public void addExtraData(ByteBuffer buf) {
		if (!buf.hasRemaining())
			return;

		if (!buf.isDirect()) {
			ByteBuffer copy = ByteBuffer.allocateDirect(buf.remaining());
			copy.put(buf);
			copy.flip();
			buf = copy;
		}
		payload.add(buf);
	}

	@Override
	public void writeOut(WritableByteChannel channel) throws IOException {
		// The header is written first, then each queued buffer with a single write call. Writing
		// advances each buffer's position, so a second writeOut sends a new header but no body.
		channel.write(createHeader());
		for (ByteBuffer buf : payload) {
			if (buf.hasRemaining()) {
				int should = buf.remaining();
				int written = channel.write(buf);
				if (written != should) {
					System.out.println("bad");
				}
			}
		}
	}

	private ByteBuffer createHeader() {
		ByteBuffer head = Util.allocate(16);
		head.putLong(0, getId());
		head.putInt(8, getStatus());
		head.putInt(12, getPayloadSize());
		return head;
	}

	/**
	 * EPERM, EACCES and EBUSY share one code, and EINTR shares the code returned for every
	 * unlisted Errno.
	 */
	private int mapStatus(Errno err) {
		switch (err) {
		case EPERM:
			return 0xc0000022;
		case ENOENT:
			return 0xc0000034;
		case EINTR:
			return 0xC0000001;
		case EIO:
			return 0xc00000a3;
		case ENOEXEC:
			return 0xc000007b;
		case EBADF:
			return 0xc0000008;
		case EACCES:
			return 0xc0000022;
		case EEXIST:
			return 0xc0000035;
		case EBUSY:
			return 0xc0000022;
		case ENOTDIR:
			return 0xc0000103;
		case EISDIR:
			return 0xc00000ba;
		case EINVAL:
			return 0xc000000D;
		case ENOTEMPTY:
			return 0xc0000101;
		default:
			return 0xC0000001;
		}
	}
}
