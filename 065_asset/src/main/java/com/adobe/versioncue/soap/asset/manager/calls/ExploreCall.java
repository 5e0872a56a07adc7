/*
 * Holds the exploration logic shared by the explore calls. It resolves a SOAP asset to a model
 * asset, then lists the assets beneath it to a given depth with the requested deleted and
 * undeleted visibility. When neither kind is requested, no lookup happens, and an empty OK status
 * is returned after a one-step progress cycle.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling explore varieties
 */
public abstract class ExploreCall extends AssetManagerCall
{
	
    protected IStatus explore(IProcessContext context, IProgressMonitor progressMonitor,
            ISAsset sAsset, int depth, boolean showUndeleted,boolean showDeleted, String[] filter, boolean checkStructureCaches) throws BauhausException
    {

            IStatus status = null;
            // With both flags false nothing could be listed, so the lookup and the controller call
            // are skipped.
            if (showUndeleted || showDeleted)
            {
                	IAsset asset;
                    try
                    {
                        asset = SoapUtils.findAsset(context, NOOP_MONITOR, sAsset, showDeleted, filter, checkStructureCaches);
                    } catch (BauhausException e)
                    {
                        status = e.getStatus();
                        int code = status.getCode();
                        // these codes are passed on; for any other the status payload carries the asset
                        if (code == 435
                                || code == 485
                                || code == 484
                                || code == 483
                                || code == 485)
                        {
                            throw e;
                        }
                        // Recovery path: exploration continues as if the lookup had succeeded. A
                        // payload that is not an IAsset throws ClassCastException here.
                        asset = (IAsset) status.getPayload();
                    }
                    assert asset != null: "asset != null";

                    IAsset[] result = getAssetController().getAssets(context, progressMonitor, asset,
                            depth, showUndeleted, showDeleted);
                    status = createStatusOK("com.adobe.versioncue.soap.asset", result);
            } else
            {
                    // The task is begun and finished at once, so the monitor still sees a started
                    // and completed task.
                    progressMonitor.beginTask(null, 1000);
                    status = SoapUtils.createStatusOK("com.adobe.versioncue.soap.asset");
                    progressMonitor.done();
            }
            return status;
    }
}
