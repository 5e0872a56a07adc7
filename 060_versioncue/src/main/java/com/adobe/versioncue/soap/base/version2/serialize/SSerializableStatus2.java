package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSerializableStatus;
import com.adobe.versioncue.soap.base.isobject.ISStatus;

/**
 * This is the base object for all BVC serialized object extendings SoapObject
 *
 */
public abstract class SSerializableStatus2 extends SoapObject2 implements ISSerializableStatus{
    /**
     * Set by the converters from the converted IStatus and carried as the "status" element.
     */
    private ISStatus status;


    /**
     * Returns the value of field 'status'.
     * 
     * @return the value of field 'status'.
     */
    public ISStatus getStatus() {
        return this.status;
    }


    /**
     * Sets the value of field 'status'.
     * 
     * @param status the value of field 'status'.
     */
    public void setStatus(ISStatus status) {
        this.status = status;
    }
}
