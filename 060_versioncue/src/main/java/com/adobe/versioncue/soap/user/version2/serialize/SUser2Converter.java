/*
 * Builds an SUser2 from a user model object. The three-argument convert makes a fresh SUser2 and
 * passes it to the four-argument form, which lets the superclass fill the status part, then always
 * copies global ID, name and display name. The remaining profile fields are copied only when the
 * request does not carry the SUser2.FILTER_MIN_USER filter.
 */
package com.adobe.versioncue.soap.user.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

/**
 * Converts <code>IUser</code> model objects into <code>SUser2</code>
 * serializable objects. If the request contains the
 * <code>SUser2.FILTER_MIN_USER</code> filter, only id, name and display name
 * are set.
 */
public class SUser2Converter extends SSerializableStatus2Converter implements
		ISoapConverter {

	public Object convert(Object objectToConv, IStatus status,
			IConverterRequestContainer requestContainer) throws BauhausException {
		return convert(objectToConv, new SUser2(), status, requestContainer);
	}

	public Object convert(Object objectToConv, SUser2 objectToSerialize,
			IStatus status, IConverterRequestContainer requestContainer)
			throws BauhausException {

		IUser theModelObject = (IUser) objectToConv;

		// Inherited status fields are filled before any user field is set.
		super.convert(objectToConv, objectToSerialize, status, requestContainer);

		// register elements
		objectToSerialize.setId(theModelObject.getGlobalID());
		objectToSerialize.setName(theModelObject.getName());
		objectToSerialize.setDisplayname(theModelObject.getDisplayname());

		// register additional properties
		if (!requestContainer.containsFilterList(SUser2.FILTER_MIN_USER)) {
			objectToSerialize.setEmail(theModelObject.getEmail());
			objectToSerialize.setExpirationDate(theModelObject
					.getExpirationDate());
			objectToSerialize.setInfo(theModelObject.getInfo());
			objectToSerialize.setIsEnabled(theModelObject.isEnabled());
			objectToSerialize.setPhone(theModelObject.getPhone());
		}
		return objectToSerialize;
	}
}
