/*
 * Turns an IColor model object into an SColor2: SLinkRef2Converter first fills the link-reference
 * fields, then this class copies the color value and clears isused.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.colors.IColor;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SColor2Converter extends SLinkRef2Converter implements ISoapConverter {
//------------------------------------------- PUBLIC -------------------------------------------------------------------
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer		 requestContainer)
		throws BauhausException {
		// Starts from a new SColor2 each time and hands off to the typed overload.
		return convert(toConv, new SColor2(), status, requestContainer);
	}
	
	public Object convert(Object toConv, SColor2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer)
                       throws BauhausException {
		// The cast runs before the super call, so a non-IColor input fails before anything is
		// filled.
		IColor theModelObject = (IColor) toConv;
		// call super
		super.convert(toConv, objectToSerialize, status, requestContainer);

		objectToSerialize.setValue(theModelObject.getValue());
		objectToSerialize.setIsused(false);
		// The return value of super.convert is not used; the object passed in is the one filled
		// and returned.
		return objectToSerialize;
	}

}
