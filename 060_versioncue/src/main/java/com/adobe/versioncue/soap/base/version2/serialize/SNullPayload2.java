package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISNullPayload;

/**
 * Carries only a uri besides the inherited status; the converter stores the payload's string form
 * here, or null.
 */
public class SNullPayload2 extends SSerializableStatus2 implements ISNullPayload {
    private java.lang.String uri;


    /**
     * Returns the value of field 'uri'.
     * 
     * @return the value of field 'uri'.
     */
    public java.lang.String getUri() {
        return this.uri;
    }


    /**
     * Sets the value of field 'uri'.
     * 
     * @param uri the value of field 'uri'.
     */
    public void setUri(java.lang.String uri) {
        this.uri = uri;
    }
}
