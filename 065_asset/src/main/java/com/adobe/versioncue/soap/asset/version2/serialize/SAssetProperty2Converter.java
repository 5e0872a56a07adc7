/*
 * Turns a model IAssetProperty into an SAssetProperty2 for the SOAP layer. The parent converter
 * fills the status part first; then the global id, value and name are copied. A non-String value
 * is converted by the SoapConverterVersion2 singleton first, and every value is wrapped by
 * SSoapVariant2.createVariant before it is stored.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;
import com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2;

public class SAssetProperty2Converter extends SSerializableStatus2Converter implements ISoapConverter {

    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        return this.convert(toConv, new SAssetProperty2(), status, requestContainer);
    }

    /**
     * Fills the given target rather than creating one, so callers can pass a prepared object.
     * toConv must be an IAssetProperty, or the cast fails.
     */
    public Object convert(Object toConv, SAssetProperty2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        IAssetProperty theModelObject = (IAssetProperty)toConv;
        super.convert(toConv, objectToSerialize, status, requestContainer);

        objectToSerialize.setId(theModelObject.getGlobalID());

        Object value = theModelObject.getValue();
        // A null value also takes this branch, since null is never an instanceof String.
        if (! (value instanceof String)) {
            ISoapConverter converter = SoapConverterVersion2.getInstance();
            value = converter.convert(value, status, requestContainer);
        }
        value = SSoapVariant2.createVariant(value);
        objectToSerialize.setValue(value);

        objectToSerialize.setName(theModelObject.getName());

        return objectToSerialize;
    }
}
