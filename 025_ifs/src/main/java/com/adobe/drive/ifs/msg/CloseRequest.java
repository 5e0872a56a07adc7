/*
 * Decodes a 16-byte close message into a file id and a flag asking for the file to be deleted on
 * close.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class CloseRequest {
    private static final int SIZE = 16;

    private final long fileId;
    private final boolean deleteFile;

    public CloseRequest(final ByteBuffer buf) throws FileSystemException {
        if (buf.remaining() < CloseRequest.SIZE) {
            throw new FileSystemException(Errno.EINVAL, "incomplete CloseRequest");
        }
        this.fileId = buf.getLong(0);
        // Any nonzero int at offset 8 counts as true; bytes 12 to 15 are never read.
        this.deleteFile = buf.getInt(8) != 0;
    }

    public long getFileId() {
        return this.fileId;
    }

    public boolean getDeleteFile() {
        return this.deleteFile;
    }

    @Override
    public String toString() {
        return new StringBuilder().append('[').append(getClass().getName()).append(" -").append(" fileId: ").append(getFileId()).append(" delete: ")
                .append(getDeleteFile()).append(']').toString();
    }

}
