/*
 * Handles a value that already is an SSerializableStatus2: the value is cast and becomes the
 * target object itself, and the base chain only attaches the converted status to it.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * Status has always an payload. Overwrite also with null.
 * 
 */
public class SSerializableObject2Converter extends SSerializableStatus2Converter implements ISoapConverter {

    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
            throws BauhausException {
        // Passes null as the value to convert, with toConv as the object to fill. toConv must be
        // an SSerializableStatus2, or the cast throws ClassCastException.
        return super.convert(null, (SSerializableStatus2)toConv, status,
                requestContainer);
    }
}
