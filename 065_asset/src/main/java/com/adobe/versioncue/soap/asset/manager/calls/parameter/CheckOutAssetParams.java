/*
 * Builds lock parameters for a check-out, where each item's asset must resolve to a versioned
 * asset. Items are created from SOAP request entries, and the ISLock inside each entry supplies
 * the identifier, depth, scope, timeout and owner comment. Failed lookups are reported through the
 * manager call passed in, which builds the error status.
 */
package com.adobe.versioncue.soap.asset.manager.calls.parameter;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

public class CheckOutAssetParams extends LockAssetParams 
{
	/**
	 * Used only to build the error status when an asset cannot be checked out.
	 */
	private final AbstractManagerCall call;
	
    public CheckOutAssetParams(IProcessContext ctx, AbstractManagerCall manCall)
    {
    	super(ctx);
    	this.call = manCall;
    }
    
	public CheckOutAssetParams(IProcessContext ctx, boolean cancelLock, AbstractManagerCall manCall)
	{
    	super(ctx, cancelLock);
    	this.call = manCall;
	}

	public void add(ISGetReqParams sItem)
    {
		ISLock sLock = sItem.getLock();
		// The lock scope text is converted to the int scope by SoapUtils.checkForLockScope, and
		// the URI is left null.
		this.add(new CheckOutItem(sItem.getAsset(), null, sLock.getIdentification(), 
				sLock.getDepth(), SoapUtils.checkForLockScope(sLock.getLockscope()), sLock.getTimeout(), sLock.getOwnercomment()));
    }  
	
	protected class CheckOutItem extends LockAssetParams.Item
	{
		public CheckOutItem(ISAsset asset, URI uri, String lockIdent, int depth, int lockScope, long timeOut, String comment)
		{
			super(asset, uri, lockIdent, depth, lockScope, timeOut, comment);
			// The base Item keeps its asset private, so this item stores its own reference for the
			// lookup and for getSAsset.
			this.asset = asset;			
		}
		
		private IAsset modAsset;
		private ISAsset asset;
		
		/**
		 * Unlike the base Item, a not-found asset does not fall back to a URI. Any result that is
		 * not an IVersionedAsset, including null, throws, and a null result makes the message
		 * argument null. modAsset is cleared before the throw, so the next call repeats the lookup
		 * instead of returning the rejected asset.
		 */
		public IAsset getAsset() throws BauhausException
	    {
	        if(this.modAsset == null)
	        {
	            this.modAsset = SoapUtils.findAsset(CheckOutAssetParams.this.getContext(), NOOP_MONITOR, this.asset, false, null, true);
	            if((this.modAsset instanceof IVersionedAsset) == false)
	            {
	                Status st = (Status)CheckOutAssetParams.this.call.createErrorStatus(CheckOutAssetParams.this.getContext(), Component.getInstance(), 435, "asset_not_found", new Object[]{this.modAsset != null ? this.modAsset.getURI().toString() : null}); //$NON-NLS-1$
	                st.setPayload(this.modAsset);
	                this.modAsset = null;
	                throw new BauhausException(st);
	            }
	        }
	        return this.modAsset;
	    }
		
		public URI getURI()
		{
			// Always null, so a check-out item is never addressed by URI, even after a failed
			// lookup.
			return null;
		}
		
		public ISAsset getSAsset()
		{
			return this.asset;
		}
	}	
}
