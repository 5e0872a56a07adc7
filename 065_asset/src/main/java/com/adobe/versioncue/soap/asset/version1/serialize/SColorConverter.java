/*
 * Converts an IColor model object into an SColor for SOAP transfer. The generic entry creates a
 * new SColor and delegates to the typed overload. That overload fills the inherited link-reference
 * fields through SLinkRefConverter, then sets the color's value and isused.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.colors.IColor;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * ISoapConverter to convert IColor model objects to SColor instances
 */
public class SColorConverter extends SLinkRefConverter implements ISoapConverter
{

	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
		throws BauhausException
	{
		return convert(toConv, new SColor(), status, requestContainer);
	}
	
	public Object convert(Object toConv, SColor objectToSerialize, IStatus status, IConverterRequestContainer requestContainer)
		throws BauhausException
	{
		IColor theModelObject = (IColor) toConv;
		// Runs before the setters below, so value and isused set here override anything super
		// wrote to them. isused is always false.
		super.convert(toConv, objectToSerialize, status, requestContainer);
		objectToSerialize.setValue(theModelObject.getValue());
		objectToSerialize.setIsused(false);
		return objectToSerialize;
	}

}
