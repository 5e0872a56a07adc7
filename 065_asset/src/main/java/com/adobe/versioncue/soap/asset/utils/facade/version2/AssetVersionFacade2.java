/*
 * Adapts one prefetched IAssetDetail to the version-2 facade for a head version. It answers the
 * version calls that AssetFacade2 rejects from the detail's head fields: version number, check-in
 * comment, MIME type, content and size, metadata, thumbnail and head revision flag. It repeats
 * AssetFacade2's cache-id formats and check delegation without extending it, so editing a format
 * in one class leaves the other unchanged. attachPrefetchedObject must hand over an IAssetDetail
 * before any getter reads the field.
 */
package com.adobe.versioncue.soap.asset.utils.facade.version2;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.performance.IAssetDetail;
import com.adobe.versioncue.soap.asset.utils.AssetCacheCheckVersion2;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

public class AssetVersionFacade2 implements IAssetFacade2 {
	/**
	 * Null until an IAssetDetail is attached. It is read on every call, including by the
	 * IAlternateState returned below.
	 */
	private IAssetDetail detail;

	/**
	 * Attaches prefetched asset detail.
	 * 
	 * @param detailObject
	 *            prefetched IAssetDetail
	 */
	public void attachPrefetchedObject(Object detailObject) {
		// Ignores any argument that is not an IAssetDetail, null included, and keeps the detail
		// already attached.
		if (detailObject instanceof IAssetDetail) {
			this.detail = (IAssetDetail) detailObject;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getProjectID() {
		// Returns the project id as stored, so the result is null when the detail has none; there
		// is no asset id fallback as in AssetFacade2.
		return detail.getProjectId();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isReference() {
		// Always returns false, whatever the type, unlike AssetFacade2, which checks five type
		// codes.
		return false;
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
	public Integer getId() {
		return detail.getAssetId();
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
	public Integer getType() {
		return detail.getType();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getVersion() {
		// The version number is taken from the detail's head version.
		return detail.getHeadVersion();
	}

	/**
	 * {@inheritDoc}
	 */
	public IUser getVersionOwner() {
		return detail.getHeadOwner();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getGlobalId() {
		try {
			// A ModelException from SoapUtils is rethrown as a runtime exception with its status,
			// so this override declares no checked exception although the interface allows
			// BauhausException.
			return SoapUtils.getGlobalID(this);
		} catch (ModelException e) {
			throw new BauhausRuntimeException(e.getStatus());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String getCheckinComment() {
		return detail.getCheckinComment();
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
		return detail.getHeadMimeType();
	}

	/**
	 * {@inheritDoc}
	 */
	public InputStream getContent() throws IOException {
		return detail.getContent();
	}

	/**
	 * {@inheritDoc}
	 */
	public long getContentSize() {
		// A null size yields 0, matching the interface's "0 when no content". Otherwise longValue
		// drops any fraction, so 2048 stays 2048.
		BigDecimal bd = detail.getContentSize();
		if (bd != null)
			return bd.longValue();
		else
			return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasMetadata() {
		// True only when getMetadataId returns non-null, since both read the head metadata id.
		return (detail.getHeadMetadataId() != null);
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getMetadataId() {
		Integer result = detail.getHeadMetadataId();

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getMetadata() {
		return detail.getHeadMetadata();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getVersionId() {
		// The version id is the detail's head id, the same value that prefixes getXmpCache and
		// getThumbnailCache.
		return detail.getHeadID();
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getModificationDate() {
		// The asset and version modification dates are both the detail's head modification date.
		return detail.getHeadModificationDate();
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
	public Date getVersionModificationDate() {
		return detail.getHeadModificationDate();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isHeadRevision() {
		return detail.isHeadRevision();
	}

	/**
	 * {@inheritDoc}
	 */
	public IThumbnail getThumbnail() {
		return detail.getThumbnail();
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
	public IAssetFacade2.IAlternateState getAlternateState() {
		// Reads detail on each call, so the counts follow any later attachPrefetchedObject.
		return new IAssetFacade2.IAlternateState() {
			public int getAlternatecount() {
				return detail.getAlternateCount();
			}

			public boolean getAlternateprefer() {
				return detail.isPreferredAlternate();
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	public String getXmpCache() {
		// Keyed by head version id, so head version 15 with XMP cache 2 gives "15-2". The
		// asset-scoped ids below use the asset id prefix instead.
		return detail.getHeadID().toString() + '-'
				+ detail.getXMPCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getMetadataCache() {
		return detail.getAssetId().toString() + '-'
				+ detail.getMetadataCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getBasicCache() {
		return detail.getAssetId().toString() + '-'
				+ detail.getBasicCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getContentCache() {
		return detail.getAssetId().toString() + '-'
				+ detail.getContentCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getThumbnailCache() {
		// Also keyed by the head version id, like getXmpCache.
		return detail.getHeadID().toString() + '-'
				+ detail.getThumbnailCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getAlternateCache() {
		return detail.getAssetId().toString() + '-'
				+ detail.getAlternateCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getVersionsCache() {
		return detail.getAssetId().toString() + '-'
				+ detail.getVersionsCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkContentCacheForSerialize(String folderCache,
			Set facetSet) {
		// Passes the given cache id, this facade and the facet filter to the content check in
		// AssetCacheCheckVersion2.
		return AssetCacheCheckVersion2.checkContentCacheForSerialize(
				folderCache, this, facetSet);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkXmpCacheForSerialize(String xpmCache, Set facetSet) {
		return AssetCacheCheckVersion2.checkXmpCacheForSerialize(xpmCache,
				this, facetSet);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkThumbnailCacheForSerialize(String thumbNailCache,
			Set facetSet) {
		return AssetCacheCheckVersion2.checkThumbnailCacheForSerialize(
				thumbNailCache, this, facetSet);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkBasicCacheForSerialize(String basic, Set facetSet) {
		return AssetCacheCheckVersion2.checkBasicCacheForSerialize(basic, this,
				facetSet);

	}

	/**
	 * {@inheritDoc}
	 */
	public boolean checkMetadataCacheForSerialize(String metadata, Set facetSet) {
		return AssetCacheCheckVersion2.checkMetadataCacheForSerialize(metadata,
				this, facetSet);
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getLockId() {
		// The lock id and lock come from the detail, whichever version this facade describes.
		return detail.getLockId();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getAssetID() {
		// Returns the same asset id as getId.
		return detail.getAssetId();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getAssetGeneration() {
		return detail.getAssetGeneration();
	}

	/**
	 * {@inheritDoc}
	 */
	public URI getURI() {
		return detail.getURI();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2#getFlags()
	 */
	public int getFlags() {
		// Passes the detail's int flags through without interpreting them.
		return detail.getFlags();
	}
}
