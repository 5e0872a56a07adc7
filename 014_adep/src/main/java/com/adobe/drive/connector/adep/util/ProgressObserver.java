/*
 * Callback receiving work-done increments and updates to the expected total size.
 */
package com.adobe.drive.connector.adep.util;

public interface ProgressObserver {
    void worked(int i);
    void updateTotalSize(long totalSize);
}
