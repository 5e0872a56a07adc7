/*
 * Builds the SGroup2 SOAP form of a group model object. The three-argument convert makes a fresh
 * SGroup2 and passes it to the four-argument form, which lets the superclass fill the inherited
 * status part first and then copies the group's global ID and name.
 */
package com.adobe.versioncue.soap.user.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

/**
 * Converts <code>IGroup</code> model objects into <code>SGroup2</code>
 * serializable objects.
 */
public class SGroup2Converter extends SSerializableStatus2Converter implements
		ISoapConverter {

	public Object convert(Object objectToConv, IStatus status,
			IConverterRequestContainer requestContainer) throws BauhausException {
		return convert(objectToConv, new SGroup2(), status, requestContainer);
	}

	public Object convert(Object objectToConv, SGroup2 objectToSerialize,
			IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException {

		// The caller must pass an IGroup; any other type fails here with a ClassCastException
		// before anything is written.
		IGroup theModelObject = (IGroup) objectToConv;

		// Inherited fields are filled before the group's own, so the superclass sees an otherwise
		// empty SGroup2.
		super.convert(objectToConv, objectToSerialize, status, requestContainer);

		// register elements
		objectToSerialize.setId(theModelObject.getGlobalID());
		objectToSerialize.setName(theModelObject.getName());

		return objectToSerialize;
	}
}
