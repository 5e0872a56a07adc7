package com.adobe.versioncue.soap.asset.utils.facade.version2;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.soap.base.facade.IModelObjectFacade;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

/**
 * This interface assumes usage of a detail object.
 */
public interface IAssetFacade2 extends IModelObjectFacade {

	/**
	 * Returns asset id.
	 * 
	 * @return asset id, not null
	 */
	Integer getAssetID();

	/**
	 * Returns asset generation
	 * 
	 * @return asset generation, not null
	 */
	Integer getAssetGeneration();

	/**
	 * Returns project id
	 * 
	 * @return project id, not null
	 */
	Integer getProjectID();

	/**
	 * Returns basic cache for url
	 * 
	 * @return basic cache id, when meaningful as assetId-assetCache else just
	 *         assetCache
	 */
	String getBasicCache();

	/**
	 * Returns content cache for url
	 * 
	 * @return content cache id, when meaningful as assetId-assetCache else just
	 *         assetCache
	 */
	String getContentCache();

	/**
	 * Returns metadata cache for url
	 * 
	 * @return metadata cache id, when meaningful as assetId-assetCache else just
	 *         assetCache
	 */
	String getMetadataCache();

	/**
	 * Returns xmp cache for url
	 * 
	 * @return xmp cache id, when meaningful as versionId-assetCache else just
	 *         assetCache
	 */
	String getXmpCache();

	/**
	 * Returns thumbnail cache part of url
	 * 
	 * @return thumbnail cache id, when meaningful as versionId-assetCache else
	 *         just assetCache
	 */
	String getThumbnailCache();

	/**
	 * Returns versions cache part of url
	 * 
	 * @return versions cache id, when meaningful as assetId-assetCache else
	 *         just assetCache
	 */
	String getVersionsCache();

	/**
	 * Returns alternate cache part of url
	 * 
	 * @return alternate cache id, when meaningful as assetId-assetCache else
	 *         just assetCache
	 */
	String getAlternateCache();

	/**
	 * Returns AlternateState of asset
	 * 
	 * @return Alternate state
	 */
	IAlternateState getAlternateState();

	/**
	 * Returns persistent properties of asset
	 * 
	 * @return list of properties
	 */
	IAssetProperty[] getPersistentProperties();

	/**
	 * Returns creation date of asset
	 * 
	 * @return creation date, not null
	 */
	Date getCreationDate();

	/**
	 * Returns modification date of asset
	 * 
	 * @return modification date, not null
	 */
	Date getModificationDate();

	/**
	 * Returns modification date of version
	 * 
	 * @return modification date of the version
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	Date getVersionModificationDate();

	/**
	 * Returns deleted status
	 * 
	 * @return true when asset is deleted, false otherwise
	 */
	boolean isDeleted();

	/**
	 * Returns reference status
	 * 
	 * @return true when asset has reference status, false otherwise
	 */
	boolean isReference();

	/**
	 * Returns latest revision status
	 * 
	 * @return true when latest revision, otherwise false
	 * @throws IllegalStateException
	 */
	boolean isHeadRevision();

	/**
	 * Returns Lock on asset
	 * 
	 * @return lock value, when locked else null
	 */
	ILock getLock();

	/**
	 * Returns lock id Id
	 * 
	 * @return lock Id, when locked else null
	 */
	Integer getLockId();

	/**
	 * Returns owner of latest version
	 * 
	 * @return IUser of owner, not null
	 */
	IUser getVersionOwner();

	/**
	 * returns global id of asset
	 * 
	 * @return global id
	 * @throws BauhausException
	 */
	String getGlobalId() throws BauhausException;

	/**
	 * returns Name of asset
	 * 
	 * @return Name, not null
	 */
	String getName();

	/**
	 * Returns url for asset
	 * 
	 * @return url object, not null
	 */
	URI getURI();

	/**
	 * Returns type of asset
	 * 
	 * @return type, not null (see model bauhausconstants)
	 */
	Integer getType();

	/**
	 * Returns check-in comment of the version
	 * 
	 * @return check-in comment
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	String getCheckinComment();

	/**
	 * Returns content asset
	 * 
	 * @return inputstream, not null
	 * @throws IOException
	 *             in case of communications problems
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	InputStream getContent() throws IOException;

	/**
	 * Returns content size
	 * 
	 * @return content size in bytes, 0 when no content
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	long getContentSize();

	/**
	 * Returns mime type of content
	 * 
	 * @return mime type, not null
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	String getMimeType();

	/**
	 * get metadata
	 * 
	 * @return metadata as string, not null
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	String getMetadata();

	/**
	 * hasMetadata
	 * 
	 * @return true when asset has metadata, false otherwise
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	boolean hasMetadata();

	/**
	 * getMetadataId
	 * 
	 * @return id of metadata, not null for assets having metadata
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	Integer getMetadataId();

	/**
	 * Returns thumbnail nail of asset.
	 * 
	 * @return thumbnail
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	IThumbnail getThumbnail();

	/**
	 * Return version of latest revision
	 * 
	 * @return version, not null
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	Integer getVersion();

	/**
	 * Checks whether the content cache info needs to be sent to the client
	 * for the given cache id.
	 * 
	 * @param cacheId
	 *            cacheid obtained from asset
	 * @param facetSet
	 *            filter set
	 * @return true when content cache info is to be sent to client
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	boolean checkContentCacheForSerialize(String cacheId, Set facetSet);

	/**
	 * Checks whether the basic cache info needs to be sent to the client for
	 * the given cache id.
	 * 
	 * @param folderCache
	 *            cacheid obtained from asset
	 * @param facetSet
	 *            filter set
	 * @return true when basic cache info is to be sent to client
	 */
	boolean checkBasicCacheForSerialize(String folderCache, Set facetSet);

	/**
	 * Checks whether the metadata cache info needs to be sent to the client
	 * for the given cache id.
	 * 
	 * @param metadataCache
	 *            cacheid obtained from asset
	 * @param facetSet
	 *            filter set
	 * @return true when metadata cache info is to be sent to client
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	boolean checkMetadataCacheForSerialize(String metadataCache, Set facetSet);

	/**
	 * Checks whether the XMP cache info needs to be sent to the client for
	 * the given cache id.
	 * 
	 * @param xmpCache
	 *            cacheid obtained from asset
	 * @param facetSet
	 *            filter set
	 * @return true when xmp cache info is to be sent to client
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	boolean checkXmpCacheForSerialize(String xmpCache, Set facetSet);

	/**
	 * Checks whether the thumbnail cache info needs to be sent to the client
	 * for the given cache id.
	 * 
	 * @param thumbNailCache
	 *            cacheid obtained from asset
	 * @param facetSet
	 *            filter set
	 * @return true when thumbnail cache info is to be sent to client
	 */
	boolean checkThumbnailCacheForSerialize(String thumbNailCache, Set facetSet);

	/**
	 * Returns version Id
	 * 
	 * @return versionId when exists, else null
	 * @throws IllegalStateException
	 *             , call not allowed
	 */
	Integer getVersionId();

	/**
	 * Returns flags
	 * 
	 * @return flags info
	 */
	int getFlags();

	/**
	 * interface to return alternate state
	 * 
	 */
	interface IAlternateState {

		/**
		 * Returns alternate count
		 * 
		 * @return number of alternates
		 */

		int getAlternatecount();

		/**
		 * Returns whether the alternate is preferred
		 * 
		 * @return true when the alternate is preferred, otherwise false
		 */
		boolean getAlternateprefer();
	}

}
