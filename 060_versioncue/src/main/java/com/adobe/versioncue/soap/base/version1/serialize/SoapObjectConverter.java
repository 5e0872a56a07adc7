package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;

/**
 * Base converter; subclasses call convert first, then fill their own fields on the same object.
 */
public abstract class SoapObjectConverter {

    /**
     * Takes a model object and converts it to a serializable object. 
     * The base implementation returns objectToSerialize unchanged.
     */
    public Object convert( 
        Object toConv,
        SoapObject objectToSerialize, 
        IStatus status,
        IConverterRequestContainer requestContainer
    ) throws BauhausException  {
        // Neither the model object nor the status is read here.
        return objectToSerialize;        
    }
}
