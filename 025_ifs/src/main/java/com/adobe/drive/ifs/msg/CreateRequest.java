/*
 * Decodes a fixed 544-byte create/open message into these fields: drive letter, file name, flag
 * and attribute words, create options, disposition, desired access mask and share access. The
 * constructor checks the length, then reads every field by absolute offset. The boolean accessors
 * each test a single bit of the stored flags or options.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class CreateRequest {
    private static final int SIZE = 544;

    private static final int FILE_DIRECTORY_FILE = 0x00000001;

    private static final int FILE_NON_DIRECTORY_FILE = 0x00000040;

    private static final int SL_OPEN_TARGET_DIRECTORY = 0x0004;

    private final char driveLetter;

    private final String filename;

    private final short flags;

    private final short attr;

    private final int options;

    private final CreateDisposition createDisp;

    private final int desiredAccess;

    private final ShareAccess shareAccess;

    public CreateRequest(final ByteBuffer buf) throws FileSystemException {
        if (buf.remaining() < CreateRequest.SIZE) {
            throw new FileSystemException(Errno.EINVAL, "incomplete CreateRequest");
        }
        this.driveLetter = buf.getChar(0);
        // With two-byte characters the name ends at 2 + 261*2 = 524, which is where flags start.
        this.filename = Util.extractString(buf, 2, 261);
        this.flags = buf.getShort(524);
        this.attr = buf.getShort(526);
        this.options = buf.getInt(528);
        // An unknown disposition makes CreateDisposition.get throw IllegalArgumentException out of
        // this constructor instead of FileSystemException.
        this.createDisp = CreateDisposition.get(buf.getInt(532));
        this.desiredAccess = buf.getInt(536);
        // The 16-bit share field ends at 542, so bytes 542 and 543 are never read.
        this.shareAccess = new ShareAccess(buf.getShort(540));
    }

    public char getDriveLetter() {
        return this.driveLetter;
    }

    public String getFileName() {
        return this.filename;
    }

    public boolean isOpenTargetDir() {
        if ((CreateRequest.SL_OPEN_TARGET_DIRECTORY & this.flags) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Bit 0x01 of options requests a directory and 0x40 a non-directory; each is reported as
     * given, even when both are set.
     */
    public boolean isCreateDir() {
        if ((CreateRequest.FILE_DIRECTORY_FILE & this.options) != 0) {
            return true;
        }
        return false;
    }

    public boolean isNonDirectoryFile() {
        if ((CreateRequest.FILE_NON_DIRECTORY_FILE & this.options) != 0) {
            return true;
        }
        return false;
    }

    public short getAttr() {
        return this.attr;
    }

    public CreateDisposition getCreateDisp() {
        return this.createDisp;
    }

    public int getDesiredAccess() {
        return this.desiredAccess;
    }

    public ShareAccess getShareAccess() {
        return this.shareAccess;
    }

    @Override
    public String toString() {
        return new StringBuilder().append('[').append(getClass().getName()).append("   path: ").append(this.filename).append(']').toString();
    }
}
