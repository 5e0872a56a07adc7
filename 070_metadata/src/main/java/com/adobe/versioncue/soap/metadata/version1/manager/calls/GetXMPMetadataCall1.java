/*
 * Resolves SOAP asset references into model asset versions for an XMP metadata request.
 * executeItem receives the request item as an ISAsset array and looks up each entry through
 * SoapUtils.findAssetVersion. Each result goes into a parallel array in the same order. That array
 * becomes the payload of an OK status, which the MetadataManagerCall base class handles.
 */
package com.adobe.versioncue.soap.metadata.version1.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.metadata.manager.calls.MetadataManagerCall;

import org.eclipse.core.runtime.IProgressMonitor;

public final class GetXMPMetadataCall1 extends MetadataManagerCall {

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.metadata.manager.calls.MetadataManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, java.lang.Object, com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
      */
    protected IStatus executeItem(
            IProcessContext context,
            IProgressMonitor progressMonitor,
            Object item,
            ICleanUpTask cleanUpTask)
            throws BauhausException {

        ISAsset[] assets = (ISAsset[]) item;
        IAssetVersion[] assetVersions = new IAssetVersion[assets.length];
        // The task is sized at 1000 units per asset, so three assets give a total of 3000; an
        // empty array gives 0 and an empty result.
        progressMonitor.beginTask(null, 1000 * assetVersions.length);
        try {
            for (int i = 0; i < assets.length; i++) {
                // Progress is reported before each lookup, so the monitor shows the full total
                // while the last lookup is still running.
                progressMonitor.worked(1000);
                // The lookup gets NOOP_MONITOR, so it reports nothing into the caller's monitor;
                // only the 1000-unit steps above are shown.
                assetVersions[i] =
                        SoapUtils.findAssetVersion(context, NOOP_MONITOR, assets[i], null, false, null, true);
            }
        } finally {
            // Calling done in finally closes the task even when a lookup throws BauhausException
            // partway through the array.
            progressMonitor.done();
        }

        return createStatusOK("com.adobe.versioncue.soap.metadata", assetVersions);
    }
}
