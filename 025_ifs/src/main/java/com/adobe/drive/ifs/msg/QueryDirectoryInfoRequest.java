/*
 * Decodes a 544-byte directory-listing message. It holds the directory's file id, a flags word
 * whose bits select restart-scan and index-specified, a start index, an optional name filter and a
 * local index.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class QueryDirectoryInfoRequest {
    private static final int SIZE = 544;

    private static final int AD_DIR_INFO_INDEX_SPECIFIED = 0x00000001;

    private static final int AD_DIR_INFO_RESTART_SCAN = 0x00000002;

    private final long fileId;

    private final int flags;

    private final int index;

    private final String filename;

    private final int localIdx;

    public QueryDirectoryInfoRequest(final ByteBuffer buf) throws FileSystemException {
        if (buf.remaining() < QueryDirectoryInfoRequest.SIZE) {
            throw new FileSystemException(Errno.EINVAL, "incomplete QueryDirectoryInfoRequest");
        }
        this.fileId = buf.getLong(0);
        this.flags = buf.getInt(8);
        this.index = buf.getInt(12);
        // With two-byte characters the name spans 16 to 16 + 261*2 = 538, and localIdx then
        // follows at 540.
        this.filename = QueryDirectoryInfoRequest.checkFilename(Util.extractString(buf, 16, 261));
        this.localIdx = buf.getInt(540);
    }

    public long getFileId() {
        return this.fileId;
    }

    /**
     * Bit 0x02 of flags is independent of bit 0x01, so both may be set at once.
     */
    public boolean isRestartScan() {
        if ((this.flags & QueryDirectoryInfoRequest.AD_DIR_INFO_RESTART_SCAN) != 0) {
            return true;
        }
        return false;
    }

    public boolean isIndexSpecified() {
        if ((this.flags & QueryDirectoryInfoRequest.AD_DIR_INFO_INDEX_SPECIFIED) != 0) {
            return true;
        }
        return false;
    }

    public int getIndex() {
        return this.index;
    }

    public String getFilename() {
        return this.filename;
    }

    public int getLocalIndex() {
        return this.localIdx;
    }

    @Override
    public String toString() {
        return new StringBuilder().append('[').append(getClass().getName()).append(" -").append(" fileId: ").append(this.fileId).append(']')
                .toString();
    }

    private static String checkFilename(final String name) {
        // An empty name becomes null, so getFilename returns null rather than "" when the field is
        // blank.
        return name.length() == 0 ? null : name;
    }

}
