/*
 * Reads one framed request from a channel: a 20-byte header giving id, command code, payload size
 * and a process id, followed by exactly that many payload bytes. The constructor must fill
 * payloadSize before readPayload runs, since readPayload sizes its buffer from it. The payload
 * buffer is flipped before it is returned, so handlers see position 0 and limit equal to the
 * payload size.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IRequest;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

public class Request implements IRequest {
    private static final int SIZE = 20;

    private static final int PAYLOAD_CHUNK = 4096;

    private final long id;

    private final Command cmd;

    private final int payloadSize;

    private final int pid;

    private final ByteBuffer payload;

    public Request(final ReadableByteChannel channel) throws IOException {
        final ByteBuffer header = readHeader(channel);
        this.id = header.getLong(0);
        this.cmd = Command.get(header.getInt(8));
        this.payloadSize = header.getInt(12);
        this.pid = header.getInt(16);
        this.payload = readPayload(channel);

    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public Command getCommand() {
        return this.cmd;
    }

    @Override
    public int getPid() {
        return this.pid;
    }

    @Override
    public int getPayloadSize() {
        return this.payloadSize;
    }

    @Override
    public ByteBuffer getPayload() {
        return this.payload;
    }

    @Override
    public String toString() {
        return new StringBuilder().append('[').append(getClass().getName()).append("   cmd=").append(this.cmd).append(" id=").append(this.id).append(
                " payloadSize=").append(this.payloadSize).append(']').toString();
    }

    private ByteBuffer readHeader(final ReadableByteChannel channel) throws IOException {
        final ByteBuffer header = Util.allocate(Request.SIZE);
        // A single read call must deliver the whole header. A count of -1 or 0 is treated as end
        // of stream, and any partial count fails instead of being retried.
        int nread = channel.read(header);
        if (nread <= 0) {
            throw new EOFException();
        }
        if (nread != Request.SIZE) {
            throw new IOException("incomplete request header");
        }
        // flip sets the limit to the bytes read and the position to 0, leaving the header in read
        // mode.
        header.flip();
        return header;
    }

    private ByteBuffer readPayload(final ReadableByteChannel channel) throws IOException {
        final int size = this.getPayloadSize();
        if (size < 0) {
            throw new IOException("invalid payload size");
        }
        // Starts with at most 4096 bytes and grows only as data arrives, so a declared size is
        // allocated in full only once that much data has actually been read.
        ByteBuffer payload = Util.allocate(Math.min(size, Request.PAYLOAD_CHUNK));
        while (payload.position() < size) {
            if (payload.remaining() == 0) {
                // Doubles the filled size but caps it at size, e.g. for size 10000 the buffer goes
                // 4096, then 8192, then 10000. The long arithmetic keeps 2 * position from
                // overflowing int.
                final int capacity = (int) Math.min((long) size, 2L * payload.position());
                final ByteBuffer grown = Util.allocate(capacity);
                payload.flip();
                grown.put(payload);
                payload = grown;
            }
            // A read returning 0 or -1 before the payload is complete fails the whole request.
            final int nread = channel.read(payload);
            if (nread <= 0) {
                throw new IOException("incomplete payload");
            }
        }
        // For size 0 the loop never runs and an empty buffer is returned.
        payload.flip();
        return payload;
    }

}
