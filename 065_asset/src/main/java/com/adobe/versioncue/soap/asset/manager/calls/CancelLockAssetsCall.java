/*
 * Cancels locks on a batch of assets. Each client asset in the item array becomes a
 * CancelLockParams bound to the context. The lock controller's cancelLockAsset handles them all in
 * one call, and the returned reset-lock information is the OK status payload.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.lock.IResetLockInfo;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.CancelLockParams;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes the asset's manager's cancel lock call.
 */
public final class CancelLockAssetsCall extends AssetManagerCall {


	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		// The item must be an ISAsset array, or the cast fails.
		ISAsset[] assets = (ISAsset[]) item;
		ICancelLockParams[] ctlParams = new ICancelLockParams[assets.length];
		for (int i = 0; i < assets.length; i++) {
			ctlParams[i] = new CancelLockParams(context, assets[i]);
		}
		IResetLockInfo[] resetLockInfos = getLockController().cancelLockAsset(context,
				progressMonitor, ctlParams, 0);
	    return createStatusOK("com.adobe.versioncue.soap.asset", resetLockInfos);
	}

}
