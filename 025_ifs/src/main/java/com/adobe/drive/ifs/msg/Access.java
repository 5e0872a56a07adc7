/*
 * Bit masks for access rights. The directory names alias the file-data bits they share, and two
 * combined masks group the read-like and write-like rights.
 */
package com.adobe.drive.ifs.msg;

public interface Access {

    /**
     * 0x80000000 is the int sign bit, so this constant is negative; test it with a mask, never
     * with < or >.
     */
    static final int GENERIC_READ = 0x80000000;
    static final int GENERIC_WRITE = 0x40000000;
    static final int GENERIC_ALL = 0x10000000;

    static final int FILE_READ_DATA = 0x00000001;
    static final int FILE_LIST_DIRECTORY = FILE_READ_DATA;

    static final int FILE_WRITE_DATA = 0x00000002;
    static final int FILE_ADD_FILE = FILE_WRITE_DATA;

    static final int FILE_APPEND_DATA = 0x00000004;
    static final int FILE_ADD_SUBDIRECTORY = FILE_APPEND_DATA;

    static final int FILE_READ_EA = 0x00000008;
    static final int FILE_WRITE_EA = 0x00000010;
    static final int FILE_EXECUTE = 0x00000020;
    static final int FILE_DELETE_CHILD = 0x00000040;
    static final int FILE_READ_ATTRIBUTES = 0x00000080;
    static final int FILE_WRITE_ATTRIBUTES = 0x00000100;

    /**
     * GENERIC_ALL appears in both combined masks, so a value carrying it matches READ_FLAGS and
     * WRITE_FLAGS alike.
     */
    static final int READ_FLAGS = GENERIC_READ | GENERIC_ALL | FILE_READ_DATA;

    static final int WRITE_FLAGS = GENERIC_WRITE | GENERIC_ALL | FILE_WRITE_DATA | FILE_APPEND_DATA;
}
