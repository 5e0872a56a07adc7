/*
 * Turns one request item, an array of SOAP assets, into a single cleanup-revisions request for the
 * asset controller. executeItem wraps each asset in a Params object that carries the same limit
 * count and limit date. It hands the whole array to cleanupRevisions in one call, and the
 * controller's payloads become the payload of the OK status. Params resolves its model asset
 * lazily, so the lookup happens only when the controller asks for the asset.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.versioncue.controller.asset.api.parameter.ICleanupRevisionsParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Bauhaus operation for services calling cleanup revisions
 */

public class CleanupRevisionsCall extends AssetManagerCall
{
    /**
     * Limit count and cutoff date are shared by every asset of the call. The date may be null, and
     * Params then reports a null Date.
     */
    private final int limitNo;
    private final Calendar limitDate;

    public CleanupRevisionsCall(int limitNo, Calendar limitDate)
    {
        this.limitNo = limitNo;
        this.limitDate = limitDate;
    }
    
	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException
	{
        // The item must be an ISAsset array, or this cast throws ClassCastException. An empty
        // array still reaches the controller, with an empty parameter array.
        ISAsset[] assets = (ISAsset[]) item;
        ICleanupRevisionsParams[] params = new ICleanupRevisionsParams[assets.length];
        for (int i = 0; i < assets.length; i++)
        {
            params[i] = new Params(context, assets[i], limitDate, limitNo);
        }
        ICleanupRevisionsPayload[] payloads = getAssetController().
            cleanupRevisions(context, progressMonitor, params);
        return createStatusOK("com.adobe.versioncue.soap.asset", payloads);
	}
    private class Params implements ICleanupRevisionsParams
    {
        private IProcessContext context;
        private ISAsset sAsset;
        private IAsset intAsset;
        private Calendar limitDate;
        private int limitNo;
        public Params(IProcessContext context, ISAsset asset, Calendar limitDate, int limitNo)
        {
            super();
            this.context = context;
            this.sAsset = asset;
            this.limitDate = limitDate;
            this.limitNo = limitNo;
        }
        public IAsset getAsset() throws BauhausException
        {
            // Resolves the SOAP asset on the first call and caches it, so repeated calls by the
            // controller do only one lookup. The show-deleted argument is false, so deleted assets
            // are not looked up.
            if (intAsset == null) {
                intAsset = SoapUtils.findAsset(context, NOOP_MONITOR, sAsset, false, null, true);
            }
            return intAsset;
        }

        public Date getDate()
        {
            // Converts the Calendar to a Date on every call; a null limit date stays null.
            return (limitDate != null ? limitDate.getTime() : null);
        }

        public int getLimitNo()
        {
            return limitNo;
        }
    }

}
