/*
 * Turns an IUser model object into an SUser SOAP object. The three-argument convert creates an
 * empty SUser and hands it to the four-argument overload. That overload lets the
 * SSerializableStatusConverter base fill the inherited status part, then copies the identity
 * fields. Unless the request carries the minimal-user filter, it also copies the contact and
 * account fields. The model's password is never copied.
 */
package com.adobe.versioncue.soap.user.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusConverter;

/**
 * SUserConverter convert IUser model objects to SUser SOAP objects.
 */
public class SUserConverter extends SSerializableStatusConverter implements ISoapConverter {

    /**
     * Constructor.
     */
    public SUserConverter() {
        super();
    }
    
    /**
     * {@inheritDoc}
     */
    public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        return convert(toConv, new SUser(), status, requestContainer);
    }
    
    /**
     * {@inheritDoc}
     */
    public Object convert(Object toConv, SUser objectToSerialize, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException {
        // Throws ClassCastException when toConv is not an IUser.
        IUser theModelObject = (IUser)toConv;
        super.convert(toConv, objectToSerialize, status, requestContainer);
        
        // The SOAP id is the model's global ID, and SoapUtils.findUser turns such an id back into
        // the numeric id when a client sends it.
        objectToSerialize.setId(theModelObject.getGlobalID());

        objectToSerialize.setName(theModelObject.getName());
        objectToSerialize.setDisplayname(theModelObject.getDisplayname());
        
        // With "minuser" in the request's filter list, only id, name and displayname are set; each
        // returned SUser then has null email, expirationDate, info and phone, and isEnabled false.
        if (!requestContainer.containsFilterList(SUser.FILTER_MIN_USER)) {
            objectToSerialize.setEmail(theModelObject.getEmail());
            objectToSerialize.setExpirationDate(theModelObject.getExpirationDate());
            objectToSerialize.setInfo(theModelObject.getInfo());
            objectToSerialize.setIsEnabled(theModelObject.isEnabled());
            objectToSerialize.setPhone(theModelObject.getPhone());
        }
        
        return objectToSerialize;
    }
    
}
