/*
 * Bit flags for the sections of a file-system item; each is a distinct power of two, so masks
 * combine by OR, e.g. BASIC|ICON = 0xA.
 */
package com.adobe.drive.internal.data.manager;

/**
 * 描述文件系统各部分的类型 
 */
public interface ISectionsTypes {
    /*bach数据类型分类*/
    final int IDENTIFICATION = 0x1;
    final int BASIC = 0x2;
    final int PROPERTY = 0x4;
    final int ICON = 0x8;
    final int CONTENT = 0x10;
    
    /*版本子项数据分类*/
    final int VERSION_XMP = 0x400;
    final int VERSION_THUMBNAIL = 0x800;
    final int VERSION_PROPERTY = 0x1000;
}
