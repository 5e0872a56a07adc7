/*
 * Extends the add-request parameters with one extra string, localpath, which is read and written
 * through its own getter and setter.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAddReqParamsLocal;

public class SAddReqParamsLocal extends SAddReqParams implements ISAddReqParamsLocal {
	private String localpath; 

	public void setLocalpath(String newLocalpath) {
		this.localpath = newLocalpath;
	}
	
	public String getLocalpath() {
		return localpath;
	}
}
