/*
 * Soap data object for a file item phantom that holds the SAsset2 fields plus one lock, filled by
 * the converter or the deserializer and read by the serializer.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.asset.isobject.version2.ISFileItemPhantom2;

public class SFileItemPhantom2 extends SAsset2 implements ISFileItemPhantom2
{
	/**
	 * Null until set; the deserializer only assigns a non-null value.
	 */
	private ISLock lock;

	/**
	 * @see com.adobe.versioncue.soap.asset.isobject.version2.ISFileItemPhantom2#getLock()
	 */
	public ISLock getLock()
	{
		return this.lock;
	}

	/**
	 * @see com.adobe.versioncue.soap.asset.isobject.version2.ISFileItemPhantom2#setLock(com.adobe.versioncue.soap.asset.isobject.ISLock)
	 */
	public void setLock(ISLock newLock)
	{
		this.lock = newLock;
	}

}
