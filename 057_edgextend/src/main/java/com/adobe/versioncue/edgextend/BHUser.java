package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Collection;
import java.util.Date;

/**
     *
     * Entity Interface for BH_USER
     * 
    **/

public interface BHUser extends PDO
{
	/**
	 *
	 * Column defined as NOT NULL
     * Do not call setter method if entity will be 
     * updated or deleted.
	 * 
	**/
	public int getId() throws PDOException;

	/**
	 * The type is an int here, unlike the String type attribute of thumbnails.
	 */
	public int getType() throws PDOException;
	public void setType(int val) throws PDOException;

	public String getName() throws PDOException;
	public void setName(String val) throws PDOException;

	public String getPassword() throws PDOException;
	public void setPassword(String val) throws PDOException;

	public String getDisplayName() throws PDOException;
	public void setDisplayName(String val) throws PDOException;

	public String getPhone() throws PDOException;
	public void setPhone(String val) throws PDOException;

	public String getEmail() throws PDOException;
	public void setEmail(String val) throws PDOException;

	/**
	 * Enabled and visible are shorts. BHUserHome.findByEnabledVisible filters them by Short
	 * ranges.
	 */
	public short getEnabled() throws PDOException;
	public void setEnabled(short val) throws PDOException;

	public short getVisible() throws PDOException;
	public void setVisible(short val) throws PDOException;

	public Date getExpirationDate() throws PDOException;
	public void setExpirationDate(Date val) throws PDOException;

	public Date getCreationDate() throws PDOException;
	public void setCreationDate(Date val) throws PDOException;

	/**
	 * These getters return Integer, so they may return null, unlike the int getters. This
	 * interface declares no setter for either.
	 */
	public Integer getCreationUserId() throws PDOException;

	public Integer getModificationUserId() throws PDOException;

	public Date getModificationDate() throws PDOException;
	public void setModificationDate(Date val) throws PDOException;

	public String getInfo() throws PDOException;
	public void setInfo(String val) throws PDOException;

	/**
	 * Generation can be read but not set through this interface.
	 */
	public int getGeneration() throws PDOException;

	/**
	 * Relationship collections that declare get, set, add and remove support full replacement as
	 * well as single-element changes.
	 */
	public Collection getExecutions() throws PDOException;
	public void setExecutions(Collection val) throws PDOException;
	public void addToExecutions(BHExecution val) throws PDOException;
	public void removeFromExecutions(BHExecution val) throws PDOException;

	/**
	 * Read-only relationship: no setter, add or remove is declared.
	 */
	public Collection getGroupToUser() throws PDOException;

	/**
	 * Elements can be added but not removed, and the collection cannot be replaced through this
	 * interface.
	 */
	public Collection getProjectUserRoles() throws PDOException;
	public void addToProjectUserRoles(BHProjectUserRole val) throws PDOException;

	/**
	 * A user can refer to another BHUser as its creator. The created-users collection below holds
	 * BHUser elements as well.
	 */
	public BHUser getCreationUser() throws PDOException;
	public void setCreationUser(BHUser val) throws PDOException;

	public Collection getCreatedUsers() throws PDOException;
	public void setCreatedUsers(Collection val) throws PDOException;
	public void addToCreatedUsers(BHUser val) throws PDOException;
	public void removeFromCreatedUsers(BHUser val) throws PDOException;

	/**
	 * Same pattern as the creation user: a single BHUser reference plus a BHUser collection below.
	 */
	public BHUser getModificationUser() throws PDOException;
	public void setModificationUser(BHUser val) throws PDOException;

	public Collection getModifiedUsers() throws PDOException;
	public void setModifiedUsers(Collection val) throws PDOException;
	public void addToModifiedUsers(BHUser val) throws PDOException;
	public void removeFromModifiedUsers(BHUser val) throws PDOException;

	public Collection getModifiedAssets() throws PDOException;
	public void setModifiedAssets(Collection val) throws PDOException;
	public void addToModifiedAssets(BHAsset val) throws PDOException;
	public void removeFromModifiedAssets(BHAsset val) throws PDOException;

	public Collection getAssets() throws PDOException;
	public void setAssets(Collection val) throws PDOException;
	public void addToAssets(BHAsset val) throws PDOException;
	public void removeFromAssets(BHAsset val) throws PDOException;

	public Collection getChangelists() throws PDOException;
	public void setChangelists(Collection val) throws PDOException;
	public void addToChangelists(BHChangelist val) throws PDOException;
	public void removeFromChangelists(BHChangelist val) throws PDOException;

	public Collection getLabels() throws PDOException;
	public void setLabels(Collection val) throws PDOException;
	public void addToLabels(BHLabel val) throws PDOException;
	public void removeFromLabels(BHLabel val) throws PDOException;

	/**
	 * Add-only: no setter or remove is declared for locks.
	 */
	public Collection getLocks() throws PDOException;
	public void addToLocks(BHLock val) throws PDOException;

	public Collection getBackups() throws PDOException;
	public void setBackups(Collection val) throws PDOException;
	public void addToBackups(BHBackup val) throws PDOException;
	public void removeFromBackups(BHBackup val) throws PDOException;

	public Collection getPublishServers() throws PDOException;
	public void setPublishServers(Collection val) throws PDOException;
	public void addToPublishServers(BHPublishServer val) throws PDOException;
	public void removeFromPublishServers(BHPublishServer val) throws PDOException;

	/**
	 * Read-only: no setter, add or remove is declared.
	 */
	public Collection getSystemUserRoles() throws PDOException;

	public Collection getReviews() throws PDOException;
	public void setReviews(Collection val) throws PDOException;
	public void addToReviews(BHReview val) throws PDOException;
	public void removeFromReviews(BHReview val) throws PDOException;

	public Collection getReviewComments() throws PDOException;
	public void setReviewComments(Collection val) throws PDOException;
	public void addToReviewComments(BHReviewComment val) throws PDOException;
	public void removeFromReviewComments(BHReviewComment val) throws PDOException;

	public Collection getReviewToUser() throws PDOException;

	/**
	 * Add-only: no setter or remove is declared for messages.
	 */
	public Collection getMessages() throws PDOException;
	public void addToMessages(BHMessage val) throws PDOException;

	// Extended methods to support state objects

	/**
	 * Implements PDO interface method to return the entity state.<br>
	 * Use state classes as an alternative to entity objects to transfer
	 * data to and from the data store.  Manipulating state objects
	 * does not incur the runtime overhead of manipulating entity
	 * objects. STATE_READ sets only the state object key attributes,
	 * STATE_READ_WRITE sets all attributes (the state version attribute is set
	 * to its current value in the data store)
	 * @param stateFlag can one of the following values:
	 * <ul>
	 * <li> StateFlags.STATE_READ_ONLY - read only:
	 * Does not set any entity object dependents
	 * or cause a database retrieval.
	 *
	 * <li>StateFlags.STATE_READ_WRITE - read/write:  Does not set any entity object dependents
	 * </ul>
	 * @returns an instance of the BHUserState
	 * class containing the attribute values of the entity object.
	 */
	public EntityState getState(int stateFlag) throws PDOException;

	/**
	 * Use state classes as an alternative to entity objects to transfer
	 * data to and from the data store.  Manipulating state objects
	 * does not incur the runtime overhead of manipulating entity
	 * objects.  Implements PDO interface method to set state to an EntityState
	 * instance by transferring all attribute values from
	 * that entity state instance to the entity object.  Dependent relationships
         * are not set.  The EntityState object MUST be an instance of the
	 * BHUserState class.
	 */
	public void setState(EntityState state) throws PDOException;



}
