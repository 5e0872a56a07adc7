/*
 * Turns an IStatus model object into an SStatus that can be sent over SOAP. It copies the module,
 * code, message and exception text, and maps the numeric severity to one of the SStatus category
 * strings. The three-argument convert creates a new SStatus and delegates to the four-argument
 * form, which fills that object and returns it.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

public class SStatusConverter extends SoapObjectConverter implements ISoapConverter {

    /**
     * {@inheritDoc}
     */
    public Object convert( 
        Object toConv, IStatus status, IConverterRequestContainer requestContainer
    ) throws BauhausException  {
        // Each call gets its own new SStatus, so results from separate conversions never share
        // state.
        return convert( toConv, new SStatus(), status, requestContainer );        
    }

    /**
     * Fills the given SStatus from the IStatus model object and returns it.
     */
    public Object convert( 
        Object toConv,
        SStatus objectToSerialize, 
        IStatus status,
        IConverterRequestContainer requestContainer
    ) throws BauhausException  {

        // Throws ClassCastException if toConv is not an IStatus.
        IStatus theModelObject = (IStatus) toConv;
        // The base implementation returns objectToSerialize unchanged, so its result is not needed
        // here.
        super.convert( 
            toConv, objectToSerialize, status, requestContainer 
        );

        objectToSerialize.setModulname(theModelObject.getModule());
        objectToSerialize.setErrorcode(theModelObject.getCode());
        objectToSerialize.setErrormessage(theModelObject.getMessage());
        // Only the toString() text of the exception is sent; a null exception stays null and does
        // not become the string "null".
        objectToSerialize.setException( 
            (null != theModelObject.getException()) 
                ? theModelObject.getException().toString() 
                : null
        );

        // maps the severity to a category
        String category;
        // Severities 0, 1, 2 and 4 map to ok, info, warning and error; any other value, for
        // example 3, becomes unknown.
        switch (theModelObject.getSeverity()) {
            case 0:
                category = SStatus.CATEGORY_OK; break;
            case 1:
                category = SStatus.CATEGORY_INFO; break;
            case 2:
                category = SStatus.CATEGORY_WARNING; break;
            case 4:
                category = SStatus.CATEGORY_ERROR; break;
            default:
                category = SStatus.CATEGORY_UNKNOWN; break;
        }
        objectToSerialize.setCategory(category);
        return objectToSerialize;
    }

}
