/*
 * Answers every dirty-info request with a status whose payload is a new, empty HashMap; the item,
 * context and monitor are never read, so no asset is looked up.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.util.HashMap;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetDirtyInfoCall extends AssetManagerCall {
	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		// Returning an empty hashmap
		Status s = new Status("com.adobe.versioncue.soap.asset");
		s.setPayload(new HashMap());
		return s;
	}
}
