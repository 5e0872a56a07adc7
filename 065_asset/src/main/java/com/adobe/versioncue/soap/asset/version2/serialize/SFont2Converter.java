package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.fonts.IFont;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * Converts an internal IFont BauhausObject to an 
 * SFont2 serializable object.
 */
public class SFont2Converter extends SLinkRef2Converter implements ISoapConverter
{	
	/**
	 * empty constructor
	 */
	public SFont2Converter() 
	{
		super();
	}

	/**
	 * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object, com.adobe.versioncue.core.IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) 
		throws BauhausException
	{
		// Always starts from a new SFont2 and delegates to the filling overload.
		return convert(toConv, new SFont2(), status, requestContainer);
	}

	/**
	 * Fills the given SFont2 from the IFont; the font is marked as not used.
	 */
	public Object convert(Object toConv, SFont2 objectToSerialize, IStatus status, 
			IConverterRequestContainer requestContainer) 
		throws BauhausException 
	{
		IFont theModelObject = (IFont) toConv;

		// The base fields are filled first. Value and isused are set afterwards, so they override
		// anything the SLinkRef2 conversion wrote.
		super.convert(toConv, objectToSerialize, status, requestContainer);

		objectToSerialize.setValue(theModelObject.getValue());
		objectToSerialize.setIsused(false);
				
		return objectToSerialize;
	}
}
