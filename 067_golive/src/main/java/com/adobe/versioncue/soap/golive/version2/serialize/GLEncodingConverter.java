/*
 * Turns a URIEncoding model object into a GLEncoding for SOAP. Base SOAP fields are filled first,
 * then the encoding name and escaping flag are copied.
 */
package com.adobe.versioncue.soap.golive.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Converter;

public class GLEncodingConverter extends SoapObject2Converter implements ISoapConverter {

	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
		// Generic entry point. It makes a new GLEncoding and passes it to the typed overload, so
		// each call returns a fresh object.
		return convert(toConv, new GLEncoding(), status, requestContainer);
	}

    public Object convert(Object toConv, 
                          GLEncoding objectToSerialize, 
                          IStatus status, 
                          IConverterRequestContainer requestContainer) throws BauhausException {
        // The parent converter fills the base fields before the cast. If toConv is not a
        // URIEncoding, the cast throws ClassCastException after that step has run.
        super.convert(toConv, objectToSerialize, status, requestContainer);
        URIEncoding theModelObject = (URIEncoding)toConv;
        objectToSerialize.setEncoding(theModelObject.getEncoding());
        objectToSerialize.setEscaping(theModelObject.isEscaping());
        return objectToSerialize;
    }
}
