/*
 * Copies a model project into a new SProject2 for SOAP transfer, letting the asset converter fill
 * the inherited fields before the project fields are added.
 */
package com.adobe.versioncue.soap.project.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2Converter;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SProject2Converter extends SAsset2Converter implements ISoapConverter {
	
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
		throws BauhausException
	{
        return convert(toConv, new SProject2(), status, requestContainer);
	}

	public Object convert(Object toConv, SProject2 objectToSerialize, 
	                      IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
		
		// The cast throws ClassCastException when toConv is not an IProject, before anything is
		// copied.
		IProject theModelObject = (IProject)toConv;
    	// The same target object is passed up, so the base converter and this one write into one
    	// result.
    	super.convert(toConv, objectToSerialize, status, requestContainer);
    	objectToSerialize.setInfotext(theModelObject.getInfoText());
    	objectToSerialize.setShared(theModelObject.isShared());
    	objectToSerialize.setDefaultsiteid(theModelObject.getGlobalID());
    	
		return objectToSerialize;
	}

}
