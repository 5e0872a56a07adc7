/*
 * Checked exception that pairs an Errno with either a message or a cause, so a failure always
 * reaches the caller with an error code attached.
 */
package com.adobe.drive.biz.filesystem;

public class FileSystemException extends Exception {

    private static final long serialVersionUID = 1L;
    private final Errno errno;

    public FileSystemException(Errno errno, String message) {
        super(message);
        this.errno = errno;
    }


    public FileSystemException(Errno errno, Throwable cause) {
        super(cause);
        this.errno = errno;
    }

    public Errno getErrno() {
        return errno;
    }
}
