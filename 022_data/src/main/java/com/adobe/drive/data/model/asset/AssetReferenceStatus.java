/*
 * Lists the states of an asset reference, each bound to a fixed integer code from 100 to 109,
 * which getStatusCode returns.
 */
package com.adobe.drive.data.model.asset;

public enum AssetReferenceStatus {
    ORIGINAL(100),
    MOVED(101),
    REPLACED(102),
    MISSING(103),
    UNREACHABLE(104),
    ADDED(105),
    RENAMED(106),
    MOVED_AND_RENAMED(107),
    ADDED_AND_RENAMED(108),
    UNPARSABLE(109);

    private final int statusCode;

    AssetReferenceStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
