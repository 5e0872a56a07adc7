package com.adobe.versioncue.core.utils;

import java.sql.Timestamp;

/**
 * Interface describing the information about an object write operation.
 */
public interface IWriteInfo
{
    String getAccessURI();

    /**
     * Number of bytes written by the operation.
     */
    long getWrittenBytes();

    Timestamp getModificationDate();

}
