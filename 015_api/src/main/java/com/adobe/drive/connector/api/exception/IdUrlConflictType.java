/*
 * Kinds of conflict that IdUrlConflictException reports through getConflictType.
 */
package com.adobe.drive.connector.api.exception;

public enum IdUrlConflictType {
    REPLACED,
    MOVED_AND_REPLACED,
    MOVED;
}
