/*
 * Turns a payload into an SNullPayload2 whose uri holds the payload's string form. The base
 * converter first attaches the converted status. The short convert overload supplies a fresh
 * SNullPayload2 and delegates to the long one.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SNullPayload2Converter extends SSerializableStatus2Converter implements ISoapConverter {

    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
            throws BauhausException {
        return convert(toConv, new SNullPayload2(), status, requestContainer);
    }

    public Object convert(Object toConv, SNullPayload2 objectToSerialize, IStatus status,
            IConverterRequestContainer requestContainer) throws BauhausException {
        super.convert(toConv, objectToSerialize, status, requestContainer);
        // The guard keeps a null payload from throwing on toString, so a null payload leaves the
        // uri null.
        if (toConv != null) {
            toConv = toConv.toString();
        }
        objectToSerialize.setUri((String)toConv);
        return objectToSerialize;
    }

}
