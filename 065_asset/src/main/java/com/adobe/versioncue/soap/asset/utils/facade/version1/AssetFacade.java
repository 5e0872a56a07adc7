/*
 * Wraps one prefetched IAssetDetail and answers the version-1 asset facade calls from it.
 * attachPrefetchedObject must receive an IAssetDetail before any getter is called; until then the
 * field is null and each getter that reads it throws NullPointerException. Asset-level values come
 * straight from the detail: ids, name, type, head dates and owner, lock, URI, properties and cache
 * counters. Version-specific calls throw IllegalStateException here, and the AssetVersionFacade
 * subclass answers most of them instead. The cache checks and the global id hand this facade to
 * AssetCacheCheckVersion1 and SoapUtils, which read it back through the interface.
 */
package com.adobe.versioncue.soap.asset.utils.facade.version1;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.performance.IAssetDetail;
import com.adobe.versioncue.soap.asset.utils.AssetCacheCheckVersion1;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

public class AssetFacade implements IAssetFacade {

	/**
	 * Protected so that AssetVersionFacade reads the same detail. It stays null until
	 * attachPrefetchedObject receives an IAssetDetail.
	 */
	protected IAssetDetail detail = null;

	/**
	 * Attaches prefetched asset detail.
	 * 
	 * @param detail
	 *            prefetched IAssetDetail
	 */
	public void attachPrefetchedObject(Object detail) {
		// Anything that is not an IAssetDetail, null included, is ignored and the detail already
		// attached stays in place; a later IAssetDetail replaces it.
		if (detail instanceof IAssetDetail) {
			this.detail = (IAssetDetail) detail;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getId() {
		return detail.getAssetId();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getType() {
		return detail.getType();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return detail.getName();
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getCreationDate() {
		return detail.getHeadCreationDate();
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getModificationDate() {
		return detail.getHeadModificationDate();
	}

	/**
	 * {@inheritDoc}
	 */
	public IUser getOwner() {
		return detail.getHeadOwner();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isReference() {
		// Auto-unboxes the Integer type, so a detail with a null type throws NullPointerException
		// here. Only the five listed codes give true, and AssetFacade2.isReference uses the same
		// list.
		int type = detail.getType();
		// asset types that denote references
		return (type == 1102 ||
        		type == 1302 ||
        		type == 1202 ||
        		type == 9 ||
        		type == 1402);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getBasicCache() {
		// Unlike getContentCache, this id has no asset id prefix and is just the counter's string
		// form.
		return detail.getBasicCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getContentCache() {
		// String plus char concatenates, so the id has the form assetId-counter; asset 42 with
		// content cache 7 gives "42-7".
		return detail.getAssetId().toString() + '-'
				+ detail.getContentCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getMetadataCache() {
		// Joins two counters with an underscore rather than a hyphen. Metadata cache 3 and XMP
		// cache 5 give "3_5", so a change to either counter changes the id.
		return detail.getMetadataCache().toString() + '_'
				+ detail.getXMPCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public URI getURI() {
		return detail.getURI();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getVersion() {
		// Throws on every call; AssetVersionFacade overrides it to return the head version.
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public IUser getVersionOwner() {
		// Goes through getOwner, so the version owner is the detail's head owner.
		return getOwner();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getGlobalId() {
		try {
			// Passes this facade, so SoapUtils sees any subclass overrides. Its checked
			// ModelException is rethrown as a runtime exception with the same status, because the
			// interface method declares no checked exception.
			return SoapUtils.getGlobalID(this);
		} catch (ModelException e) {
			throw new BauhausRuntimeException(e.getStatus());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String getCheckinComment() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public IChangelist getChangelist() {
		// AssetVersionFacade does not override this, so it throws on both facades; the same holds
		// for getMetadataGeneration, getVersion(int) and getAsset.
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isDeleted() {
		return detail.isDeleted();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getMimeType() {
		// The MIME type, content, size and metadata calls all throw here; AssetVersionFacade
		// answers them from the detail's head fields.
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public InputStream getContent() throws IOException {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public long getContentSize() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasMetadata() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getMetadata() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getMetadataId() {
		throw new IllegalStateException();
	}

	/**
	 * Not supported by this facade.
	 * 
	 * @throws IllegalStateException
	 *             always
	 */
	public Integer getMetadataGeneration() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getVersionId() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getLockId() {
		// AssetVersionFacade overrides neither lock getter, so both facades read the lock straight
		// from the detail.
		return detail.getLockId();
	}

	/**
	 * {@inheritDoc}
	 */
	public ILock getLock() {
		return detail.getLock();
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getVersionModificationDate() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isHeadRevision() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public IThumbnail getThumbnail() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public IAssetProperty[] getPersistentProperties() {
		return detail.getAssetProperties();
	}

	/**
	 * {@inheritDoc}
	 */
	public IAssetVersion getVersion(int version) {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public IVersionedAsset getAsset() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkBasicCacheForSerialize(String basic, Set facetSet) {
		// Passes the client's cache id, this facade and the facet filter to
		// AssetCacheCheckVersion1, which decides whether basic cache info is serialized.
		return AssetCacheCheckVersion1.checkBasicCacheForSerialize(basic, this,
				facetSet);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkContentCacheForSerialize(String content, Set facetSet) {
		return AssetCacheCheckVersion1.checkContentCacheForSerialize(content,
				this, facetSet);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkMetadataCacheForSerialize(String metadata, Set facetSet) {
		return AssetCacheCheckVersion1.checkMetadataCacheForSerialize(metadata,
				this, facetSet);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade#getProjectID()
	 */
	public Integer getProjectID() {
		// Returns the project id as stored. Unlike AssetFacade2, it does not fall back to the
		// asset id.
		return detail.getProjectId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade#getAssetId()
	 */
	public Integer getAssetId() {
		// Returns the same value as getId, since both read the detail's asset id.
		return detail.getAssetId();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade#getAssetGeneration()
	 */
	public Integer getAssetGeneration() {
		return detail.getAssetGeneration();
	}

}
