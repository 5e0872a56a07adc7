package com.adobe.drive.data.model;

/**
 * Error codes shared by both the CmisFs provider and its consumers.
 *
 */
public enum ErrorCodeEnum
{
    // Client errors. Occur when the client passes invalid input
    INVALID_PARAMETER(1001),
    INVALID_ID(1002),
    INVALID_OFFSET(1003),
    INVALID_PATH(1004),
    INVALID_REFERENCE(1005),
    
    // Service errors. Occur when the cmisfs server encounters a problem.
    ASSET_NOT_FOUND(2001),
    PERMISSION_DENIED(2002),
    ASSET_ALREADY_EXISTS(2003),
    CHECKOUT_FAILED(2004),
    CHECKIN_FAILED(2005),
    LOCK_CREATION_FAILED(2006),
    UPLOAD_FAILED(2007),
    PROJECT_NOT_FOUND(2008),
    DELETE_FAILED(2009),
    VERSION_CREATION_FAILED(2010),
    VERSION_PROMOTION_FAILED(2011),
    VERSION_NOT_FOUND(2012),
    VERSION_DELETION_FAILED(2013),
    SERVER_NOT_MOUNTED(2014),
    MOUNTPOINT_NOT_FOUND(2015),
    ASSET_REFERENCE_CREATION_FAILED(2016),
    PROJECT_ALREADY_EXISTS(2017),
    PROJECT_CREATION_FAILED(2018),
    PROJECT_DELETION_FAILED(2019),
    CONTAINER_NOT_EMPTY(2020),
    SERVER_NOT_FOUND(2021),
    SERVER_MOUNT_FAILED(2022),
    SERVER_UNMOUNT_FAILED(2023),
    INGESTION_FAILED(2024),
    PREFERENCES_CREATE_FAILED(2025),
    PREFERENCES_GET_FAILED(2026),
    PREFERENCES_SAVE_FAILED(2027),
    SEARCH(2028),
    RESTORE(2029),
    PROJECT_RENAME_FAILED(2030),
    PROJECT_SAVE_PROPERTIES(2031),
    SEARCH_CRITERIA(2032),
    SERVER_REMOVE_DIRTY(2033),
    SERVER_REMOVE_FAILED(2034),
    GET_RESOURCE_FAILED(2045),
    VERSION_PREV_THUMBNAIL(2066),
    VERSION_XMP(2067),
    ASSET_IN_USE(2068),
	LOCK_REVOKED(2069),
	METADATA_VIEW(2070),
	ASSET_SYNCHRONIZATION_FAILED(2071),
	ASSET_OPENED_BY_POINT_PRODUCT(2072),
	PROPERTIES_DEFINITION_RETRIEVING_FAILED(2073),

	
	/**
	 * Move-cache failures have their own block starting at 2100.
	 */
	MOVE_CACHE_IMPOSSIBLE(2100),
	MOVE_CACHE_FAILED(2101),
	MOVE_CACHE_TO_CHILD(2102),
	MOVE_CACHE_TO_INVALID(2103),
	MOVE_CACHE_TO_INSUFFICIENT(2104),

    /**
     * These mount codes sit at 2210 and 2220, apart from the other server codes in 2014 to 2023.
     */
    SERVER_ALREADY_MOUNTED(2210),
    MOUNTPOINT_OPEN_FAILED(2220),
    
    RESTART_REQUIRED(2230),

    // I/O errors communicating with the repository provider
	PROVIDER_IO_ERROR(3001),
    SERVICE_IO_ERROR(3002),
    
    // Internal error in service execution (doesn't fit the scope of other service errors)
    SERVICE_INTERNAL_ERROR(3003),
    PROVIDER_UNAUTHORIZED(3004),
	MODIFY_VERSION_PROPERTIES(3005),
    PROVIDER_UNTRUSTED_SERVER_CERTIFICATE(3006),
    
    ERROR_GETSCRIPT(3010),
    ID_URL_CONFLICT(3011),
    
    VERSION_READ_FAILED(3012),
    INVALID_URL(3013),
    OVERWRITE_ERROR(3014),
    
    // Errors from the remote handlers
    REMOTE_HANDLER_NOT_IMPLEMENTED(5000),
    
    // Errors related to asset synchronization
    OFFLINE_WORK_CONFLICT(8000);
    
    ;
    
    /**
     * Ranges: 1xxx client input, 2xxx service, 3xxx provider I/O and internal, 5xxx remote
     * handlers, 8xxx synchronization. Codes skip values (2034 then 2045), so they cannot be
     * derived from ordinal().
     */
    private final int errorCode;
    
    private ErrorCodeEnum(int errorCode)
    {
        this.errorCode = errorCode;
    }
    
    /**
     * Returns the fixed number, not ordinal(). The enum is shared with consumers, so changing a
     * value breaks their mapping, while reordering constants does not.
     */
    public int getErrorCode()
    {
        return errorCode;
    }
}
