/*
 * Version-level facade over the same attached IAssetDetail. It inherits the asset-level getters
 * and the detail field from AssetFacade and overrides the calls that AssetFacade rejects with
 * IllegalStateException, answering them from the detail's head fields. It does not override
 * getChangelist, getMetadataGeneration, getVersion(int) or getAsset, so those still throw.
 */
package com.adobe.versioncue.soap.asset.utils.facade.version1;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.soap.asset.utils.AssetCacheCheckVersion1;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

public class AssetVersionFacade extends AssetFacade implements IAssetFacade {

	/**
	 * {@inheritDoc}
	 */
	public Integer getVersion() {
		// The version number is the detail's head version, so this facade describes the head
		// version.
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
			// Uses the same wrapping as AssetFacade: a ModelException becomes a runtime exception
			// that carries its status.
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
		// A null size throws NullPointerException here, whereas AssetVersionFacade2 returns 0.
		// BigDecimal.longValue drops any fraction, so 1024.5 would give 1024.
		return detail.getContentSize().longValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasMetadata() {
		// Agrees with getMetadataId, since both read the head metadata id: true only when that id
		// is non-null.
		return (detail.getHeadMetadataId() != null);
	}

	/**
	 * {@inheritDoc}
	 */
	public Integer getMetadataId() {
		return detail.getHeadMetadataId();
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
		return detail.getHeadID();
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getCreationDate() {
		// Returns the same head creation date as the inherited getter.
		return detail.getHeadCreationDate();
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getVersionModificationDate() {
		// The version and asset modification dates are both the detail's head modification date.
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
	public boolean checkContentCacheForSerialize(String content, Set facetSet) {
		// Passes this version facade, not an asset facade, together with the client's cache id and
		// the facet filter to AssetCacheCheckVersion1.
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

}
