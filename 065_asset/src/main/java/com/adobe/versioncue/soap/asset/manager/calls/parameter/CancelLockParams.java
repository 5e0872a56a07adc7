/*
 * Wraps one SOAP asset for a cancel-lock call and turns it into a model IAsset on demand through
 * SoapUtils.findAsset.
 */
package com.adobe.versioncue.soap.asset.manager.calls.parameter;

import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

public class CancelLockParams implements ICancelLockParams {
	private IProcessContext context;
	private ISAsset sAsset;
	private IAsset found;
	
	public CancelLockParams(IProcessContext ctx, ISAsset asst) {
		this.context = ctx;
		this.sAsset = asst;
	}
	
	/**
	 * The first call looks the asset up with no cache flag choice and keeps it in found. A null
	 * result is not kept, so the next call repeats the lookup.
	 */
	public IAsset getAsset() throws BauhausException {
		if (found == null)
			found = SoapUtils.findAsset(context, IControllerParams.NOOP_MONITOR, sAsset, false, null, true);
		return found;
	}

}
