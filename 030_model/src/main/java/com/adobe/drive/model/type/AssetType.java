package com.adobe.drive.model.type;

/**
 *  This describes whether a specific Asset is a file or a file container
 */
public enum AssetType {
    /**
     * Reordering these changes ordinal() and the compareTo order.
     */
    FILE_CONTAINER,
    FILE;
}
