package com.adobe.drive.model.type;

/**
 *
 * Flags that are associated with every type of Asset.
 */
public enum Flag {
    
    /**
     * Reordering changes ordinal() and the order values() returns.
     */
    CAMERA_RAW,
    HAS_XMP,
    HAS_ICON;

}
