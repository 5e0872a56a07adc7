/*
 * Enumerates filesystem error codes, each holding the integer getValue returns;
 * FileSystemException and XAttrResult carry one to tell callers why an operation failed.
 */
package com.adobe.drive.biz.filesystem;

public enum Errno {
    EPERM(0x01),
    ENOENT(0x02),
    EINTR(0x04),
    EIO(0x05),
    ENOEXEC(0x08),
    EBADF(0x09),

    EACCES(0x0d),
    EEXIST(0x11),
    EBUSY(0x10),
    ENOTDIR(0x14),
    EISDIR(0x15),

    EINVAL(0x16),

    ENOTEMPTY(0x42),
	ESTALE(0x46),
	
    ENOATTR(0x5d),
    ;

    private final int value;

    private Errno(int value) {
        this.value = value;
    }

    /**
     * returns POSIX value.
     */
    public int getValue(){
        return value;
    }
}
