/*
 * Fills in the status of an existing SSerializableStatus in place. toConv itself is the object
 * that is updated and returned, and the superclass gets null as its source object.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SSerializableObjectConverter extends SSerializableStatusConverter
		implements
			ISoapConverter {

	public SSerializableObjectConverter() {
		
	}
	
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
		return super.convert(null, (SSerializableStatus) toConv, status, requestContainer);
	}	
}
