/*
 * Collects lock requests for one or more assets and exposes them as ILockAssetParams items. Each
 * item holds a SOAP asset with its lock settings and resolves the model asset on its first
 * getAsset call. If that lookup reports the asset as not found, the item switches to addressing
 * the asset by URI. The cancelLock flag is set once for the whole collection and reported by every
 * item. Subclasses add their own item types through the protected add.
 */
package com.adobe.versioncue.soap.asset.manager.calls.parameter;

import com.adobe.versioncue.controller.asset.api.parameter.ILockAssetParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

public class LockAssetParams 
{
    private final IProcessContext context;
    private final boolean cancelLock;
    /**
     * Item objects in add order.
     */
    private List items = new ArrayList();
    
    /**
     * Defaults cancelLock to false.
     */
    public LockAssetParams(IProcessContext ctx)
    {
    	this(ctx, false);
    }
    
    public LockAssetParams(IProcessContext ctx, boolean cancelLock)
    {
    	this.context = ctx;
    	this.cancelLock = cancelLock;
    }
    
    public IProcessContext getContext()
    {
    	return this.context;
    }
    
    /**
     * @param asset      asset to lock   
     * @param uri        Uri to asset to lock
     * @param lockIdent  lock identification
     * @param depth      lock depth
     * @param lockScope  lock scope
     * @param timeout    lock timeout
     * @param comment    lock comment
     */
    public void add(ISAsset asset, URI uri, String lockIdent, int depth, int lockScope, long timeout, String comment)
    {
        this.add(new Item(asset, uri, lockIdent, depth, lockScope, timeout, comment));
    }
    
    /**
     * Lets subclasses add instances of their own Item subclasses.
     */
    protected void add(Item item)
    {
        items.add(item);
    }
    
    public ILockAssetParams[] getItems()
    {
        return (ILockAssetParams[])(this.items.toArray(new ILockAssetParams[0]));
    }
    
    protected class Item implements ILockAssetParams
    {
        private ISAsset asset;
        private IAsset modAsset;
        private URI uri;
        private String lockComment;
        private int depth;
        private String lockIdent;
        private int lockScope;
        private long lockTimeOut;
        
        public Item(ISAsset asset, URI uri, String lockIdent, int depth, int lockScope, long timeout, String comment)
        {
          super();
          this.asset = asset;
          this.uri = uri; 
          this.lockComment = comment;
          this.depth = depth;
          this.lockIdent = lockIdent;
          this.lockScope = lockScope;
          this.lockTimeOut = timeout;
        }
        
        /**
         * The lookup runs only while modAsset is null. On code 435 the URI comes from the SOAP
         * asset and null is returned, so callers must then use getURI. Because modAsset stays
         * null, a later call repeats the lookup and sets the URI again. Any other BauhausException
         * propagates.
         */
        public IAsset getAsset() throws BauhausException
        {
            if(this.modAsset == null)
            {
                try 
                {
                    this.modAsset = SoapUtils.findAsset(LockAssetParams.this.context, NOOP_MONITOR, this.asset, false, null, true);
                }
                // an asset that is not found (code 435) is addressed by its URI instead
                catch(BauhausException ex)
                {
                	if(ex.getStatus().getCode() == 435)
                	{
                		this.uri = SoapUtils.convertURI(this.asset.getUri());
                	}
                	else
                	{
                		throw ex;
                	}
                }
            }
            return this.modAsset;
        }
        
        /**
         * Lets a caller supply a resolved asset; while it is non-null, getAsset does no lookup of
         * its own.
         */
        public void setAsset(IAsset asset)
        {
        	this.modAsset = asset;
        }
        
        public URI getURI()
        {
            return this.uri;
        }
        
        public String getLockComment()
        {
            return this.lockComment;
        }
        
        public int getLockDepth()
        {
            return this.depth;
        }
        
        public String getLockIdent()
        {
            return this.lockIdent;
        }

        public int getLockScope()
        {
            return this.lockScope;
        }
        
        /**
         * Relative timeout, passed on unchanged from the request.
         */
        public long getLockTimeOutRel()
        {
            return this.lockTimeOut;
        }
        
        /**
         * Reads the outer flag, so the value is the same for every item.
         */
        public boolean isCancelLock()
        {
        	return cancelLock;
        }

    }
}
