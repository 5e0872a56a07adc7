package com.adobe.versioncue.wire.asset.dto;

/**
 * Status Codes for all asset related services. Each service can have its
 * specific status Codes.
 * 
 */
public interface IStatusCodes {

	/**
	 * Status Code to indicate everything was ok.
	 * 
	 * E.g. for {@link IServiceNames#MOVE},{@link IServiceNames#CREATE}
	 */
	public static final int STATUS_OK = 0;

	/**
	 * Status Code to indicate an unsupported assetType
	 */
	public static final int STATUS_UNSUPPORTED_TYPE = -3;
	
	/**
	 * Status Code which indicates that an asset could not be found.
	 * 
	 * Service: {@link IServiceNames#GET}
	 */
	public static final int STATUS_ASSET_NOT_FOUND = 435;

	/**
	 * Status Code which indicates that an asset was locked.
	 */
	public static final int STATUS_ASSET_LOCKED = 465;
	
	/**
	 * Status Code which indicates that the given controller could not be found.
	 * 
	 * Service: {@link IServiceNames#MOUNT}
	 */
	public static final int STATUS_CONTROLLER_NOT_FOUND = 1450;


}
