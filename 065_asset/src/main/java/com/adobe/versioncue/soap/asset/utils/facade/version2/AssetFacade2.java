/*
 * Adapts one prefetched IAssetDetail to the version-2 asset facade, and each getter reads the
 * attached detail. Each cache id is a counter with an id prefix and a hyphen, and the check
 * methods pass the client's id and this facade to AssetCacheCheckVersion2. attachPrefetchedObject
 * must receive an IAssetDetail before any getter that reads the field, which starts out null.
 * Version-specific calls throw IllegalStateException, except that metadata presence, id and
 * generation answer with false or null.
 */
package com.adobe.versioncue.soap.asset.utils.facade.version2;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.performance.IAssetDetail;
import com.adobe.versioncue.soap.asset.utils.AssetCacheCheckVersion2;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

public class AssetFacade2 implements IAssetFacade2 {
	/**
	 * Null until attachPrefetchedObject receives an IAssetDetail. The IAlternateState objects this
	 * class returns also read it when they are called.
	 */
	private IAssetDetail detail;

	/**
	 * Attaches prefetched asset detail.
	 * 
	 * @param detail prefetched IAssetDetail
	 */
	public void attachPrefetchedObject(Object detail) {
		// Arguments that are not an IAssetDetail, null included, are ignored and the detail
		// already attached stays in place.
		if (detail instanceof IAssetDetail) {
			this.detail = (IAssetDetail) detail;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getProjectID() {
		// A null project id falls back to the asset id, so asset 12 with no project gives 12. The
		// assertion checks that this happens only for type 3, but it runs only when assertions are
		// enabled; otherwise any type takes the fallback.
		if (detail.getProjectId() == null) {
			assert detail.getType().intValue() == 3 : "projectid != null";
			return detail.getAssetId();
		} else {
			return detail.getProjectId();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public String getContentCache() {
		// Asset-scoped caches use the form assetId-counter; asset 42 with content cache 7 yields
		// "42-7".
		return detail.getAssetId().toString() + '-'
				+ detail.getContentCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getXmpCache() {
		// The XMP and thumbnail ids are keyed by the head version id instead of the asset id. Head
		// version 15 with XMP cache 2 yields "15-2", and a new head id changes the id even when
		// the counter is unchanged.
		return detail.getHeadID().toString() + '-'
				+ detail.getXMPCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getThumbnailCache() {
		return detail.getHeadID().toString() + '-'
				+ detail.getThumbnailCache().toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getMetadataCache() {
		// Unlike version 1, the metadata id holds only the metadata counter, with an asset id
		// prefix and no XMP part.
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
	public boolean isHeadRevision() {
		// Throws; AssetVersionFacade2 returns the detail's head revision flag instead.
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
	public boolean isReference() {
		// Checks the same five reference codes as the version-1 facade, and other codes give
		// false. A null type throws NullPointerException when it is unboxed.
		int type = detail.getType();
		// asset types that denote references
		return (type == 1102
				|| type == 1302
				|| type == 1202
				|| type == 9 || type == 1402);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasMetadata() {
		// Answers false instead of throwing, while getMetadata still throws, so a caller can test
		// for metadata on an asset facade without an exception.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getMetadataId() {
		// Returns null, consistent with hasMetadata returning false.
		return null;
	}

	/**
	 * Metadata generation is not available from this facade.
	 * 
	 * @return always null
	 */
	public Integer getMetadataGeneration() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getMetadata() {
		// Metadata text, version id, content, check-in comment, size, MIME type and thumbnail all
		// throw on this facade; AssetVersionFacade2 answers them.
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
	public IAssetVersion getVersion(int version) {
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
	public String getCheckinComment() {
		throw new IllegalStateException();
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
	public IAssetProperty[] getPersistentProperties() {
		return detail.getAssetProperties();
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
	public long getContentSize() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getLockId() {
		return detail.getLockId();
	}

	/**
	 * {@inheritDoc}
	 */
	public IUser getVersionOwner() {
		// Delegates to getOwner, so the version owner is also the detail's head owner.
		return getOwner();
	}

	/**
	 * Returns the owner of the head version.
	 * 
	 * @return owner
	 */
	public IUser getOwner() {
		return detail.getHeadOwner();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getVersion() {
		// Throws; AssetVersionFacade2 returns the head version number.
		throw new IllegalStateException();
	}

	/**
	 * Not supported by this facade.
	 * 
	 * @throws IllegalStateException
	 *             always
	 */
	public Integer getVersionGeneration() {
		throw new IllegalStateException();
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
	public Date getCreationDate() {
		// The asset creation and modification dates are the head version's dates from the detail.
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
	public Date getVersionModificationDate() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getId() {
		// Returns the same asset id as getAssetID.
		return detail.getAssetId();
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
	public String getMimeType() {
		throw new IllegalStateException();
	}

	/**
	 * {@inheritDoc}
	 */
	public IAssetFacade2.IAlternateState getAlternateState() {
		// The anonymous object reads detail on each call instead of copying values, so it reflects
		// whatever detail is attached at the moment it is asked.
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
	public boolean checkXmpCacheForSerialize(String xpmCache, Set facetSet) {
		// Passes the client's XMP cache id and this facade to AssetCacheCheckVersion2, which
		// decides whether XMP cache info is serialized.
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
	public boolean checkContentCacheForSerialize(String content, Set facetSet) {
		return AssetCacheCheckVersion2.checkContentCacheForSerialize(content,
				this, facetSet);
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
	public Integer getType() {
		return detail.getType();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getGlobalId() throws BauhausException {
		// Declares the checked exception from SoapUtils.getGlobalID and lets it propagate, whereas
		// AssetVersionFacade2 wraps a ModelException in a runtime exception.
		return SoapUtils.getGlobalID(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getAssetID() {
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
	public int getFlags() {
		// Passes the detail's int flags through without interpreting them.
		return detail.getFlags();
	}

}
