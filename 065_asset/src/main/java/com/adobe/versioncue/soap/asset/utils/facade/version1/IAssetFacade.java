/*
 * Declares the version-1 view of an asset: identity, type, dates, owner, lock, content, metadata,
 * three cache ids and their serialize checks. AssetFacade implements it for assets and
 * AssetVersionFacade for head versions; where an implementation has no data for a call, it throws
 * IllegalStateException.
 */
package com.adobe.versioncue.soap.asset.utils.facade.version1;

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

public interface IAssetFacade extends IModelObjectFacade {
	Integer getType();

	String getName();

	Date getCreationDate();

	Date getModificationDate();

	IUser getOwner();

	boolean isReference();

	/**
	 * Implementations build these ids from detail counters; AssetFacade prefixes the content id
	 * with the asset id and joins two counters with an underscore for the metadata id.
	 */
	String getBasicCache();

	String getContentCache();

	String getMetadataCache();

	URI getURI();

	Integer getVersion();

	IUser getVersionOwner();

	String getGlobalId();

	String getCheckinComment();

	boolean isDeleted();

	String getMimeType();

	InputStream getContent() throws IOException;

	long getContentSize();

	boolean hasMetadata();

	String getMetadata();

	Integer getMetadataId();

	Integer getVersionId();

	Integer getLockId();

	ILock getLock();

	Date getVersionModificationDate();

	boolean isHeadRevision();

	IThumbnail getThumbnail();

	IAssetProperty[] getPersistentProperties();

	/**
	 * Each implementation passes itself to the check, together with the client's cache id and the
	 * facet filter.
	 */
	boolean checkBasicCacheForSerialize(String basic, Set facetSet);

	boolean checkContentCacheForSerialize(String content, Set facetSet);

	boolean checkMetadataCacheForSerialize(String metadata, Set facetSet);

	Integer getProjectID();

	Integer getAssetId();

	Integer getAssetGeneration();

}
