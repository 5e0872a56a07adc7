/*
 * Wraps a record that ties one user to one role within one project. Each getter fetches the
 * related record from the link and hands it to WrapManager, so callers get model interfaces
 * (IUser, IProject, IRole) instead of persistence objects. Persistence errors are turned into
 * ModelException through handleException, the same way as in the other proxies.
 */
package com.adobe.versioncue.model.internal.accesscontrol;

import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHProjectUserRole;
import com.adobe.versioncue.edgextend.BHRole;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Proxy for {@link BHProjectUserRole}.
 */
public class ProjectUserRole extends ModelObject
{  
  public ProjectUserRole(PDO pdo)
  {
    super(pdo);
  }

  public IUser getUser() throws ModelException
  {
    try
    {
      BHUser pdo = _getProjectUserRole().getUser();
      // The cast relies on WrapManager wrapping a user record as an IUser; the project and role
      // getters below depend on the same mapping.
      return (IUser) WrapManager.getInstance().wrapObject(pdo);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }    
  }

  public IProject getProject() throws ModelException
  {
    try
    {
      BHProject pdo = _getProjectUserRole().getProject();
      return (IProject) WrapManager.getInstance().wrapObject(pdo);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }    
  }

  public IRole getRole() throws ModelException
  {
    try
    {
      BHRole pdo = _getProjectUserRole().getRole();
      return (IRole) WrapManager.getInstance().wrapObject(pdo);
    }
    catch (PDOException e)
    {
      throw handleException(e);
    }    
  }
  
  protected Integer internalGetId() throws ModelException
  {
    try
    {
      // The record's id is boxed as an Integer for ModelObject's id handling.
      return new Integer(_getProjectUserRole().getId());
    }
    catch(PDOException e)
    {
      throw handleException(e);
    }
  }
  
  private BHProjectUserRole _getProjectUserRole()
  {
    return (BHProjectUserRole) _getPDO();
  }
}
