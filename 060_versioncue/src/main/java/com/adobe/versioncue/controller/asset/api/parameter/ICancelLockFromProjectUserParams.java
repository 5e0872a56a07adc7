package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

/**
 * The rights value is a bit set, so rights are combined with OR. Zero or a negative value selects
 * the default. The accessor keeps the name gerAccessRights, so implementors must use it.
 */
public interface ICancelLockFromProjectUserParams extends IControllerParams {

  /**
   * @return the project from which all the asset lock should be cancled
   */
  public IProject getProject();

  /**
   * @return the users who's locks should be deleted
   */
  public IUser[] getUsers();

  /**
   * @return one of {@link IAccessRightsEntity#READ_RIGHT}, {@link IAccessRightsEntity#ADD_RIGHT},
   * {@link IAccessRightsEntity#WRITE_RIGHT}, {@link IAccessRightsEntity#DELETE_RIGHT}, {@link IAccessRightsEntity#TRANSFER_RIGHT};
   * combinations of rights can be made with bit-OR ({@link IAccessRightsEntity#OWNER_RIGHT } equals a combination of all rights)
   * <p> if value is {@code <= 0}, then default rights are taken which are {@link IAccessRightsEntity#OWNER_RIGHT }
   */
  public int gerAccessRights();

}
