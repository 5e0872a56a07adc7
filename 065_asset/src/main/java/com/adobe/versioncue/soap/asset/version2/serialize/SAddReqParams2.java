package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAddReqParams;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

/**
 * Holds the fields of an add request. The serializer writes path, mimetype, locktoken and content,
 * in that order, after the base fields. The deserializer leaves a field untouched when its element
 * value is null, so on a fresh object that field stays null.
 */
public class SAddReqParams2 extends SoapObject2 implements ISAddReqParams
{
	private String 	path;
	private String 	mimetype;
	private String 	locktoken;
	private Binary	content;
	
	/**
	 * Gets the path
	 * @return Returns a String
	 */
	public String getPath() 
	{
		return path;
	}
	/**
	 * Sets the path
	 * @param newPath The path to set
	 */
	public void setPath(String newPath) 
	{
		this.path = newPath;
	}
	/**
	 * Gets the mimetype
	 * @return Returns a String
	 */
	public String getMimetype() 
	{
		return mimetype;
	}
	/**
	 * Sets the mimetype
	 * @param newMimetype The mimetype to set
	 */
	public void setMimetype(String newMimetype) 
	{
		this.mimetype = newMimetype;
	}
	/**
	 * Gets the locktoken
	 * @return Returns a String
	 */
	public String getLocktoken() 
	{
		return locktoken;
	}
	/**
	 * Sets the locktoken
	 * @param newLocktoken The locktoken to set
	 */
	public void setLocktoken(String newLocktoken) 
	{
		this.locktoken = newLocktoken;
	}
	/**
	 * Gets the content
	 * @return Returns a Binary
	 */
	public Binary getContent() 
	{
		return content;
	}
	/**
	 * Sets the content
	 * @param newContent The content to set
	 */
	public void setContent(Binary newContent) 
	{
		this.content = newContent;
	}
}
