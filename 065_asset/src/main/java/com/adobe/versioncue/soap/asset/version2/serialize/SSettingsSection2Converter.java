/*
 * Copies a model settings section into an SSettingsSection2. The inherited status data is filled
 * first, then the section's global ID, name and value.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.settings.ISettingsSection;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

public class SSettingsSection2Converter extends SSerializableStatus2Converter implements ISoapConverter 
{

	public Object convert(Object toConv, IStatus _status, IConverterRequestContainer _requestContainer) throws BauhausException
	{
		// This form creates a fresh SSettingsSection2, while the four-argument form fills one that
		// the caller provides.
		return convert(toConv, new SSettingsSection2(), _status, _requestContainer);
	}

	public Object convert(Object toConv, SSettingsSection2 objectToSerialize, IStatus _status, IConverterRequestContainer _requestContainer) throws BauhausException
	{
		// toConv must be an ISettingsSection, or the cast throws a ClassCastException.
		ISettingsSection theModelObject = (ISettingsSection) toConv;

		super.convert(toConv, objectToSerialize, _status, _requestContainer);

    objectToSerialize.setId(theModelObject.getGlobalID());
    objectToSerialize.setName(theModelObject.getName());
    objectToSerialize.setValue(theModelObject.getValue());

		return objectToSerialize;
	}

}
