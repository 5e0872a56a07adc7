/*
 * Holds the inputs of a save request (MIME type, lock token, binary content and target asset) as
 * mutable fields with plain getters and setters. SSaveReqParamsSerialization reads these getters
 * when writing and calls the setters when reading. SSaveReqParamsLocal extends the class with a
 * local path.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

/**
 * SSaveReqParams contains all the input parameters of type <code>SaveReqParams</code>
 */
public class SSaveReqParams extends SoapObject implements ISSaveReqParams
{
	private String mimetype;
	private String locktoken;
	/**
	 * Typed as the DIME serializer's Binary, and written and read under the "content" element.
	 */
	private Binary content;
	private ISAsset asset;
	
	public String getMimetype() {
		return mimetype;
	}
	
	public void setMimetype(String newMimetype) {
		mimetype = newMimetype;
	}
	
	public String getLocktoken() {
		return locktoken;
	}
	
	public void setLocktoken(String newLocktoken) {
		locktoken = newLocktoken;
	}
	
	public Binary getContent() {
		return content;
	}
	
	public void setContent(Binary newContent) {
		content = newContent;
	}
	
	public ISAsset getAsset() {
		return asset;
	}
	
	public void setAsset(ISAsset newAsset) {
		asset = newAsset;
	}
	

}
