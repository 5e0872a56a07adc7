/*
 * Shared step of the version 1 converters for status-carrying objects. After the
 * SoapObjectConverter step, it converts the given core status through the version 1 converter,
 * stores the resulting SStatus on the target object and returns that object.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion1;

public abstract class SSerializableStatusConverter
        extends SoapObjectConverter {

    public SSerializableStatusConverter() {
        super();
    }

    /** {@inheritDoc} */
    public Object convert(Object toConv, SSerializableStatus objectToSerialize,
            IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        super.convert(toConv, objectToSerialize, status, requestContainer);

        ISoapConverter converter = SoapConverterVersion1.getInstance();
        // The status is converted as the object itself with a null status argument. The result
        // must be an SStatus, or the cast throws ClassCastException.
        SStatus resStatus = (SStatus)
                converter.convert(status, null, requestContainer);
        objectToSerialize.setStatus(resStatus);

        return objectToSerialize;
    }
}
