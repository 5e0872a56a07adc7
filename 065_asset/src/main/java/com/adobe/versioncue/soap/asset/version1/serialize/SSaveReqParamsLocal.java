/*
 * Adds a local path string to the save request parameters; SSaveReqParamsLocalSerialization writes
 * it as the "localpath" element after all inherited fields and reads it back from that element.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParamsLocal;

/**
 * Object that implements ISSaveReqParamsLocal serialization
 */
public class SSaveReqParamsLocal extends SSaveReqParams implements
		ISSaveReqParamsLocal
{
	private String localpath;
	
	public String getLocalpath() {
		return localpath;
	}
	
	public void setLocalpath(String newLocalpath) {
		localpath = newLocalpath;
	}

}
