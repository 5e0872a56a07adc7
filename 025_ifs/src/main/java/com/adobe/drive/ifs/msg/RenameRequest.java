/*
 * Decodes a 536-byte rename message: a file id at offset 0, a replace-if-exists flag at 8, and the
 * new name from offset 12.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class RenameRequest {
    private static final int SIZE = 536;

    private final long fileId;
    private final boolean renameIfExists;
    private final String newName;

    public RenameRequest(final ByteBuffer buf) throws FileSystemException {
        if (buf.remaining() < RenameRequest.SIZE) {
            throw new FileSystemException(Errno.EINVAL, "incomplete RenameRequest");
        }
        this.fileId = buf.getLong(0);
        // Any nonzero int means the target may be replaced, and RenameHandler then skips its
        // collision check.
        this.renameIfExists = buf.getInt(8) != 0;
        // 0xc is offset 12; with two-byte characters the name ends at 12 + 261*2 = 534, inside
        // SIZE 536.
        this.newName = Util.extractString(buf, 0xc, 261);
    }

    public long getFileId() {
        return this.fileId;
    }

    public boolean isRenameIfExists() {
        return this.renameIfExists;
    }

    public String getNewName() {
        return this.newName;
    }

    @Override
    public String toString() {
        return new StringBuilder().append('[').append(getClass().getName()).append(" -").append(" fileId: ").append(getFileId()).append(']')
                .toString();
    }
}
