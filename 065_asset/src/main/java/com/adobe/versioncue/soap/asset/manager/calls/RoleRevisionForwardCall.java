/*
 * Makes a given revision of an asset the current one, using a comment fixed at construction. The
 * item is a two-element array holding the ISAsset and the Integer revision number. The resolved
 * asset is cast to IVersionedAsset, and the result of the controller's makeRevisionCurrent is
 * returned in an OK status with code 402.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class RoleRevisionForwardCall extends AssetManagerCall {

	private final String comment;
	public RoleRevisionForwardCall(String comment) {
		super();
		this.comment = comment;
	}

	protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item,
			ICleanUpTask cleanUpTask) throws BauhausException {
		ISAsset sAsset = (ISAsset)((Object[])item)[0];
		Integer revNo = (Integer)((Object[])item)[1];
		IVersionedAsset asset = (IVersionedAsset)SoapUtils.findAsset(context, NOOP_MONITOR, sAsset, true, null, true);
		return createStatusOK("com.adobe.versioncue.soap.asset", 402, getAssetController().makeRevisionCurrent(context, progressMonitor, asset, revNo.intValue(),
				comment));
	}

}
