/*
 * Holds a result sent over SOAP: an error text, an integer error code and an untyped data object,
 * added to the SoapObject2 base. GLResultInfoSerialization writes and reads these three fields by
 * name.
 */
package com.adobe.versioncue.soap.golive.version1.serialize;

public class GLResultInfo extends com.adobe.versioncue.soap.base.version2.serialize.SoapObject2
implements com.adobe.versioncue.soap.golive.isobject.IGLResultInfo 
{ 

    private java.lang.String errtxt;

    public java.lang.String getErrtxt() {
        return errtxt;
    }

    public void setErrtxt(java.lang.String newErrtxt) {
        errtxt = newErrtxt;
    }


    /**
     * Stays 0 when it is never set, including when a deserialized message carries no value for it.
     */
    private int errcode;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int newErrcode) {
        errcode = newErrcode;
    }


    private java.lang.Object datobj;

    public java.lang.Object getDatobj() {
        return datobj;
    }

    public void setDatobj(java.lang.Object newDatobj) {
        datobj = newDatobj;
    }


}
