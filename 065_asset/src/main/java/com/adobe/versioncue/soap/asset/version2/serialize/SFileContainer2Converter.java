/*
 * Converts a file container model object into an SFileContainer2, delegating the field work to
 * SAsset2Converter. The untyped convert creates the target object, and the typed overload fills
 * and returns it.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * Converter for {@link com.adobe.versioncue.model.asset.IFileContainer}
 * 
 * @see com.adobe.versioncue.soap.base.converter.ISoapConverter
 */
public class SFileContainer2Converter extends SAsset2Converter implements ISoapConverter
{

	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
    {
        return convert(toConv, new SFileContainer2(), status, requestContainer);
    }

	public Object convert( Object toConv, SFileContainer2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer ) throws BauhausException
	{

        // The cast adds no data, but it makes input that is not an IFileContainer fail with a
        // ClassCastException before any conversion runs.
        IFileContainer theModelObject = (IFileContainer)toConv;
		super.convert(toConv, objectToSerialize, status, requestContainer);
		
		// Returns the same instance that was passed in, now filled, so a caller supplying its own
		// object can use either reference.
		return objectToSerialize;
	}
}
