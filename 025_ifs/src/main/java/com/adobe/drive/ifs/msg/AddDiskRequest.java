/*
 * Decodes a fixed 778-byte add-disk message into a drive letter, server URI, user name and
 * password, reading each field at a fixed absolute offset.
 */
package com.adobe.drive.ifs.msg;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;

import java.nio.ByteBuffer;

public final class AddDiskRequest {
    private static final int SIZE = 778;

    private final char driveLetter;

    private final String serverURI;

    private final String username;

    private final String password;

    public AddDiskRequest(final ByteBuffer buf) throws FileSystemException {
        // A short buffer is rejected before any field is read, and since remaining() >= 778
        // implies limit >= 778, every absolute read below stays in bounds.
        if (buf.remaining() < AddDiskRequest.SIZE) {
            throw new FileSystemException(Errno.EINVAL, "incomplete AddDiskRequest");
        }
        this.driveLetter = buf.getChar(0);
        // The offsets fit two-byte characters: 2 + 260*2 = 522, 522 + 64*2 = 650, and 650 + 64*2 =
        // 778 = SIZE.
        this.serverURI = Util.extractString(buf, 2, 260);
        this.username = Util.extractString(buf, 522, 64);
        this.password = Util.extractString(buf, 650, 64);
    }

    public char getDriveLetter() {
        return this.driveLetter;
    }

    public String getServerURI() {
        return this.serverURI;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    @Override
    public String toString() {
        // Only the drive letter is printed; the URI and credentials are left out.
        return new StringBuilder().append('[').append(getClass().getName()).append(" -").append(" drive: ").append(this.driveLetter)
                .append(']').toString();
    }

}
