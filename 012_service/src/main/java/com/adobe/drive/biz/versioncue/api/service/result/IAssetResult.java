package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.csi.utils.Path;

import java.util.Map;

/**
 * Result for one asset. IExploreAssetResult and IProjectResult extend it, so their results are
 * accepted wherever an asset result is expected.
 */
public interface IAssetResult extends IServiceCallResult {
	int getId();

    int getProjectId();
	
    int getType();
	
    /**
     * Boxed Integer, unlike the other numeric getters here, so unboxing a null result into an int
     * throws NullPointerException.
     */
    public Integer getFlags();
    public boolean isDeleted();
	
	String getName();
	
	String getReference();
	
	Path getPath();
	
	long getSize();
	
	long getCreationDate();
	
	long getModificationDate();
	
	boolean isLockExists();
	
	String getLockOwner();
	
	boolean isLockOwnerSelf();
	
	boolean isProtected();
	
	boolean isOSFile();
	
	int getVersionNumber();
	
	int getBaseVersionNumber();
	
	String getVersionMimeType();
	
	String getComment();
	
	String getModificationUser();
	
	/**
	 * Asset-level properties; the version's own properties come from getVersionProperties, not
	 * from this map.
	 */
	Map<String, Object> getProperties();
	
	Map<String,Object> getVersionProperties();
	
	IIconImageResult[] getIconImages();

	IMetadataViewResult[] getMetadataViews();
	
	/**
     * Indicates whether the file is shareable and therefore 
	 * the various version caches can be sent back to the server
     * @return <code>true</code> if cached versions of st should be send back to the server
     */
	boolean hasVersionCaches();
    

	
	/**
     * Gets the cached basic properties or <code>null</code> if not cached
     * @return the xml string containing basic properties or <code>null</code> if not cached
     */
	String getBasicCache();
	
	/**
     * Gets the cached content summary or <code>null</code> if not cached
     * @return xml string containing content summary or <code>null</code> if not cached
     */
	String getContentCache();
	
	/**
     * Gets the cached properties or <code>null</code> if not cached
     * @return xml string containing properties or <code>null</code> if not cached
     */
	String getPropertyCache();

	/**
     * Gets the cached version properties of a file' current revision
     * or <code>null</code> if not cached
     * @return xml string containing version properties or <code>null</code> if not cached
     */
	String getVersionPropertyCache();

	/**
     * Gets the cached version summary of a file' current revision or <code>null</code> if not cached
     * @return xml string containing version summary or <code>null</code> if not cached
     */
	String getVersionCache();

	/**
     * Gets the cached xmp document of a file' current revision or <code>null</code> if not cached
     * @return xml string containing xmp document or <code>null</code> if not cached
     */
	String getVersionXmpCache();

	/**
     * Gets the cached thumbnail xml element of a file' current revision or <code>null</code> if not cached
     * @return xml string containing thumbnail or <code>null</code> if not cached
     */
	String getVersionThumbnailCache();



}
