/*
 * Single-bit masks that name what changed on a version or an asset. Each bit is distinct, so
 * callers can combine masks with OR and test each one with AND.
 */
package com.adobe.versioncue.wire.event;

public interface IChangeFlags {

    /**
     * Example: VERSION_XMP | ASSET_BASIC gives 0x41.
     */
    public static final int VERSION_XMP = 0x00000001;
    public static final int VERSION_THUMBNAIL = 0x00000004;
    public static final int VERSION_PROPERTY = 0x00000008;
    public static final int ASSET_BASIC = 0x00000040;
    public static final int ASSET_PROPERTIES = 0x00000080;
    public static final int ASSET_VERSIONS = 0x00000100;
    public static final int ASSET_ICON = 0x08000000;
    public static final int ASSET_CREATED = 0x20000000;
    public static final int ASSET_DELETED = 0x40000000;
    public static final int ASSET_PERMANENT_DELETED = 0x10000000;
}
