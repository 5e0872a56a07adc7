/*
 * Turns an IGroup model object into an SGroup SOAP object. The three-argument convert creates an
 * empty SGroup and passes it to the four-argument overload. That overload lets the
 * SSerializableStatusConverter base fill the inherited status part first, then copies the global
 * ID and the name. The same SGroup instance is returned, so a caller that passes its own SGroup
 * gets that object back filled.
 */
package com.adobe.versioncue.soap.user.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

/**
 * SGroupConverter convert IGroup model objects to SGroup SOAP objects.
 */
public class SGroupConverter extends SSerializableStatusConverter implements ISoapConverter {

    /**
     * Constructor.
     */
    public SGroupConverter() {
        super();
    }
    
    /**
     * {@inheritDoc}
     */
    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        return convert(toConv, new SGroup(), status, requestContainer);
    }
    
    /**
     * {@inheritDoc}
     */
    public Object convert(Object toConv, SGroup objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        // Throws ClassCastException when toConv is not an IGroup, before any field of the SGroup
        // is touched.
        IGroup theModelObject = (IGroup)toConv;
        super.convert(toConv, objectToSerialize, status, requestContainer);
        
        objectToSerialize.setId(theModelObject.getGlobalID());
        objectToSerialize.setName(theModelObject.getName());
        
        return objectToSerialize;
    }
    
}
