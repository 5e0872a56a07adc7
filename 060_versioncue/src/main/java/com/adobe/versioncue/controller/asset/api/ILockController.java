/*
 * Declares lock operations on assets: taking a lock, unlocking with a comment, and cancelling
 * locks either per asset or for a set of users in a project. Every operation takes an
 * IProcessContext and an IProgressMonitor. lock, unlock and cancelLockAsset also have array forms
 * over their parameter interfaces. The cancel methods return IResetLockInfo records and take one
 * of the three mode constants below.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams;
import com.adobe.versioncue.controller.asset.api.parameter.ILockAssetParams;
import com.adobe.versioncue.controller.asset.api.parameter.IUnlockAssetsParams;
import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.lock.IResetLockInfo;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILockController extends IController {
    /**
     * Mode values for the int mode of the cancel methods, numbered 0, 1 and 2.
     */
    public static final int CANCEL_LOCK_CHECK_LOCKED_USER = 0;
    public static final int CANCEL_LOCK_CHECK_FOR_ADMIN = 1;
    public static final int CANCEL_LOCK = 2;

    public IResetLockInfo cancelLockAsset(IProcessContext context, IProgressMonitor monitor,
            IAsset asset, String lockToken, int mode) throws BauhausException;

    public IResetLockInfo[] cancelLockAsset(IProcessContext context, IProgressMonitor monitor,
            ICancelLockParams params[], int mode) throws BauhausException;

    /**
     * Unlike the other cancel forms, this one selects locks by a project and an array of users
     * rather than by asset.
     */
    public IResetLockInfo[] cancelLockFromProjectUser(IProcessContext context,
            IProgressMonitor monitor, IProject project, IUser users[], int mode) throws BauhausException;

    /**
     * Takes both an asset and a URI, an owner string, int scope and type, a long timeout, a lock
     * token and a refresh flag.
     */
    public ILock lock(IProcessContext context, IProgressMonitor monitor, IAsset asset, URI uri,
            String owner, int scope, int type, long timeout, String lockToken, boolean refresh) throws BauhausException;

    public ILock[] lock(IProcessContext context, IProgressMonitor monitor,
            ILockAssetParams params[]) throws BauhausException;

    public IAsset unlock(IProcessContext context, IProgressMonitor monitor, IAsset asset, String lockToken,
            String comment) throws BauhausException;

    public IAsset[] unlock(IProcessContext context, IProgressMonitor monitor,
            IUnlockAssetsParams params[]) throws BauhausException;
}
