package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * The BHGroupToUser interface.
 */
public interface BHGroupToUser
	extends PDO
{
	/**
	 * Get the value of the groupId
	 */
	public int getGroupId()
		throws PDOException;


	/**
	 * Get the value of the userId
	 */
	public int getUserId()
		throws PDOException;


	/**
	 * This method obtains an instance of another PDO
	 * which has a many-to-one relationship with this one.
	 * This method returns the related instance.
	 */
	public BHGroup getGroup()
		throws PDOException;


	/**
	 * This method obtains an instance of another PDO
	 * which has a many-to-one relationship with this one.
	 * This method returns the related instance.
	 */
	public BHUser getUser()
		throws PDOException;


    /**
     * Get a snapshot state object that reflects the current state of the
     * object or only the primary key optionally plus the verification
     * fields.
     *
     * @exception PDOException
     */
    public EntityState getState(int stateFlag)
        throws PDOException;


	/**
	 * Interface method.  Implements com.persistence.ddc.pdo.PDO
	 *
	 * @param state BHGroupToUserState
	 * @exception PDOException
	 */
	public void setState(EntityState state)
		throws PDOException;
}
