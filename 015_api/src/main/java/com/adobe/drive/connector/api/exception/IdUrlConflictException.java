/*
 * RemoteHandlerException that carries an IdUrlConflictType fixed at construction, letting callers
 * branch on REPLACED, MOVED or MOVED_AND_REPLACED.
 */
package com.adobe.drive.connector.api.exception;

public class IdUrlConflictException extends RemoteHandlerException{

    private IdUrlConflictType conflictType;

    public IdUrlConflictException(IdUrlConflictType conflictType, String errorMessage) {
        super(errorMessage);
        this.conflictType = conflictType;
    }

    public IdUrlConflictType getConflictType(){
        return conflictType;
    }
}
