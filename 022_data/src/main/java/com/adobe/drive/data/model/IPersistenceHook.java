package com.adobe.drive.data.model;

/**
 * Implemented by objects that need notice of their own deletion.
 */
public interface IPersistenceHook
{
    // Should not do DB or model object write operations
    void onDelete();
}
