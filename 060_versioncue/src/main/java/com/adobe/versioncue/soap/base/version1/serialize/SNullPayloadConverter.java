/*
 * Converts an arbitrary object into a new SNullPayload. The superclass sets the status first, then
 * the object's toString value becomes the URI.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SNullPayloadConverter extends SSerializableStatusConverter implements ISoapConverter {
	
	public SNullPayloadConverter() {
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
		return convert(toConv, new SNullPayload(), status, requestContainer);
	}

	
	/**
	 * {@inheritDoc}
	 */
	public Object convert(Object toConv, SNullPayload objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
		super.convert(toConv, objectToSerialize, status, requestContainer);

		// A null input stays null, so the URI is left null. Any other object becomes its string
		// form; for example, Integer 5 gives the URI "5".
		if (toConv != null) {
			toConv = toConv.toString();
		}
		objectToSerialize.setUri((String) toConv);

		return objectToSerialize;
	}
}
