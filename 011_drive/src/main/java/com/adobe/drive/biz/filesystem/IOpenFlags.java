package com.adobe.drive.biz.filesystem;

/**
 * Flags accepted when opening a file.
 */
public interface IOpenFlags {
    /**
     * Access mode mask.
     */
    public static final int O_ACCMODE = 0x003;
    /**
     * Read only.
     */
    public static final int O_RDONLY = 0x000;
    /**
     * Write only.
     */
    public static final int O_WRONLY = 0x001;
    /**
     * Read/Write access
     */
    public static final int O_RDWR = 0x002;
    /**
     * Append.
     */
    public static final int O_APPEND = 0x008;

    /**
     * Truncate a file.
     */
    public static final int O_TRUNC = 0x00400;

    /**
     * 0x003|0x008|0x400 = 0x40B. Bits outside this mask are not among the handled flags.
     */
    static final int SUPPORTED_FLAGS = O_ACCMODE | O_APPEND | O_TRUNC;
}
