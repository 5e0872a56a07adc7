package com.adobe.versioncue.wire.file.dto;

/**
 * Service names of the file transfer DTOs.
 *
 */
public interface IServiceNames
{
    /**
     * DTO name for reading a chunk from an open file handle.
     */
    public static final String READ = "wire.asset.file.read_1";

    /**
     * DTO name for opening a file and getting a handle
     * to read it in chunks until the CLOSE dto is received.
     */
    public static final String OPEN = "wire.asset.file.open_1";

    /**
     * DTO name for closing a open file handle.
     */
    public static final String CLOSE = "wire.asset.file.close_1";
}
