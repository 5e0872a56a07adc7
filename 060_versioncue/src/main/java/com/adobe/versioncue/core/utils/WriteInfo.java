package com.adobe.versioncue.core.utils;

import java.sql.Timestamp;

/**
 * Information about a write operation.
 */
public class WriteInfo implements IWriteInfo
{

    /**
     * Returned by getAccessURI().
     */
    private String physicalId;

    private long writtenBytes;

    private Timestamp moddate;

    /**
     * @param inPhysicalId
     *        physical identifier of the file being written
     * @param inWrittenBytes
     *        the number of bytes written
     */
    public WriteInfo(String inPhysicalId, long inWrittenBytes)
    {
        physicalId = inPhysicalId;
        writtenBytes = inWrittenBytes;
        // The modification date is the time of construction.
        moddate = new Timestamp(System.currentTimeMillis());
    }

    /**
     * @param inPhysicalId
     *        physical identifier of the file being written
     * @param inWrittenBytes
     *        the number of bytes written
     * @param inLastModifiedTime
     *        the file's last modification time.
     */
    public WriteInfo(String inPhysicalId, long inWrittenBytes,
            Timestamp inLastModifiedTime)
    {
        physicalId = inPhysicalId;
        writtenBytes = inWrittenBytes;
        // A null time falls back to now, so getModificationDate() never returns null.
        moddate = (inLastModifiedTime == null) ? new Timestamp(System
                .currentTimeMillis()) : inLastModifiedTime;
    }

    public String getAccessURI()
    {
        return physicalId;
    }

    /**
     * @return Returns the writtenBytes.
     */
    public long getWrittenBytes()
    {
        return writtenBytes;
    }

    public Timestamp getModificationDate()
    {
        return moddate;
    }

}
