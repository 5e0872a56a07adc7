/*
 * Builds an SSettingsSection from a model ISettingsSection. The superclass first copies the status
 * part, then the model's global ID, name and value are copied into the id, name and value fields.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.settings.ISettingsSection;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

public class SSettingsSectionConverter extends SSerializableStatusConverter implements ISoapConverter 
{
	
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
		throws BauhausException {

		// Entry point from the converter interface; each call fills a new SSettingsSection.
		return convert(toConv, new SSettingsSection(), status, requestContainer);
	}

	
	public Object convert (Object toConv,  SSettingsSection objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) 
		throws BauhausException {

		// Cast the input to a Model object to populate the content for the service
		ISettingsSection theModelObject = (ISettingsSection) toConv;
		// Status fields must be set before the section fields; the superclass call receives the
		// same target object.
		super.convert(toConv, objectToSerialize, status, requestContainer);
		
		// Populate the content with the results from the Model object.
		objectToSerialize.setId(theModelObject.getGlobalID());
		objectToSerialize.setName(theModelObject.getName());
		objectToSerialize.setValue(theModelObject.getValue());
		
		return objectToSerialize;
	}


}
