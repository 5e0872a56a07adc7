package com.adobe.versioncue.accesscontrol;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

public interface IAccessControl 
{
	/**
	 * Check if a user has permission to execute a function
	 * 
     * @param context
	 * @param user
	 * @param project
	 * @param component
	 * @param function
	 * @param honorProjectState
	 * @throws AccessControlException
	 */
	public void checkPermission(IProcessContext context, IUser user, IProject project, String component, String function, boolean honorProjectState) throws AccessControlException;
	
	/**
	 * Check if a user has access to an asset
	 * 
     * @param context
	 * @param asset
	 * @param user
	 * @param accessright
	 * @throws AccessControlException
	 */
	public void checkUserAccess(IProcessContext context, IAsset asset, IUser user, int accessright) throws AccessControlException;
}
