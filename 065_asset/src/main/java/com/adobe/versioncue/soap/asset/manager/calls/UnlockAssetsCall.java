/*
 * Unlocks assets in one lock-controller call. Each save-request parameter in the item is wrapped
 * as an unlock item carrying its asset, its lock token and the comment given to the constructor.
 * The modified assets that come back have their phantoms dropped, and the rest go into an OK
 * status.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.controller.asset.api.parameter.IUnlockAssetsParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Class UnlockAssetsCall unlocks assets.
 *
 */
public class UnlockAssetsCall extends AssetManagerCall
{
       

    /**
     * Shared by every item of this call; the constructor stores it as given, null included.
     */
    final private String comment;
    /**
     * @param comment the check-in comment passed with each unlock
     */
    public UnlockAssetsCall(final String comment )
    {
        this.comment = comment ;
    }
    /* 
     * @see com.adobe.versioncue.soap.asset.manager.calls.AssetManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, java.lang.Object, com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
     */
    protected IStatus executeItem(
            final IProcessContext context,
            final IProgressMonitor progressMonitor,
            final Object item,
            final ICleanUpTask cleanUpTask) throws BauhausException
    {
        final ISSaveReqParams[] soapParams = (ISSaveReqParams [])item;
        // A single UnlockParams collects all items, so they all share the same context and
        // comment.
        final UnlockParams ctlParamList = new UnlockParams( context, comment );
        for (int i = 0; i < soapParams.length; i++)
        {
            ctlParamList.addItem( soapParams[i] );
        }
        final IAsset[] modAssets = getLockController().unlock(context,progressMonitor,ctlParamList.getItems() );
        // Only non-phantom assets are returned; if three assets come back and one is a phantom,
        // the status holds two.
        List assetList = new ArrayList(modAssets.length);
        for( int i=0; i< modAssets.length; i++)
        {
           if( !modAssets[i].isPhantom())
           {
               assetList.add(modAssets[i]);
           }
        }
        
        return createStatusOK( "com.adobe.versioncue.soap.asset", (IAsset[])assetList.toArray(new IAsset[assetList.size()]));
    }
    
   
    /**
     * Builds the controller's unlock parameters: addItem wraps each request, and getItems returns
     * a new array of every item added so far, in the order they were added.
     */
    public static class  UnlockParams    
    {
        private IProcessContext context;
        private List items = new ArrayList();
        private String checkinComment;
        public UnlockParams( final IProcessContext context, final String checkinComment )
        {
            this.context = context;
            this.checkinComment = checkinComment;
        }
        public IUnlockAssetsParams[] getItems()
        {
            return (IUnlockAssetsParams[])items.toArray(new IUnlockAssetsParams[items.size()]);
        }
        
        public void addItem( final ISSaveReqParams sItem )
        {
            items.add( new Item( sItem ) );
        }
        /**
         * As a non-static inner class, each Item reads context and checkinComment from the
         * UnlockParams that created it.
         */
        private class  Item    implements IUnlockAssetsParams
        {
           private ISAsset asset;
           private IAsset  intAsset;
           private String  locktoken;
           /**
            * The request's asset and lock token are read once, here.
            */
           public Item( final ISSaveReqParams soapParams)
           {
               this.asset = soapParams.getAsset();
               this.locktoken = soapParams.getLocktoken();
           }
           /* 
            * @see com.adobe.versioncue.controller.asset.api.parameter.IUnlockAssetsParams#getAsset()
            */
           public IAsset getAsset() throws BauhausException
           {
               // The internal asset is looked up on the first call and cached; a lookup that
               // throws leaves it null, so a later call retries.
               if( intAsset == null )
               {
                   intAsset = SoapUtils.findAsset(
                           context, NOOP_MONITOR, asset, false, null, true );
               }
               return intAsset;
           }
           /* 
            * @see com.adobe.versioncue.controller.asset.api.parameter.IUnlockAssetsParams#getCheckinComment()
            */
           public String getCheckinComment()
           {
               return checkinComment;
           }
           /* 
            * @see com.adobe.versioncue.controller.asset.api.parameter.IUnlockAssetsParams#getLockIdent()
            */
           public String getLockIdent()
           {
               return locktoken;
           }
        }
    }
}
