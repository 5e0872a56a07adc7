package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * This converter turns an internal GenericAsset object
 * into an SGenericAsset2 serial object.
 */
public class SGenericAsset2Converter extends SAsset2Converter implements ISoapConverter
{	

	/**
	 * Empty constructor
	 */
	public SGenericAsset2Converter()
	{
		super();
	}

	/**
	 * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object, com.adobe.versioncue.core.IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) 
		throws BauhausException
	{
		// Always fills a new SGenericAsset2. The overload below can fill an existing object.
		return convert(toConv, new SGenericAsset2(), status, requestContainer);
	}

	/**
	 * Convert an internal GenericAsset object into an 
	 * 	SGenericAsset2 serial object.
	 */
	public Object convert(Object toConv, SGenericAsset2 objectToSerialize, IStatus status, 
			IConverterRequestContainer requestContainer) 
		throws BauhausException 
	{
		// This soap object doesn't require any special data	
		// Its base classes have all necessary elements.
		
		super.convert(toConv, objectToSerialize, status, requestContainer);
		// Returns the same object that was passed in, now filled by the SAsset2 conversion.
		return objectToSerialize;
	}
}
