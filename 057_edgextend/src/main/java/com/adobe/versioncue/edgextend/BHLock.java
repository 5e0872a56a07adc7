package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.math.BigDecimal;
import java.util.Date;

/**
 * BHLock entity interface. Defines getter and setter methods for
 * the fields of the corresponding entity.
 *
 * @see com.adobe.versioncue.edgextend.BHLockImpl
 */
public interface BHLock extends PDO  {

    /**
     * Gets the value of id
     *
	 * @return int the value of id
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public int getId(  ) throws PDOException;


    /**
     * Gets the value of assetId
     *
	 * @return Integer the value of assetId
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public Integer getAssetId(  ) throws PDOException;


    /**
     * Sets the value of assetUrl
     *
     * @param assetUrl the new value for assetUrl
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setAssetUrl( String assetUrl ) throws PDOException;


    /**
     * Gets the value of assetUrl
     *
	 * @return String the value of assetUrl
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public String getAssetUrl(  ) throws PDOException;


    /**
     * Gets the value of ownerId
     *
	 * @return int the value of ownerId
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public int getOwnerId(  ) throws PDOException;


    /**
     * Sets the value of depth
     *
     * @param depth the new value for depth
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setDepth( int depth ) throws PDOException;


    /**
     * Gets the value of depth
     *
	 * @return int the value of depth
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public int getDepth(  ) throws PDOException;


    /**
     * Sets the value of scope
     *
     * @param scope the new value for scope
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setScope( int scope ) throws PDOException;


    /**
     * Gets the value of scope
     *
	 * @return int the value of scope
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public int getScope(  ) throws PDOException;


    /**
     * Sets the value of timeout
     *
     * @param timeout the new value for timeout
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setTimeout( BigDecimal timeout ) throws PDOException;


    /**
     * Gets the value of timeout
     *
	 * @return BigDecimal the value of timeout
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public BigDecimal getTimeout(  ) throws PDOException;


    /**
     * Sets the value of timeoutAbs
     *
     * @param timeoutAbs the new value for timeoutAbs
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setTimeoutAbs( Date timeoutAbs ) throws PDOException;


    /**
     * Gets the value of timeoutAbs
     *
	 * @return Date the value of timeoutAbs
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public Date getTimeoutAbs(  ) throws PDOException;


    /**
     * Sets the value of identification
     *
     * @param identification the new value for identification
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setIdentification( String identification ) throws PDOException;


    /**
     * Gets the value of identification
     *
	 * @return String the value of identification
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public String getIdentification(  ) throws PDOException;


    /**
     * Sets the value of ownerComment
     *
     * @param ownerComment the new value for ownerComment
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setOwnerComment( String ownerComment ) throws PDOException;


    /**
     * Gets the value of ownerComment
     *
	 * @return String the value of ownerComment
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public String getOwnerComment(  ) throws PDOException;


    /**
     * Gets the value of assetURLHash
     *
	 * @return String the value of assetURLHash
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public String getAssetURLHash(  ) throws PDOException;

    /**
     * Sets the value of assetURLHash
     *
     * @param assetURLHash the new value for assetURLHash
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setAssetURLHash( String assetURLHash ) throws PDOException;


    /**
     * Sets the value of md5sum
     *
     * @param md5sum the new value for md5sum
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setMd5sum( String md5sum ) throws PDOException;


    /**
     * Gets the value of md5sum
     *
	 * @return String the value of md5sum
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public String getMd5sum(  ) throws PDOException;



    /**
     * Gets the value of generation
     *
	 * @return int the value of generation
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public int getGeneration(  ) throws PDOException;



    /**
     * Sets the value of asset
     *
     * @param asset the new value for asset
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setAsset( BHAsset asset ) throws PDOException;


    /**
     * Gets the value of asset
     *
	 * @return BHAsset the value of asset
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public BHAsset getAsset(  ) throws PDOException;

    /**
     * Sets the value of owner
     *
     * @param owner the new value for owner
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setOwner( BHUser owner ) throws PDOException;


    /**
     * Gets the value of owner
     *
	 * @return BHUser the value of owner
     * @throws <code>PDOException</code> if unable to connect to datastore
	 */
    public BHUser getOwner(  ) throws PDOException;


    /**
     * Gets the state of this entity specified by the
     * parameter's value.
     *
     */
    public EntityState getState( int state ) throws PDOException;


    /**
     * Sets the value of entity from state
     *
     * @param state the state to load state from
     * @throws <code>PDOException</code> if a field validity error occurs
	 */
    public void setState( EntityState state ) throws PDOException;



}
