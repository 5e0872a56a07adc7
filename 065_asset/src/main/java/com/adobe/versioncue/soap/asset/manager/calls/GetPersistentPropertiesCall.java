/*
 * Looks up the model asset named by an ISAsset item and returns it as the payload of a plain
 * status. The progress monitor is opened with 1000 units and closed in a finally block, so it is
 * completed even when the lookup throws.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetPersistentPropertiesCall extends AssetManagerCall {

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		progressMonitor.beginTask(null, 1000);
		try {
			// The lookup itself runs on NOOP_MONITOR, so no work units are reported between begin
			// and done.
			IAsset asset = SoapUtils.findAsset(context, NOOP_MONITOR, (ISAsset)item, false, null, true);
			Status s = new Status("com.adobe.versioncue.soap.asset");
			s.setPayload(asset);
			return s;
		}
		finally
		{
			progressMonitor.done();
		}
	}

}
