package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
     * Entity Interface for BH_USER_ROLE
     * 
    **/

public interface BHUserRole extends PDO
{

	/**
	 *
	 * Column defined as NOT NULL
     * Do not call setter method if entity will be 
     * updated or deleted.
	 * 
	**/
	public int getRoleId() throws PDOException;

	/**
	 *
	 * Column defined as NOT NULL
     * Do not call setter method if entity will be 
     * updated or deleted.
	 * 
	**/
	public int getUserId() throws PDOException;


	/**
	 * Related entities for the two key columns. This interface has no setter for either; both are
	 * supplied to BHUserRoleHome.create(BHRole, BHUser).
	 */
	public BHRole getRole() throws PDOException;

	/**
	 * Returns the BHUser side of the pair whose id getUserId reports.
	 */
	public BHUser getUser() throws PDOException;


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
	 * @returns an instance of the BHUserRoleState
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
	 * BHUserRoleState class.
	 */
	public void setState(EntityState state) throws PDOException;



}
