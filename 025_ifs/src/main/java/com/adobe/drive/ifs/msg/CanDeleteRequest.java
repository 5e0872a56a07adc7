/*
 * Decodes a can-delete message, which holds only the file id in its first eight bytes.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class CanDeleteRequest {
    private static final int SIZE = 8;

    private final long fileId;

    public CanDeleteRequest(final ByteBuffer buf) throws FileSystemException {
        if (buf.remaining() < CanDeleteRequest.SIZE) {
            throw new FileSystemException(Errno.EINVAL, "incomplete CanDeleteRequest");
        }
        // An absolute read at index 0 leaves the buffer's position unchanged, so the payload stays
        // readable for other code.
        this.fileId = buf.getLong(0);
    }

    public long getFileId() {
        return this.fileId;
    }

    @Override
    public String toString() {
        return new StringBuilder().append('[').append(getClass().getName()).append(" -").append(" fileId: ").append(getFileId()).append(']')
                .toString();
    }

}
