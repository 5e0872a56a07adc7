/*
 * Converts a model IServerDetails into a new SServerDetails2. The SoapObject2Converter base
 * populates the common fields first, then the five server fields are copied across.
 */
package com.adobe.versioncue.soap.service.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Converter;
import com.adobe.versioncue.soap.service.component.IServerDetails;

public class SServerDetails2Converter extends SoapObject2Converter implements ISoapConverter {

    public SServerDetails2Converter() {
        super();
    }

    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
            throws BauhausException {
        // Each conversion targets a fresh instance, so results are never shared between calls.
        return convert(toConv, new SServerDetails2(), status, requestContainer);
    }

    public Object convert(Object toConv, SServerDetails2 objectToSerialize, IStatus status,
            IConverterRequestContainer requestContainer) throws BauhausException {
        super.convert(toConv, objectToSerialize, status, requestContainer);
        // Input that is not an IServerDetails throws ClassCastException;
        // GetServerDetailsCall.ServerDetails, for example, is accepted.
        IServerDetails theModelObject = (IServerDetails) toConv;
        // The global id maps to serverid; the IP array is handed over by reference.
        objectToSerialize.setServerid(theModelObject.getServerGlobalId());
        objectToSerialize.setServername(theModelObject.getServerName());
        objectToSerialize.setServerversion(theModelObject.getServerVersion());
        objectToSerialize.setBuildversion(theModelObject.getBuildVersion());
        objectToSerialize.setServerips(theModelObject.getServerIps());
        return objectToSerialize;
    }
}
