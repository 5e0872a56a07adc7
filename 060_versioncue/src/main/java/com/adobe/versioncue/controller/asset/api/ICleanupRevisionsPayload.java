/*
 * Result of a revision cleanup: the number of asset versions removed and the file system space
 * freed.
 */
package com.adobe.versioncue.controller.asset.api;

public interface ICleanupRevisionsPayload {
    public abstract int getRemovedAssetVersionsCount();

    public abstract long getFreedFilesystemSpace();
}
