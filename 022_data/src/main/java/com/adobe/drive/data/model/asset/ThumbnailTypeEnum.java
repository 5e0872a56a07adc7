package com.adobe.drive.data.model.asset;

/**
 * Type of thumbnail
 */
public enum ThumbnailTypeEnum {
	/**
	 * Only two kinds exist, so a switch over this enum covers every case with these two.
	 */
	SMALL,
	PREVIEW
}
