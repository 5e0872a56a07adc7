/*
 * Restores deleted assets in one controller call. Each SOAP asset in the item becomes a Params
 * object that carries the context and any lock token taken from the asset's basic category, and
 * the undeleted assets are returned in an OK status. Params resolves the internal asset only when
 * the controller asks for it, and keeps it once found.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.IUndeleteParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Class UndeleteAssetsCall restores deleted assets.
 *
 */
public class UndeleteAssetsCall extends AssetManagerCall {

    /* 
     * @see com.adobe.versioncue.soap.asset.manager.calls.AssetManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, java.lang.Object, com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
     */
    protected IStatus executeItem(
            final IProcessContext context,
            final IProgressMonitor progressMonitor,
            final Object item,
            final ICleanUpTask cleanUpTask) throws BauhausException
    {
        // The item must be an ISAsset array; an empty array gives the controller an empty
        // parameter array.
        final ISAsset[] assets = (ISAsset[])item;
        
        final IUndeleteParams[] ctlParams = new IUndeleteParams[assets.length];
        for (int i = 0; i < assets.length; i++)
        {
            final ISAsset sasset = assets[i];
            final ISCategoryBasic sbasic = sasset.getCbasic();
            // Stays null unless the asset has a basic category with a lock; in that case it holds
            // that lock's identification as the single token.
            String[]  locktokens = null;
            if (sbasic != null && sbasic.getLock() != null)
            {
                locktokens = new String[] { sbasic.getLock().getIdentification() };
            }
            ctlParams[i] = new Params(context, sasset, locktokens);
        }
        final IAsset[] undelAsset = getAssetController().undelete(
            context,
            progressMonitor,
            ctlParams);
        return createStatusOK("com.adobe.versioncue.soap.asset", undelAsset);
    }
    
    
    /**
     * Keeps the context because the asset lookup is put off until getAsset is called, after
     * construction.
     */
    private class Params implements IUndeleteParams
    {
        private IProcessContext context;
        private ISAsset sAsset;
        private IAsset intAsset;
        private String[] locktokens;
        public Params(
             final IProcessContext context,
             final ISAsset asset,
             final String[] locktokens)
        {
            this.context = context;
            this.sAsset = asset;
            this.locktokens = locktokens;
        }
        
        /* 
         * @see com.adobe.versioncue.controller.asset.api.parameter.IUndeleteParams#getAsset()
         */
        public IAsset getAsset()
            throws BauhausException
        {
            // The lookup runs once and its result is cached; if it throws, intAsset stays null and
            // the next call tries the lookup again.
            if( intAsset == null )
            {
                intAsset = SoapUtils.findAsset(context, NOOP_MONITOR, sAsset, true, null, true);
            }
            return intAsset;
        }

        /* 
         * @see com.adobe.versioncue.controller.asset.api.parameter.IUndeleteParams#getLocktokens()
         */
        public String[] getLocktokens()
        {
            return locktokens;
        }
    }
}
