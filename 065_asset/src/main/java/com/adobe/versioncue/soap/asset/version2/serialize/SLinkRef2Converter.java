/*
 * Abstract converter that fills an SLinkRef2 through the SAsset2Converter logic alone; value and
 * isused are left untouched here.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;

public abstract class SLinkRef2Converter extends SAsset2Converter
{

	public SLinkRef2Converter()
	{
		super();
	}

	/**
	 * Delegates to the parent with the same arguments and returns the very object it was given,
	 * not the parent's result.
	 */
	public Object convert(Object toConv, SLinkRef2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
	{
		super.convert(toConv, objectToSerialize, status, requestContainer);
		return objectToSerialize;
	}

}
