/*
 * Builds an SSettings from a model ISettings. The superclass copies the status part first. The
 * model's sections then go through the shared version-1 converter, which turns each one into an
 * SSettingsSection, and the result is copied into a typed array on the output object.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

import java.util.Arrays;

public class SSettingsConverter extends SSerializableStatusConverter implements ISoapConverter 
{
	
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
		throws BauhausException {

		// Entry point from the converter interface; each call fills a new SSettings.
		return convert(toConv, new SSettings(), status, requestContainer);
	}

	
	public Object convert (Object toConv,  SSettings objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) 
		throws BauhausException {

		// Cast the input to a Model object to populate the content for the service
		ISettings theModelObject = (ISettings) toConv;
		super.convert(toConv, objectToSerialize, status, requestContainer);
		
		// Populate the content with the results from the Model object.
		
		//***Transform all the sections.
		ISoapConverter converter = SoapConverterVersion1.getInstance();
		// Delegates the whole sections collection to the shared converter, passing a null status.
		// The returned Object array is expected to hold SSettingsSection elements, produced for
		// example by SSettingsSectionConverter.
		Object[] section =
				(Object[]) converter.convert(
						theModelObject.sections(), null, requestContainer);
		// Copies the elements into a new SSettingsSection array; any element of another type makes
		// toArray throw ArrayStoreException, and an empty result gives a zero-length array.
		objectToSerialize.setSections(Arrays.asList(section).toArray(new SSettingsSection[0]));			
		
		return objectToSerialize;
	}


}
