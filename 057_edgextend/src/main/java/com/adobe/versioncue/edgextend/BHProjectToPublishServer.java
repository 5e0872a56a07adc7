package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;

/**
* PDO interface class for EdgeXtend objects of type
* <code>com.adobe.versioncue.BHProjectToPublishServer</code>.
*/
public interface BHProjectToPublishServer extends PDO {

/**
 * Returns the <code>id</code> attribute.
 * @return     the value of the <code>id</code> attribute.
 * @exception  PDOException  If exception occurs.
*/
	public int getId() throws PDOException;

/**
 * Returns the <code>projectId</code> attribute.
 * @return     the value of the <code>projectId</code> attribute.
 * @exception  PDOException  If exception occurs.
*/
	public Integer getProjectId() throws PDOException;

/**
 * Returns the <code>publishServerId</code> attribute.
 * @return     the value of the <code>publishServerId</code> attribute.
 * @exception  PDOException  If exception occurs.
*/
	public Integer getPublishServerId() throws PDOException;

/**
 * Returns the attribute <code>relPathOnServer</code> of this EdgeXtend object.
 * @return     the relPathOnServer attribute value
 * @exception  PDOException  If exception occurs.
*/
	public String getRelPathOnServer() throws PDOException;

/**
 * Sets the <code>relPathOnServer</code> attribute on this EdgeXtend object.
 * @param      val     the value to be set
 * @exception  PDOException  If exception occurs.
*/
	public void setRelPathOnServer(String val) throws PDOException;

/**
 * Returns the <code>generation</code> attribute.
 * @return     the value of the <code>generation</code> attribute.
 * @exception  PDOException  If exception occurs.
*/
	public int getGeneration() throws PDOException;

/**
 * Returns the EdgeXtend object that is related to this object
 * by the <code>project</code> relationship.
 * @return     the related EdgeXtend object.
 * @exception  PDOException  If exception occurs.
*/
	public BHProject getProject() throws PDOException;

/**
 * Sets the EdgeXtend object with which to establish the
 * <code>project</code> relationship with this object.
 * @param      entity    the value of the EdgeXtend object
 * @exception  PDOException  If exception occurs.
*/
	public void setProject(BHProject entity) throws PDOException;

/**
 * Returns the EdgeXtend object that is related to this object
 * by the <code>publishServer</code> relationship.
 * @return     the related EdgeXtend object.
 * @exception  PDOException  If exception occurs.
*/
	public BHPublishServer getPublishServer() throws PDOException;

/**
 * Sets the EdgeXtend object with which to establish the
 * <code>publishServer</code> relationship with this object.
 * @param      entity    the value of the EdgeXtend object
 * @exception  PDOException  If exception occurs.
*/
	public void setPublishServer(BHPublishServer entity) throws PDOException;

/**
 * Returns a Collection of EdgeXtend objects related to this
 * object by the relationship <code>executions</code>.
 * @return     the Collection of EdgeXtend objects.
 * @exception  PDOException  If exception occurs.
*/
	public Collection getExecutions() throws PDOException;

/**
 * Sets a Collection of EdgeXtend objects with which to
 * establish the relationship <code>executions</code> with this
 * object.
 * @param      entities    the Collection of EdgeXtend objects
 * @exception  PDOException  If exception occurs.
*/
	public void setExecutions(Collection entities) throws PDOException;

/**
 * Adds an EdgeXtend object with which to establish the
 * relationship <code>executions</code> with this object.
 * @param      val     the EdgeXtend object.
 * @exception  PDOException  If exception occurs.
*/
	public void addToExecutions(BHPublishExecution val) throws PDOException;

/**
 * Removes an EdgeXtend object with which the relationship
 * <code>executions</code> should be removed with this object.
 * @param      val     the EdgeXtend object.
 * @exception  PDOException  If exception occurs.
*/
	public void removeFromExecutions(BHPublishExecution val) throws PDOException;

/**
 * Returns a Collection of EdgeXtend objects related to this
 * object by the relationship <code>stateItems</code>.
 * @return     the Collection of EdgeXtend objects.
 * @exception  PDOException  If exception occurs.
*/
	public Collection getStateItems() throws PDOException;

/**
 * Sets a Collection of EdgeXtend objects with which to
 * establish the relationship <code>stateItems</code> with this
 * object.
 * @param      entities    the Collection of EdgeXtend objects
 * @exception  PDOException  If exception occurs.
*/
	public void setStateItems(Collection entities) throws PDOException;

/**
 * Adds an EdgeXtend object with which to establish the
 * relationship <code>stateItems</code> with this object.
 * @param      val     the EdgeXtend object.
 * @exception  PDOException  If exception occurs.
*/
	public void addToStateItems(BHPublishStateItem val) throws PDOException;

/**
 * Removes an EdgeXtend object with which the relationship
 * <code>stateItems</code> should be removed with this object.
 * @param      val     the EdgeXtend object.
 * @exception  PDOException  If exception occurs.
*/
	public void removeFromStateItems(BHPublishStateItem val) throws PDOException;

/**
 * Returns a non-shared state object that contains the state of the
 * entity bean.
 * @param      stateFlag     determines whether the read values can be
 * cached.
 * @exception  PDOException  if exception occurs
*/
	public EntityState getState(int stateFlag) throws PDOException;

/**
 * Updates the data in this EdgeXtend object with data from
 * the specified state data object.
 * @param      state    an object that contains the data for this
 * EdgeXtend object.
 * @exception  PDOException  if exception occurs
*/
	public void setState(EntityState state) throws PDOException;


}
