package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISGetReqParamsLocal;

/**
 * Get request parameters extended by a local path.
 */
public class SGetReqParams2Local extends SGetReqParams2 implements ISGetReqParamsLocal
{
	/**
	 * The path stays null until setLocalpath is called, and the serializer writes it even in that
	 * state.
	 */
	private String localpath;
	
	/**
	 * Empty constructor
	 */
	public SGetReqParams2Local() 
	{
	}

	/**
	 * @see com.adobe.versioncue.soap.asset.isobject.ISGetReqParamsLocal#getLocalpath()
	 */
	public String getLocalpath()
	{
		return this.localpath;
	}

	/** 
	 * @see com.adobe.versioncue.soap.asset.isobject.ISGetReqParamsLocal#setLocalpath(String)
	 */
	public void setLocalpath(String newLocalpath)
	{
		this.localpath = newLocalpath;
	}

}
