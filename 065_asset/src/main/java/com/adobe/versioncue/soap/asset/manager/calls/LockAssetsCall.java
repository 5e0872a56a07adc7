/*
 * Locks the assets in a batch of lock requests and returns the locked assets. executeItem turns
 * the ISLockReqParams array into a LockAssetParams via getLockAssetParams and hands its items to
 * the lock controller in one call. It then maps each returned lock to its asset in the same order.
 * The cancelLock flag set at construction goes into the parameter set.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.asset.isobject.ISLockReqParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.LockAssetParams;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class LockAssetsCall extends AssetManagerCall {

	/**
	 * Fixed per call instance and handed to LockAssetParams for every request.
	 */
	private boolean cancelLock;
	
	public LockAssetsCall(boolean cancelLock) {
		this.cancelLock = cancelLock;
	}
	
	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		
		LockAssetParams params = getLockAssetParams(context, item);
		ILock[] locks = getLockController().lock(context, monitor, params.getItems());
		return createStatusOK("com.adobe.versioncue.soap.asset", getAssetsFromLocks(locks));
	}

	protected LockAssetParams getLockAssetParams(IProcessContext context, Object item) {
		ISLockReqParams[] lockParams = (ISLockReqParams[])item;
		LockAssetParams params = new LockAssetParams(context, cancelLock);
		for(int i = 0 ; i < lockParams.length ; i++) {
			ISLockReqParams lockParam = lockParams[i];
			ISLock lock = lockParam.getLock();
			// Each request contributes its asset with a null second argument, and the lock scope
			// is passed through SoapUtils.checkForLockScope before being added.
			params.add(lockParam.getAsset(), null, lock.getIdentification(), lock.getDepth(), SoapUtils.checkForLockScope(lock.getLockscope()), lock.getTimeout(), lock.getOwnercomment());
		}
		return params;
	}

	private IAsset[] getAssetsFromLocks(ILock[] locks) throws ModelException {
		// One slot per lock, so index i holds the asset of locks[i].
		IAsset[] assets = new IAsset[locks.length];
		for(int i = 0 ; i < locks.length ; i++)
			assets[i] = locks[i].getAsset();
		return assets;
		
	}
	
	protected boolean isCancelLock() { return cancelLock; }
}
