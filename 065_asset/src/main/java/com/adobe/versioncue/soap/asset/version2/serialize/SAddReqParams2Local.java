package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAddReqParamsLocal;

/**
 * This class is a local implementation of SAddReqParams2 extended with localpath.
 */
public class SAddReqParams2Local extends SAddReqParams2 implements ISAddReqParamsLocal
{
	/**
	 * Written after all inherited fields. It stays null when the element is absent or its value is
	 * null.
	 */
	private String localpath;
	
	/**
	 * Gets the localpath
	 * @return Returns a string
	 */
	public String getLocalpath() 
	{
		return localpath;
	}

	/**
	 * Sets the localpath
	 * @param newLocalpath The localpath to set
	 */
	public void setLocalpath(String newLocalpath) 
	{
		this.localpath = newLocalpath;
	}

}
