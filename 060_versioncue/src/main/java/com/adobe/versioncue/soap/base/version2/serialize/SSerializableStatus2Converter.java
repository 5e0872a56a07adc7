/*
 * Shared first step for converters of status-carrying objects. After the SoapObject2Converter
 * step, the IStatus argument goes through the version-2 converter and is set as the object's
 * status. Subclasses call this first and may change fields afterwards, as SResult2Converter does
 * with the status.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;

/**
 * Converts the given status and attaches it to the serialized object.
 * 
 */
public abstract class SSerializableStatus2Converter extends SoapObject2Converter {

    public Object convert(Object toConv, SSerializableStatus2 objectToSerialize, IStatus status,
            IConverterRequestContainer requestContainer) throws BauhausException {
        super.convert(toConv, objectToSerialize, status, requestContainer);
        ISoapConverter converter = SoapConverterVersion2.getInstance();
        // The status is passed as the value to convert with a null status context, and the result
        // must be an SStatus2.
        SStatus2 resStatus = (SStatus2)converter.convert(status, null, requestContainer);
        objectToSerialize.setStatus(resStatus);
        return objectToSerialize;
    }
}
