/*
 * Describes one version of an asset: ids, version and asset paths, dates, content size, MIME type,
 * version and asset property maps, modification details, optional thumbnail and XMP payloads as
 * byte arrays, and cache strings. Unlike IAssetResult, it has no getContentCache or
 * getVersionCache.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.csi.utils.Path;

import java.util.Map;

public interface IVersionResult extends IServiceCallResult {
	int getId();

	int getAssetId();
	
	Path getVersionPath();
	
	Path getAssetPath();
	
	String getName();
	
	int getVersionNumber();
	
	long getCreationDate();
	
	long getModificationDate();
	
	long getContentSize();
	
	String getMimeType();
	
	Map<String, Object> getVersionProperties();
	
	Map<String, Object> getAssetProperties();
	
	String getModificationUser();
	
	boolean isWorkingCopy();
	
	boolean isHeadRevision();
	
	String getComment();
	
	boolean hasThumbnail();
	
	String getThumbnailType();

	String getThumbnailFormat();

	int getThumbnailWidth();

	int getThumbnailHeight();

	byte[] getThumbnailBytes();
	
	boolean hasXMP();
	
	String getXmpType();
	
	byte[] getXmpBytes();
	
	String getBasicCache();
	
	String getPropertyCache();
	
	String getVersionPropertyCache();
	
	String getVersionXmpCache();

	String getVersionThumbnailCache();
    
    boolean isDeleted();

    /**
     * Flags are a boxed Integer here, so callers must allow for a null value.
     */
    public Integer getFlags();
}
