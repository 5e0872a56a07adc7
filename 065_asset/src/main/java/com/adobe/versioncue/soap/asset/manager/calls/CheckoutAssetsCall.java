/*
 * Checks out assets by building the lock parameters that its lock-call parent sends. Each get
 * request in the item array is added to a CheckOutAssetParams that carries the cancel-lock flag
 * and this call.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.CheckOutAssetParams;
import com.adobe.versioncue.soap.asset.manager.calls.parameter.LockAssetParams;

/**
 * Executes the asset's manager's check out call.
 */
public class CheckoutAssetsCall extends LockAssetsCall {

	public CheckoutAssetsCall(boolean cancelLock) {
		super(cancelLock);
	}

	protected LockAssetParams getLockAssetParams(IProcessContext context,
			Object item) {
		CheckOutAssetParams params = getCheckOutAssetParams(context);
		ISGetReqParams[] items = (ISGetReqParams[]) item;
		for (int i = 0; i < items.length; i++) {
			ISGetReqParams reqParam = items[i];
			params.add(reqParam);
		}
		return params;
	}

	/**
	 * Factory hook that lets subclasses supply their own parameter type, as the local checkout
	 * does.
	 */
	protected CheckOutAssetParams getCheckOutAssetParams(IProcessContext context) {
		return new CheckOutAssetParams(context, isCancelLock(), this);
	}
}
