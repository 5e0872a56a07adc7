package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

/**
 * Persistent data object for an asset version. id, assetId, generation, changelistId,
 * xmpMetadataId and assetVersionCacheItemId have getters but no setters here. assetId,
 * changelistId and xmpMetadataId are boxed Integers and may be null; the other numeric properties
 * are primitives and cannot be.
 */
public interface BHAssetVersion
	extends PDO
{
	/**
	 * Returns the id property.
	 *
	 * @return the id property
	 */
	public int getId() throws PDOException;


	/**
	 * Returns the assetId property.
	 *
	 * @return the assetId property
	 */
	public Integer getAssetId() throws PDOException;


	/**
	 * Returns the version property.
	 *
	 * @return the version property
	 */
	public int getVersion() throws PDOException;


	/**
	 * Sets the version property to the specified value.
	 *
	 * @param version - the new value of the version property
	 */
	public void setVersion( int version ) throws PDOException;

	/**
	 * Returns the physicalLoc property.
	 *
	 * @return the physicalLoc property
	 */
	public String getPhysicalLoc() throws PDOException;


	/**
	 * Sets the physicalLoc property to the specified value.
	 *
	 * @param physicalLoc - the new value of the physicalLoc property
	 */
	public void setPhysicalLoc( String physicalLoc ) throws PDOException;

	/**
	 * Returns the creationDate property.
	 *
	 * @return the creationDate property
	 */
	public Date getCreationDate() throws PDOException;


	/**
	 * Sets the creationDate property to the specified value.
	 *
	 * @param creationDate - the new value of the creationDate property
	 */
	public void setCreationDate( Date creationDate ) throws PDOException;

	/**
	 * Returns the modificationDate property.
	 *
	 * @return the modificationDate property
	 */
	public Date getModificationDate() throws PDOException;


	/**
	 * Sets the modificationDate property to the specified value.
	 *
	 * @param modificationDate - the new value of the modificationDate property
	 */
	public void setModificationDate( Date modificationDate ) throws PDOException;

	/**
	 * Returns the deleted property.
	 *
	 * @return the deleted property
	 */
	public short getDeleted() throws PDOException;


	/**
	 * Sets the deleted property to the specified value.
	 *
	 * @param deleted - the new value of the deleted property
	 */
	public void setDeleted( short deleted ) throws PDOException;

	/**
	 * Returns the changelistId property.
	 *
	 * @return the changelistId property
	 */
	public Integer getChangelistId() throws PDOException;


	/**
	 * Returns the contentSize property.
	 *
	 * @return the contentSize property
	 */
	public BigDecimal getContentSize() throws PDOException;


	/**
	 * Sets the contentSize property to the specified value.
	 *
	 * @param contentSize - the new value of the contentSize property
	 */
	public void setContentSize( BigDecimal contentSize ) throws PDOException;

	/**
	 * Returns the mimetype property.
	 *
	 * @return the mimetype property
	 */
	public String getMimetype() throws PDOException;


	/**
	 * Sets the mimetype property to the specified value.
	 *
	 * @param mimetype - the new value of the mimetype property
	 */
	public void setMimetype( String mimetype ) throws PDOException;

	/**
	 * Returns the pending property.
	 *
	 * @return the pending property
	 */
	public short getPending() throws PDOException;


	/**
	 * Sets the pending property to the specified value.
	 *
	 * @param pending - the new value of the pending property
	 */
	public void setPending( short pending ) throws PDOException;

	/**
	 * Returns the generation property.
	 *
	 * @return the generation property
	 */
	public int getGeneration() throws PDOException;


	/**
	 * Returns the reclaimable property.
	 *
	 * @return the reclaimable property
	 */
	public short getReclaimable() throws PDOException;


	/**
	 * Sets the reclaimable property to the specified value.
	 *
	 * @param reclaimable - the new value of the reclaimable property
	 */
	public void setReclaimable( short reclaimable ) throws PDOException;

	/**
	 * Returns the xmpMetadataId property.
	 *
	 * @return the xmpMetadataId property
	 */
	public Integer getXmpMetadataId() throws PDOException;


	/**
	 * Returns the assetVersionCacheItemId property.
	 *
	 * @return the assetVersionCacheItemId property
	 */
	public int getAssetVersionCacheItemId() throws PDOException;


	/**
	 * Returns the readOnly property.
	 *
	 * @return the readOnly property
	 */
	public short getReadOnly() throws PDOException;


	/**
	 * Sets the readOnly property to the specified value.
	 *
	 * @param readOnly - the new value of the readOnly property
	 */
	public void setReadOnly( short readOnly ) throws PDOException;

	/**
	 * Returns the headRevisionAsset relationship.
	 *
	 * @return the value of the headRevisionAsset relationship
	 */
	public BHAsset getHeadRevisionAsset() throws PDOException;


	/**
	 * Relationship setters take the same PDO type that the matching getter returns.
	 */
	public void setHeadRevisionAsset( BHAsset headRevisionAsset ) throws PDOException;

	/**
	 * Returns the value of the asset relationship.
	 *
	 * @return the value of the asset relationship
	 */
	public BHAsset getAsset() throws PDOException;


	/**
	 * asset and headRevisionAsset are two distinct relationships, both of type BHAsset.
	 */
	public void setAsset( BHAsset asset ) throws PDOException;

	/**
	 * Returns the value of the changelist relationship.
	 *
	 * @return the value of the changelist relationship
	 */
	public BHChangelist getChangelist() throws PDOException;


	/**
	 * The changelist and xmpMetadata relationships can be set here, even though changelistId and
	 * xmpMetadataId have no setters.
	 */
	public void setChangelist( BHChangelist changelist ) throws PDOException;

	/**
	 * Returns the value of the xmpMetadata relationship.
	 *
	 * @return the value of the xmpMetadata relationship
	 */
	public BHXMPMetadata getXmpMetadata() throws PDOException;


	public void setXmpMetadata( BHXMPMetadata xmpMetadata ) throws PDOException;

	/**
	 * Returns the value of the cache relationship.
	 *
	 * @return the value of the cache relationship
	 */
	public BHAssetVersionCacheItem getCache() throws PDOException;


	/**
	 * BHAssetVersionCacheItem in turn exposes getVersion and setVersion typed to BHAssetVersion.
	 */
	public void setCache( BHAssetVersionCacheItem cache ) throws PDOException;

	/**
	 * Returns the value of the versionProperties relationship.
	 *
	 * @return the value of the versionProperties relationship
	 */ 
	public Collection getVersionProperties() throws PDOException; 

	/**
	 * Collection-valued relationships take a raw Collection, so element types are not checked at
	 * compile time. The addTo and removeFrom forms take one typed element.
	 */
	public void setVersionProperties( Collection versionProperties ) throws PDOException;
	/**
	 * Takes a single BHAssetVersionProperty, the element type of versionProperties.
	 */
	public void addToVersionProperties( BHAssetVersionProperty versionProperty ) throws PDOException;
	public void removeFromVersionProperties( BHAssetVersionProperty versionProperty ) throws PDOException;
	/**
	 * Returns the value of the labelToVersions relationship.
	 *
	 * @return the value of the labelToVersions relationship
	 */ 
	public Collection getLabelToVersions() throws PDOException; 


	/**
	 * Returns the value of the publishStateItems relationship.
	 *
	 * @return the value of the publishStateItems relationship
	 */ 
	public Collection getPublishStateItems() throws PDOException; 

	/**
	 * labelToVersions above has only a getter here. publishStateItems holds BHPublishStateItem
	 * elements, as the addTo and removeFrom signatures show.
	 */
	public void setPublishStateItems( Collection publishStateItems ) throws PDOException;
	public void addToPublishStateItems( BHPublishStateItem publishStateItem ) throws PDOException;
	public void removeFromPublishStateItems( BHPublishStateItem publishStateItem ) throws PDOException;
	/**
	 * Returns the value of the reviewsForMe relationship.
	 *
	 * @return the value of the reviewsForMe relationship
	 */ 
	public Collection getReviewsForMe() throws PDOException; 

	/**
	 * reviewsForMe and reviewsWithMe both hold BHReview elements, but they are separate
	 * relationships with separate methods.
	 */
	public void setReviewsForMe( Collection reviewsForMe ) throws PDOException;
	public void addToReviewsForMe( BHReview review ) throws PDOException;
	public void removeFromReviewsForMe( BHReview review ) throws PDOException;
	/**
	 * Returns the value of the reviewsWithMe relationship.
	 *
	 * @return the value of the reviewsWithMe relationship
	 */ 
	public Collection getReviewsWithMe() throws PDOException; 

	public void setReviewsWithMe( Collection reviewsWithMe ) throws PDOException;
	public void addToReviewsWithMe( BHReview review ) throws PDOException;
	public void removeFromReviewsWithMe( BHReview review ) throws PDOException;
	/**
	 * Returns the value of the thumbnails relationship.
	 *
	 * @return the value of the thumbnails relationship
	 */ 
	public Collection getThumbnails() throws PDOException; 

	/**
	 * thumbnails can only be read and added to through this interface; it has no set or removeFrom
	 * method.
	 */
	public void addToThumbnails( BHThumbnail thumbnail ) throws PDOException;

	/**
	 * Returns the current state of the persistent object.
	 * @param stateFlag - the type of state to return
	 *
	 * @return the current state of the persistent object
	 */
	public EntityState getState(int stateFlag) throws PDOException;

	/**
	 * Updates the current state of the persistent object.
	 * @param state - new persistent object state
	 *
	 */
	public void setState(EntityState state) throws PDOException;

}
