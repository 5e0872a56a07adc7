/*
 * Declares the persistent-entity contract for a link between a project, a user and a role: id,
 * foreign-key and generation getters, getters and setters for the three related entities, and
 * state exchange through getState and setState.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHProjectUserRole extends PDO
{

	public int getId() throws PDOException;

	public int getProjectId() throws PDOException;

	public int getUserId() throws PDOException;

	public int getRoleId() throws PDOException;

	public int getGeneration() throws PDOException;

	public BHProject getProject() throws PDOException;

	public void setProject(BHProject val) throws PDOException;

	public BHUser getUser() throws PDOException;

	public void setUser(BHUser val) throws PDOException;

	public BHRole getRole() throws PDOException;

	public void setRole(BHRole val) throws PDOException;

	public EntityState getState(int stateFlag) throws PDOException;

	public void setState(EntityState state) throws PDOException;

}
