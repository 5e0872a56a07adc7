/*
 * Converts an IExternal model object into an SExternal2 for SOAP transfer. SLinkRef2Converter
 * fills the shared link fields, and this class then adds the external's value and an isused flag.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.externals.IExternal;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * Converter for {@link IExternal}
 *
 * @see com.adobe.versioncue.soap.base.converter.ISoapConverter
 * @see SExternal2
 */
public class SExternal2Converter extends SLinkRef2Converter implements ISoapConverter
{

	/**
	 * Supplies a fresh SExternal2 for the typed overload to fill; input that is not an IExternal
	 * fails with a ClassCastException at the cast there.
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
    {
        return convert(toConv, new SExternal2(), status, requestContainer);
    }

	public Object convert( Object toConv, SExternal2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer ) throws BauhausException
	{
        IExternal theModelObject = (IExternal)toConv;
        // The value and isused flag are set after this call, so they take precedence over anything
        // the superclass conversion wrote to them.
        super.convert(toConv, objectToSerialize, status, requestContainer);
		objectToSerialize.setValue(theModelObject.getValue());
		// Every converted external is reported as not used, whatever the model object holds.
		objectToSerialize.setIsused(false);
		return objectToSerialize;
	}
}
