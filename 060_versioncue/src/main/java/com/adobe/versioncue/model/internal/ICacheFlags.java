/*
 * Integer cache-flag identifiers in separate numbering groups: asset flags run 1 to 5, while
 * asset-version values overlap them and each other, so each constant only has meaning within its
 * own group.
 */
package com.adobe.versioncue.model.internal;

public interface ICacheFlags
{
    /* Asset Flags */
    public static final int ASSET_BASIC = 1;
    public static final int ASSET_CONTENT = 2;
    public static final int ASSET_METADATA = 3;
    public static final int ASSET_VERSIONS = 4;
    public static final int ASSET_ALTERNATES = 5;
    
    /* Asset Version Flags */
    public static final int ASSETVERSION_XMP = 1;
    public static final int ASSETVERSION_THUMBNAIL = 2;
    public static final int ASSETVERSION_FLAG_HAS_XMP = 0;
    public static final int ASSETVERSION_FLAG_IS_CAMERA_RAW = 1;
}
