package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Persistent data object for a cache item of an asset version. id is read-only here.
 * thumbnailCache, xmpCache and flags are primitive ints with setters, so none of them can be null.
 */
public interface BHAssetVersionCacheItem
	extends PDO
{
	/**
	 * Returns the id property.
	 *
	 * @return the id property
	 */
	public int getId() throws PDOException;


	/**
	 * Returns the thumbnailCache property.
	 *
	 * @return the thumbnailCache property
	 */
	public int getThumbnailCache() throws PDOException;


	/**
	 * Sets the thumbnailCache property to the specified value.
	 *
	 * @param thumbnailCache - the new value of the thumbnailCache property
	 */
	public void setThumbnailCache( int thumbnailCache ) throws PDOException;

	/**
	 * Returns the xmpCache property.
	 *
	 * @return the xmpCache property
	 */
	public int getXmpCache() throws PDOException;


	/**
	 * Sets the xmpCache property to the specified value.
	 *
	 * @param xmpCache - the new value of the xmpCache property
	 */
	public void setXmpCache( int xmpCache ) throws PDOException;

	/**
	 * Returns the flags property.
	 *
	 * @return the flags property
	 */
	public int getFlags() throws PDOException;


	/**
	 * Sets the flags property to the specified value.
	 *
	 * @param flags - the new value of the flags property
	 */
	public void setFlags( int flags ) throws PDOException;

	/**
	 * Returns the value of the version relationship.
	 *
	 * @return the value of the version relationship
	 */
	public BHAssetVersion getVersion() throws PDOException;


	/**
	 * Sets the BHAssetVersion relationship; BHAssetVersion has getCache and setCache typed to this
	 * interface.
	 */
	public void setVersion( BHAssetVersion version ) throws PDOException;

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
