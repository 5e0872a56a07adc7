/*
 * Decodes a 24-byte read message: a file id, a 64-bit offset and a 32-bit length, read at offsets
 * 0, 8 and 16.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class ReadRequest {
    private static final int SIZE = 24;

    private final long fileId;

    private final long offset;

    private final int length;

    public ReadRequest(final ByteBuffer buf) throws FileSystemException {
        // Bytes 20 to 23 lie inside SIZE but are never read.
        if (buf.remaining() < ReadRequest.SIZE) {
            throw new FileSystemException(Errno.EINVAL, "incomplete ReadRequest");
        }
        this.fileId = buf.getLong(0);
        this.offset = buf.getLong(8);
        // The length is taken as a signed int, so an unsigned value above 0x7FFFFFFF in the
        // message arrives negative.
        this.length = buf.getInt(16);
    }

    public long getFileId() {
        return this.fileId;
    }

    public long getOffset() {
        return this.offset;
    }

    public int getLength() {
        return this.length;
    }

    @Override
    public String toString() {
        return new StringBuilder().append('[').append(getClass().getName()).append(" -").append(" fileId: ").append(this.fileId).append(" offset: ").append(
                this.offset).append(" length: ").append(this.length).append(']').toString();
    }

}
