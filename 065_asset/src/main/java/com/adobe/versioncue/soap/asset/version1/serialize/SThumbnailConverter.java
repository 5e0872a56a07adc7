/*
 * Converts a model thumbnail into the SOAP SThumbnail object, letting the base status converter
 * fill the inherited fields before format, width, height and image bytes are copied.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

public class SThumbnailConverter
	extends SSerializableStatusConverter
	implements ISoapConverter
{
	
	public Object convert(Object toConv, IStatus s, IConverterRequestContainer requestContainer)
		throws BauhausException
	{
		// Starts from a fresh SThumbnail, so each converted thumbnail gets its own object.
		return convert(toConv, new SThumbnail(), s, requestContainer);
	}
	
	
	public Object convert(Object toConv, SThumbnail objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
	{
		// The cast fails with ClassCastException unless toConv is an IThumbnail.
		IThumbnail theModelObject = (IThumbnail) toConv;
		super.convert(toConv, objectToSerialize, status, requestContainer);

		objectToSerialize.setFormat( theModelObject.getFormat() );
		objectToSerialize.setWidth( theModelObject.getWidth() );
		objectToSerialize.setHeight( theModelObject.getHeight() );
		// Without image data the data field stays null and no Binary is created.
		if (theModelObject.getData() != null) {
		    // mime type is fixed to JPEG here
		    Binary b = new Binary(theModelObject.getData(), "image/jpeg"); 
		    objectToSerialize.setData( b );
		}	
		
		return objectToSerialize;
	}
}
