package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Persistent item recording one asset version's publish state for one project-to-publish-server
 * link. The link and the asset version are each reachable both as an Integer id and as a related
 * object. getId and getGeneration return plain ints and have no setters here. The asset version's
 * generation is a separate value with its own setter. getState takes a flag from StateFlags.
 * BHPublishServerState.getStateCollection passes only 0 or 1, and since this type extends PDO it
 * takes the direct PDO path there rather than the reflective one. Every accessor may throw
 * PDOException.
 */
public interface  BHPublishStateItem 
        extends PDO 
{
    /**
     * Getter for Publish State item Id.
     * @return int
     * @throws PDOException an exception wrapping system errors
     */
    public int getId() throws PDOException;
    /**
     * Getter for Project Publish Server Id
     * @return Integer
     * @throws PDOException an exception wrapping system errors
     */
    public Integer getProjectToPublishServerId() throws PDOException;
    /**
     * Getter for Asset version Id relation
     * @return Integer
     * @throws PDOException an exception wrapping system errors
     */
    public Integer getAssetVersionId() throws PDOException;
    
     /**
     * Getter for asset version generation
     * @return int
     * @throws PDOException an exception wrapping system errors
     */
    public int getAssetVersionGeneration() throws PDOException;
    /**
     * Setter for asset version generation
     * @param generation the asset version generation to set 
     * @throws PDOException an exception wrapping system errors
     */
    public void setAssetVersionGeneration (int generation) throws PDOException;
    
    /**
     * Getter for Asset version Url
     * @return String
     * @throws PDOException an exception wrapping system errors
     */
    public String getAssetVersionUrl() throws PDOException;
    /**
     * Setter for Asset version Url
     * @param assetVersionUrl url
     * @throws PDOException an exception wrapping system errors
     */
    public void setAssetVersionUrl(String assetVersionUrl) throws PDOException;
    
    /**
     * Getter for Asset version Deploy Url
     * @return String
     * @throws PDOException an exception wrapping system errors
     */
    public String getDeployUrl() throws PDOException;
    /**
     * Setter for Asset version Deploy Url
     * @param assetVersionDeployUrl url
     * @throws PDOException an exception wrapping system errors
     */
    public void setDeployUrl(String assetVersionDeployUrl) throws PDOException;
    /**
     * Getter for generation
     * @return int
     * @throws PDOException an exception wrapping system errors
     */
    public int getGeneration() throws PDOException;
    /**
     * Getter for relation Project Publish Server 
     * @return BHProjectToPublishServer
     * @throws PDOException an exception wrapping system errors
     */
    public BHProjectToPublishServer getProjectToPublishServer() throws PDOException;
    /**
     * Setter for relation Project Publish Server
     * @param projectToPublishServer The BHProjectToPublishServer to set
     * @throws PDOException an exception wrapping system errors
     */
    public void setProjectToPublishServer(BHProjectToPublishServer projectToPublishServer) throws PDOException;

/**
     * Getter for Asset version relation
     * @return BHAssetVersion
     * @throws PDOException an exception wrapping system errors
     */
    public BHAssetVersion getAssetVersion() throws PDOException;
    /**
     * Setter for Asset version relation
     * @param assetVersion The BHAssetVersion to set
     * @throws PDOException an exception wrapping system errors
     */
    public void setAssetVersion(BHAssetVersion assetVersion) throws PDOException;
    /**
     * Returns the state object.
     * @param stateFlag used to indicate what state information should be returned, valid values for this
     * are defined in StateFlags
     * @return EntityState an object containing the fields of the object
     * @throws PDOException an exception wrapping system errors
     * @see StateFlags#FULL_STATE
     * @see StateFlags#DATASTORE_STATE
     */
    public EntityState getState(int stateFlag) throws PDOException;
    /**
     * Sets the state object on this object.
     * @param state an object to set the values of on the object
     * @throws PDOException an exception wrapping system errors
     */
    public void setState(EntityState state) throws PDOException;
		
}
