/*
 * Plain list of constants, one per kind of model object, such as asset, server, script, icon and
 * metadata view.
 */
package com.adobe.drive.data.model;

public enum SequenceEnum
{
    ASSET,
    ASSET_PROPERTY,
    LOCK,
    MOUNT_POINT,
    RESOURCE,
    SERVER,
    THUMBNAIL,
    VERSION,
    VERSION_PROPERTY,
    VNODE,
    XMP_METADATA,
    SCRIPT,
    ICON,
    METADATAVIEW
    ;
}
