/*
 * Serves a metadata manager call that takes an asset and a revision number packed into a
 * two-element Object array. It passes both to SoapUtils.findAssetVersion and wraps whatever that
 * returns in an OK status under the metadata controller id. The progress task on iPM is opened
 * before the lookup and closed in a finally block.
 */
package com.adobe.versioncue.soap.metadata.version2.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.metadata.manager.calls.MetadataManagerCall;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Returns the meta data for an asset in XMP form
 * 
 */
public final class GetXMPMetadataCall2 extends MetadataManagerCall {

	/**
	 * Signature arguments:
	 * <ul>
	 * <li>asset(ISAsset)</li>
	 * <li>revision number(Integer)</li>
	 * </ul>
	 * 
	 * @see com.adobe.versioncue.soap.base.managercall.ManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext,
	 *      org.eclipse.core.runtime.IProgressMonitor, java.lang.Object,
	 *      com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
	 */
	protected IStatus executeItem(IProcessContext iPC, IProgressMonitor iPM,
			Object obj, ICleanUpTask iCleanUp) throws BauhausException {
		// These asserts only run when assertions are enabled; otherwise a non-array fails at the
		// cast below with ClassCastException, and an array shorter than two fails with
		// ArrayIndexOutOfBoundsException.
		assert (obj instanceof Object[]) : "Must be an Object-Array!";
		Object[] args = (Object[]) obj;
		assert args.length == 2 : "Must be exactly two args!";
		ISAsset asset = (ISAsset) args[0];
		Integer version = (Integer) args[1];
		// The lookup gets NOOP_MONITOR rather than iPM, so none of these 1000 units is worked
		// here.
		iPM.beginTask(null, 1000);
		try {
			return createStatusOK("com.adobe.versioncue.controller.metadata",
					SoapUtils.findAssetVersion(iPC, NOOP_MONITOR, asset,
							version, false, null, true));
		} finally {
			// This runs in finally, so the task is closed even when the lookup throws
			// BauhausException.
			iPM.done();
		}
	}
}
