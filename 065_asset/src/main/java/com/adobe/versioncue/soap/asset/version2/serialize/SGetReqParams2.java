/*
 * Plain data holder for the parameters of a get request: a revision number, a lock and an asset,
 * each with a getter and a setter and no validation.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;

/**
 * An object that encapsulates the parameters of a get request.
 */
public class SGetReqParams2 extends SoapObject2 implements ISGetReqParams
{
	/**
	 * Defaults to 0 until set.
	 */
	private int revision;
	/**
	 * Null until set.
	 */
	private ISLock lock;
	/**
	 * Null until set.
	 */
	private ISAsset asset;

	/**
	 * Empty constructor
	 */
	public SGetReqParams2() {}

	/**
	 * @see com.adobe.versioncue.soap.asset.isobject.ISGetReqParams#getRevision()
	 */
	public int getRevision()
	{
		return this.revision;
	}

	/** 
	 * @see com.adobe.versioncue.soap.asset.isobject.ISGetReqParams#setRevision(int)
	 */
	public void setRevision(int newRevision)
	{
		// Stores the value as given; any int, including zero or a negative number, is accepted.
		this.revision = newRevision;
	}

	/**
	 * @see com.adobe.versioncue.soap.asset.isobject.ISGetReqParams#getLock()
	 */
	public ISLock getLock()
	{
		return this.lock;
	}

	/** 
	 * @see com.adobe.versioncue.soap.asset.isobject.ISGetReqParams#setLock(ISLock)
	 */
	public void setLock(ISLock newLock)
	{
		// Stores the reference as given; null is accepted.
		this.lock = newLock;
	}

	/**
	 * @see com.adobe.versioncue.soap.asset.isobject.ISGetReqParams#getAsset()
	 */
	public ISAsset getAsset()
	{
		return this.asset;
	}

	/**
	 * @see com.adobe.versioncue.soap.asset.isobject.ISGetReqParams#setAsset(ISAsset)
	 */
	public void setAsset(ISAsset newAsset)
	{
		// Stores the reference as given; null is accepted.
		this.asset = newAsset;
	}
}
