package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * The file transfer log entity
 * 
 * This log type represents a transfer (in or out) of file(s) 
 *   from some location to someplace else.  
 */
public interface BHFileTransferLog extends BHAbstractProcessLog 
{
	/**
	 * Gets the state object for the properties used in this entity.
	 * 
	 * @param stateFlag A state flag that dictates how object identity is handled for the state.
	 */
	public EntityState getState(int stateFlag) throws PDOException;

	/**
	 * Updates this entity with the values from this state.
	 */
	public void setState(EntityState newState) throws PDOException;


}
