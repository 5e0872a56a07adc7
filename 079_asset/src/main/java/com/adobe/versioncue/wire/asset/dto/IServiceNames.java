package com.adobe.versioncue.wire.asset.dto;

/**
 * String values of the asset service names. The string, not the constant name, identifies a
 * service, so each value must stay unique within this interface.
 */
public interface IServiceNames {

	/**
	 * Service: wire.asset.create_1
	 * 
	 * see {@link CreateDTO} for parameters & {@link AssetResultItemDTO} as
	 * result
	 */
	public static final String CREATE = "wire.asset.create_1";

	/**
	 * Service: wire.asset.ingest_1
	 * 
	 * see {@link IngestDTO} for parameters & {@link AssetResultItemDTO} as
	 * result
	 */
	public static final String INGEST = "wire.asset.ingest_1";

	/**
	 * Service: wire.asset.upload_1
	 * 
	 * see {@link UploadDTO} for parameters & {@link AssetResultItemDTO} as
	 * result
	 */
	public static final String UPLOAD = "wire.asset.upload_1";

	/**
	 * Service: wire.asset.move_1
	 * 
	 * see {@link MoveDTO} for parameters & {@link MoveResultDTO} as
	 * result
	 */
	public static final String MOVE = "wire.asset.move_1";

	/**
	 * Service: wire.asset.copy_1
	 * 
	 * see {@link MoveDTO} for parameters & {@link MoveResultDTO} as result
	 */
	public static final String COPY = "wire.asset.copy_1";

	/**
	 * Service: wire.asset.checkin_1
	 * 
	 * see {@link CheckInDTO} for parameters & {@link AssetResultItemDTO} as result
	 */
	public static final String CHECKIN = "wire.asset.checkin_1";

	/**
	 * Service: wire.asset.checkout_1
	 * 
	 * see {@link AssetDTO} for parameters & {@link AssetResultItemDTO} as result
	 */
	public static final String CHECKOUT = "wire.asset.checkout_1";

	/**
	 * Service: wire.asset.cancellock_1
	 * 
	 * see {@link LockTokenDTO} for parameters & void
	 */
	public static final String CANCELLOCK = "wire.asset.cancellock_1";

	/**
	 * Service: wire.asset.delete_1
	 * 
	 * see {@link DeleteDTO} for parameters & void
	 */
	public static final String DELETE = "wire.asset.delete_1";

	/**
	 * Service: wire.asset.getDeleted_1
	 * 
	 * see {@link GetDeletedDTO} & {@link BrowseResultDTO} as result
	 */
	public static final String GET_DELETED = "wire.asset.getDeleted_1";

	/**
	 * Service: wire.asset.undelete_1
	 * 
	 * see {@link UnDeleteDTO} & Result is void
	 */
	public static final String UNDELETE = "wire.asset.undelete_1";

	/**
	 * Service: wire.asset.get_1
	 * 
	 * see {@link AssetDTO} as parameters & {@link AssetResultItemDTO} as result
	 */
	public static final String GET = "wire.asset.get_1";

	/**
	 * Service: wire.asset.getChildren_1
	 * 
	 * see {@link GetChildrenParameterDTO} for parameter & {@link BrowseResultDTO} as result
	 */
	public static final String GET_CHILDREN = "wire.asset.getChildren_1";

	/**
	 * Service: wire.asset.getVersions_1
	 * 
	 * see {@link GetVersionsParameterDTO} for parameter & {@link BrowseResultDTO} as result
	 */
	public static final String GET_VERSIONS = "wire.asset.getVersions_1";

	/**
	 * Service: wire.asset.promoteVersions_1
	 * 
	 * see {@link PromoteToCurrentDTO} for parameter & {@link PromoteToCurrentResultDTO} as result
	 */
	public static final String PROMOTE_VERSIONS = "wire.asset.promoteVersions_1";

	/**
	 * Service: wire.asset.deleteVersions_1
	 * 
	 * see {@link DeleteVersionsDTO} for parameter & void
	 */	
	public static final String DELETE_VERSIONS = "wire.asset.deleteVersions_1";
	
	/**
	 * Service: wire.asset.mount_1
	 * 
	 * see {@link MountDTO} for parameter & {@link MountResultDTO} as result
	 */
	public static final String MOUNT = "wire.asset.mount_1";
	
	/**
	 * Service: wire.asset.setxmp_1
	 * 
	 * see {@link SetXMPDTO} for parameter & {@link AssetResultItemDTO} as result
	 */
	public static final String SET_XMP = "wire.asset.setxmp_1";
	
	/**
	 * Service: wire.asset.getmetadataview_1
	 * 
	 * see {@link GetMetadataViewDTO} for parameter & {@link MetadataNodeDTO} as result
	 */
	public static final String GET_METADATA_VIEW = "wire.asset.getmetadataview_1";
	
	/**
	 * Service: wire.asset.previewthumbnail_1
	 * 
	 * see {@link PreviewThumbnailParameterDTO} for parameters & {@link PreviewResultDTO} as result
	 */
	public static final String GET_PREVIEW_THUMBNAIL = "wire.asset.previewthumbnail_1";

	/**
	 * The abbreviations in these values are not consistent ("remVersionProp" but "getVersProp"),
	 * so copy each value exactly rather than deriving one name from another.
	 */
	public static final String REMOVE_VERSION_PROPERTIES = "wire.asset.remVersionProp_1";

	/**
	 * Parameter type is RemoveAssetPropertiesParameterDTO.
	 */
	public static final String REMOVE_ASSET_PROPERTIES = "wire.asset.remAssetProp_1";
	
	/**
	 * Result type is PropertiesResultDTO, shared with GET_ASSET_PROPERTIES.
	 */
	public static final String GET_VERSION_PROPERTIES = "wire.asset.getVersProp_1";

	/**
	 * Result type is PropertiesResultDTO, shared with GET_VERSION_PROPERTIES.
	 */
	public static final String GET_ASSET_PROPERTIES = "wire.asset.getAssetProp_1";
	
	public static final String SET_ASSET_PROPERTIES = "wire.asset.setAssetProp_1";
	
	public static final String ADD_VERSION_PROPERTIES = "wire.asset.addVersProp_1";
	
	public static final String ADD_ASSET_PROPERTIES = "wire.asset.addAssetProp_1";

}
