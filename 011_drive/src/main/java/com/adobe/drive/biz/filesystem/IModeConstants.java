package com.adobe.drive.biz.filesystem;

/**
 * Remote Asset Filesystem - C/C++ file "mode" information.
 *
 * Stat(2) and creat(2) define an integer "mode" which contains the type, owner
 * and access permission.
 */
public interface IModeConstants {
    /**
     * Type bits sit in 0xf000. Test with (mode & TYPE_MASK) == TYPE_DIR rather than a single-bit
     * check.
     */
    public static final int TYPE_MASK = 0xf000;
    public static final int TYPE_REG = 0x8000; // regular file
    public static final int TYPE_DIR = 0x4000; // directory

    public static final int USER_MASK = 0x01c0; // all owner permission bits
    public static final int USER_R = 0x0100; // owner's read permission
    public static final int USER_W = 0x0080; // owner's write permission
    public static final int USER_X = 0x0040; // owner's execute permission

    public static final int GROUP_MASK = 0x38;
    public static final int GROUP_R = 0x20;
    public static final int GROUP_W = 0x10;
    public static final int GROUP_X = 0x08;

    public static final int OTHER_MASK = 0x7;
    public static final int OTHER_R = 0x4;
    public static final int OTHER_W = 0x2;
    public static final int OTHER_X = 0x1;

    /**
     * DEFAULT_DIR_RO = 0x4000|0x100|0x40 = 0x4140, octal 040500.
     */
    public static final int DEFAULT_DIR_RO = TYPE_DIR | USER_R | USER_X;
    public static final int DEFAULT_DIR_RW = TYPE_DIR | USER_R | USER_W | USER_X;

    /**
     * No permission bits at all: a regular file with no read or write access.
     */
    public static final int DEFAULT_FILE_NA = TYPE_REG;
    public static final int DEFAULT_FILE_RO = TYPE_REG | USER_R;
    public static final int DEFAULT_FILE_RW = TYPE_REG | USER_R | USER_W;
}
