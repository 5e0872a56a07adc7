/*
 * Turns a model ISettings into an SSettings2 for SOAP transfer. The inherited status data is
 * filled first. The sections are then converted by the shared version-2 converter and stored as an
 * SSettingsSection2 array.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

import java.util.Arrays;

public class SSettings2Converter extends SSerializableStatus2Converter implements ISoapConverter 
{

	public Object convert(Object toConv, IStatus _status, IConverterRequestContainer _requestContainer) throws BauhausException
	{
		return convert(toConv, new SSettings2(), _status, _requestContainer);
	}

	public Object convert(Object toConv, SSettings2 objectToSerialize, IStatus _status, IConverterRequestContainer _requestContainer) throws BauhausException
	{
		ISettings theModelObject = (ISettings) toConv;

		super.convert(toConv, objectToSerialize, _status, _requestContainer);

    ISoapConverter converter = SoapConverterVersion2.getInstance();

    // The nested conversion receives a null status. Its result is treated as an object array, and
    // every element must be an SSettingsSection2 for the copy below to succeed.
    Object[] section = (Object[]) converter.convert(theModelObject.sections(), null, _requestContainer);
    // Copying into a typed array gives the setter an SSettingsSection2 array, because the
    // converter's result is typed only as Object[].
    objectToSerialize.setSections((SSettingsSection2[]) Arrays.asList(section).toArray(new SSettingsSection2[]{}));

		return objectToSerialize;
	}

}
