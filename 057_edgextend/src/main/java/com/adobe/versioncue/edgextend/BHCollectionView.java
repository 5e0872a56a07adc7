/*
 * Declares the persistent object's accessors for its five stored attributes, each able to throw
 * PDOException, plus getState and setState for reading and writing all its values at once as an
 * EntityState.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/**
 * Persistent data object interface for class
 * BHCollectionView.
 */
public interface BHCollectionView extends PDO {
	public int getId() throws PDOException;

	public String getCollectionSize() throws PDOException;

	public String getIsPreferred() throws PDOException;

	public int getCollID() throws PDOException;

	public int getCollGeneration() throws PDOException;

	public EntityState getState(int detail) throws PDOException;

	public void setState(EntityState state) throws PDOException;
}
