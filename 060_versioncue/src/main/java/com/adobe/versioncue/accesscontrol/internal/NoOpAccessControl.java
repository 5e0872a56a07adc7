/*
 * Access control that allows every request: both checks return without throwing, so no
 * AccessControlException reaches callers. AccessControlFactory installs it as the default until
 * setInstance replaces it.
 */
package com.adobe.versioncue.accesscontrol.internal;

import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

public class NoOpAccessControl 
	implements IAccessControl
{
    public void checkPermission(IProcessContext context, IUser user, IProject project, String component, String function, boolean honorProjectState)
	{
	}

    public void checkUserAccess(IProcessContext context, IAsset asset, IUser user, int accessright)
	{
	}
}
