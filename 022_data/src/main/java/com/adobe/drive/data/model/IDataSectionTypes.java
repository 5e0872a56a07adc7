/*
 * Deprecated bit-flag constants naming sections of asset and version data. Each is a distinct
 * power of two, so sections can be combined with bitwise OR and tested with AND.
 */
package com.adobe.drive.data.model;

@Deprecated
public interface IDataSectionTypes
{
    // Asset related
    public static final int IDENTIFICATION = 0x0001;
    public static final int BASIC = 0x0002;
    public static final int PROPERTY = 0x0004;
    public static final int ICON = 0x0008;
    public static final int CONTENT = 0x0010;
    
    // Version related
    public static final int VERSION_XMP = 0x0400;
    public static final int VERSION_THUMBNAIL = 0x0800;
    public static final int VERSION_PROPERTY = 0x1000;
}
