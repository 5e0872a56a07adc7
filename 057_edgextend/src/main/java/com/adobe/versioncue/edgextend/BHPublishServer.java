package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
 * Publish server entity. Every accessor may throw PDOException. id and generation are read-only,
 * as is ownerId, which is an Integer rather than an int. The owner is changed through setOwner
 * instead. The projectToPublishServer collection can be replaced whole with
 * setProjectToPublishServer or changed one element at a time with the add and remove methods.
 * getState and setState exchange snapshots of the entity, and setState expects the entity to exist
 * already.
 */
public interface BHPublishServer extends PDO
{
	/** + * Retrieve the value of the accessor named id. **/
	public int getId() 	throws PDOException;

	/** + * Retrieve the value of the accessor named name. **/
	public String getName() 	throws PDOException;

	/** + * Update the value of the accessor named name. **/
	public void setName(String val)
 	throws PDOException;

	/** + * Retrieve the value of the accessor named creationDate. **/
	public Date getCreationDate() 	throws PDOException;

	/** + * Update the value of the accessor named creationDate. **/
	public void setCreationDate(Date val)
 	throws PDOException;

	/** + * Retrieve the value of the accessor named ownerId. **/
	public Integer getOwnerId() throws PDOException;

	/** + * Retrieve the value of the accessor named connectionUrl. **/
	public String getConnectionUrl() 	throws PDOException;

	/** + * Update the value of the accessor named connectionUrl. **/
	public void setConnectionUrl(String val)
 	throws PDOException;

	/** + * Retrieve the value of the accessor named connectionRelPath. **/
	public String getConnectionRelPath() 	throws PDOException;

	/** + * Update the value of the accessor named connectionRelPath. **/
	public void setConnectionRelPath(String val)
 	throws PDOException;

	/** + * Retrieve the value of the accessor named connectionOptions. **/
	public String getConnectionOptions() 	throws PDOException;

	/** + * Update the value of the accessor named connectionOptions. **/
	public void setConnectionOptions(String val)
 	throws PDOException;

	/** + * Retrieve the value of the accessor named glId. **/
	public String getGlId() 	throws PDOException;

	/** + * Update the value of the accessor named glId. **/
	public void setGlId(String val)
 	throws PDOException;

	/** + * Retrieve the value of the accessor named generation. **/
	public int getGeneration() 	throws PDOException;

	/** + * Retrieve the value of the accessor named projectToPublishServer. **/
	public Collection getProjectToPublishServer() 	throws PDOException;

	/** + * Set the value of the accessor named projectToPublishServer. **/
	public void setProjectToPublishServer(Collection val)
 	throws PDOException;

	/**
     * Add the given object to the projectToPublishServer collection.
     * @param val object to be added to the aggregation.
     */
	public void addToProjectToPublishServer(BHProjectToPublishServer val)
 	throws PDOException;

	/**
     * Remove the given object from the projectToPublishServer collection.
     * @param val object to be removed from the aggregation.
     */
	public void removeFromProjectToPublishServer(BHProjectToPublishServer val)
 	throws PDOException;

	/** + * Retrieve the value of the accessor named owner. **/
	public BHUser getOwner() 	throws PDOException;

	/** + * Update the value of the accessor named owner. **/
	public void setOwner(BHUser val)
 	throws PDOException;

	/**
     * Returns the entity state in the specified state flag
     * @param stateFlag determines which version of the entity to return
     * @return EntityState If specified, the changed state of the entity
     */
    public EntityState getState(int stateFlag) throws PDOException;

    /**
     * Sets the state of the entity based on the state
     * of a previous object.
     * This method requires the entity to exist in the database
     * @param state This parameter should contain a state
     * object returned by a call to one of the above named getState methods.
     */
    public void setState(EntityState state) throws PDOException;
}
