/*
 * Converts a source object into a GLResultInfo by delegating to SoapObject2Converter. The
 * three-argument form creates a fresh GLResultInfo and passes it to the four-argument form, which
 * lets the base convert fill it and then returns that same instance.
 */
package com.adobe.versioncue.soap.golive.version1.serialize;

public class GLResultInfoConverter extends com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Converter
        implements com.adobe.versioncue.soap.base.converter.ISoapConverter { 

    public Object convert(Object toConv, com.adobe.versioncue.core.IStatus status, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer requestContainer) throws com.adobe.versioncue.core.BauhausException {

        return convert(toConv, new com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo(), status, requestContainer);
    }
    
    public Object convert(Object toConv, com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo objectToSerialize, com.adobe.versioncue.core.IStatus status, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer requestContainer) throws com.adobe.versioncue.core.BauhausException {

        // Nothing in this class sets errtxt, errcode or datobj, so any filling of the target
        // happens in the base convert.
        super.convert(toConv, objectToSerialize, status, requestContainer);
        
        return objectToSerialize;
    } 
}
