/*
 * Extends check-out parameters with a local path per item, taken from request entries that carry
 * one.
 */
package com.adobe.versioncue.soap.asset.manager.calls.parameter;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParamsLocal;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

public class CheckOutAssetLocalParams extends CheckOutAssetParams
{
    public CheckOutAssetLocalParams(IProcessContext ctx, boolean cancelLock, AbstractManagerCall manCall)
	{
    	super(ctx, cancelLock, manCall);
	}
    
	/**
	 * Reads the lock identifier, depth, scope, timeout and comment from the request's ISLock and
	 * adds the local path. The request must be an ISGetReqParamsLocal, or the cast throws
	 * ClassCastException. The URI is passed as null, so the item is found only through its SOAP
	 * asset.
	 */
	public void add(ISGetReqParams sItem)
    {
		ISLock sLock = sItem.getLock();
		this.add(new CheckOutLocalItem(sItem.getAsset(), null, sLock.getIdentification(), 
				sLock.getDepth(), SoapUtils.checkForLockScope(sLock.getLockscope()), sLock.getTimeout(), sLock.getOwnercomment(), 
				((ISGetReqParamsLocal)sItem).getLocalpath()));
    }  
	
	public class CheckOutLocalItem extends CheckOutAssetParams.CheckOutItem
	{
		private final String localPath;
		
		public CheckOutLocalItem(ISAsset asst, URI uri, String lockIdent, int depth, int lockScope, long timeOut, String comment, String path)
		{
			super(asst, uri, lockIdent, depth, lockScope, timeOut, comment);
			this.localPath = path;
		}
		
		/**
		 * Returns the path exactly as it came in the request, with no check that it exists.
		 */
		public String getLocalPath()
		{
			return localPath;
		}
		
	}
}
