package com.adobe.versioncue.model.internal.accesscontrol;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Factory for {@link ProjectUserRole}.
 */
public final class ProjectUserRoleFactory
{
  public interface IFactory
  {
    /**
     * Creates a project-user-role object.
     *   
     * @param ctx
     * @param project
     * @param user
     * @param role
     * @return the project-user-role object.
     * @throws ModelException
     */
    ProjectUserRole create(IProcessContext ctx, IProject project, IUser user, IRole role) throws ModelException;
  }
  
  /**
   * The factory is fetched from the factory manager on each call, not kept.
   */
  public static ProjectUserRole create(IProcessContext ctx, IProject project, IUser user, IRole role) throws ModelException
  {
    return getInstance().create(ctx, project, user, role);    
  }

  private static IFactory getInstance()
  {
    return Model.getFactoryManager().getProjectUserRoleFactory();
  }
  
  /**
   * Not to be instantiated; only the static create is used.
   */
  private ProjectUserRoleFactory()
  {
  }
}
