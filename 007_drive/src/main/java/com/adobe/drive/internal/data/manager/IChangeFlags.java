package com.adobe.drive.internal.data.manager;

/**
 * 用于资产改变类型的声明，客户端使用二进制的方式来标记具体资产改变了哪些内容：
 * 1.Version xmp ，
 * 2.Version thumbnail ，
 * 3.Version property ，
 * 4.Asset basic ，
 * 5.Asset properties ，
 * 6.Asset versions ，
 * 7.Asset icon ，
 * 8.Asset created ，
 * 9.Asset deleted ，
 * 10.Asset permanent_deleted
 */
public interface IChangeFlags {
    
    /**
     * Every flag is a single bit, so several changes combine into one int with | and are tested
     * with &. Version flags use the low bits and asset flags the higher ones.
     */
    static final int ASSET_ICON = 0x8000000;
    
    static final int ASSET_CREATED = 0x20000000;
    
    static final int ASSET_DELETED = 0x40000000;
    
    static final int ASSET_PERMANENT_DELETED = 0x10000000;
    
    static final int ASSET_BASIC = 0x40; //基本的改变，include name,size,modified,versions,size,beforeParentId,parent
    
    static final int ASSET_PROPERTIES = 0x80; //属性(domain)改变
    
    static final int ASSET_VERSIONS = 0x100; //version number 改变


    static final int VERSION_XMP = 0x1; //version xmp改变
    
    static final int VERSION_THUMBNAIL = 0x4; //version thumbnail改变
    
    static final int VERSION_PROPERTY = 0x8; //version property 改变
}
