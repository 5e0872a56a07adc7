package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

/**
 * The converter class for an {@link ISAssetProperty} object.
 * This class acts as the converter between the model object and the SOAP object.
 * 
 * @see IAssetProperty
 * @see ISAssetProperty 
 * 
 *
 */

public class SAssetPropertyConverter  extends SSerializableStatusConverter implements ISoapConverter {
	
	/**
	 * The convert method. This method is called by the code that manages the conversion
	 * of an asset property.
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) 
			throws BauhausException {
		// Entry point for the generic converter. It makes a new SAssetProperty on each call.
		return convert(toConv, new SAssetProperty(), status, requestContainer);
	}

	public Object convert(Object toConv, SAssetProperty objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) 
		throws BauhausException {
		
		IAssetProperty theModelObject = (IAssetProperty)toConv;	
		super.convert(toConv, objectToSerialize, status, requestContainer);
		// Fill in the property id
		objectToSerialize.setId(theModelObject.getGlobalID());
		// Fill in the property value
		Object value = theModelObject.getValue();
		// Strings go out as they are. Any other value, null included, goes back through the
		// generic converter, and its result becomes the property value.
		if (!(value instanceof String)) {
			ISoapConverter converter = SoapConverterVersion1.getInstance();
			value = (Object) converter.convert((Object)value, status, requestContainer);
		}
		objectToSerialize.setValue(value);
		// Fill in the property name
		objectToSerialize.setName(theModelObject.getName());
		return objectToSerialize;
	}		

}
