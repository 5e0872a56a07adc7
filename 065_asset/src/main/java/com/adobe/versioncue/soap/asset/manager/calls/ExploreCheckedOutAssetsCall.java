/*
 * Lists the checked-out assets of one project, optionally limited to one user. The item is a
 * two-element array: the SOAP project asset first, then a SOAP user that may be null. Both are
 * resolved to model objects and passed to the asset controller's exploreCheckedOutAssets, with a
 * null user passed on as null.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.user.isobject.ISUser;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling exploreCheckedOutAsset
 */

public class ExploreCheckedOutAssetsCall extends AssetManagerCall
{


	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException
	{
        ISAsset sProject = (ISAsset) ((Object[]) item)[0]; 
        IProject project = findProject(context, NOOP_MONITOR, sProject);
        ISUser user = (ISUser) ((Object[]) item)[1];
        IUser modUser = null;
        // If a user is given but not found, the call ends with a BauhausException whose status is
        // an OK status carrying an empty asset array as payload, rather than an error status.
        if (user != null)
        {
            modUser = findUser(context, user);
            if (modUser == null)
            {
                IStatus status = createStatusOK("com.adobe.versioncue.soap.asset");
                ((Status)status).setPayload(new IAsset[0]);
                throw new BauhausException(status);
            }
        }
        IAsset[] assets = getAssetController().exploreCheckedOutAssets(context, progressMonitor, modUser, project);
        return createStatusOK("com.adobe.versioncue.soap.asset", assets);
	}

}
