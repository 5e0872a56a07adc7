package com.adobe.drive.model.type;

/**
 * The type of content that can be associated with an Asset.
 */
public enum DataType {
    /**
     * Declaration order fixes ordinal() and the order values() returns.
     */
    BASIC,
    ASSET_PROPERTY,
    VERSION_PROPERTY,
    XMP,
    CONTENT,
    VERSION,
    ICON;
}
