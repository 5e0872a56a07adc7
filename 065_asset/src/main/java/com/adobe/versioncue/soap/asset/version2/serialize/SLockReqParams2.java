/*
 * Request data object that pairs a lock with an asset on top of the SoapObject2 base. It only
 * holds the two references, and the serialization class reads and writes them under the names lock
 * and asset.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.asset.isobject.ISLockReqParams;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;

/**
 * SOAP data object for 'SLockReqParams2'.
 * 
 * 
 */
public class SLockReqParams2 extends SoapObject2 implements ISLockReqParams
{

	private ISLock lock;

	private ISAsset asset;

	public SLockReqParams2()
	{
		super();
	}

	public ISLock getLock()
	{
		return (this.lock);
	}

	public void setLock(ISLock newLock)
	{
		this.lock = newLock;
	}

	public ISAsset getAsset()
	{
		return (this.asset);
	}

	public void setAsset(ISAsset newAsset)
	{
		this.asset = newAsset;
	}

}
