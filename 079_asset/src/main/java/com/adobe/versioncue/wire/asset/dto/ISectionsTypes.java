/*
 * Section flags, each a distinct single bit, so they combine with OR and are tested with AND, as
 * GetChildrenDTO.toString does.
 */
package com.adobe.versioncue.wire.asset.dto;

public interface ISectionsTypes {
    // 0x00000001 (1)
    static final int IDENTIFICATION = 0x00000001;

    // 0x00000002 (2)
    static final int BASIC = 0x00000002;

    // 0x00000004 (4)
    static final int PROPERTY = 0x00000004;

    // 0x00000008 (8)
    static final int ICON = 0x00000008;

    // 0x00000010 (16)
    static final int CONTENT = 0x00000010;

    /**
     * 0x00000400 (1024)
     */
    static final int VERSION_XMP = 0x00000400;

    /**
     * 0x00000800 (2048)
     */
    static final int VERSION_THUMBNAIL = 0x00000800;

    // 0x00001000 (4096)
    static final int VERSION_PROPERTY = 0x00001000;
}
