package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

/**
 * resets the lock on the asset. Lock protection is skipped for users with the admin role
 */
public class CancelLockAssetCallForAdmin extends CancelLockAssetCall {
    
    static Class userClass;
    /**
     * Reads the current user from the context under the IUser class key. Admins skip the check;
     * every other user gets the base lock-protection check.
     */
    protected void checkLockProtection(	final IProcessContext context, 
                            			IProject project, 
                            			IAsset asset)
      	throws BauhausException {
        //lock protection does not apply to admins
        IUser user = (IUser) context.getAttribute (userClass == null
															? (userClass = classForName("com.adobe.versioncue.model.accesscontrol.IUser"))
															: userClass);
        if ( !user.hasAdminRole()) {
            super.checkLockProtection ( context, project, asset);
        }
    }
}
