package com.adobe.versioncue.soap.base.serialize;

import org.apache.axis.encoding.Target;
import org.xml.sax.SAXException;

/**
 * SOAP-Target, which provides access to the objects to deserialize.
 *
 */
public abstract class SoapTarget implements Target, Cloneable {

    /**
     * The object to be deserialized.
     */
    Object sObj;

    /**
     * Set the Object which should be deserialized.
     *
     * @see com.adobe.versioncue.soap.base.serialize.SoapTarget#getSoapObject()
     * @param sObj
     */
    public void setSoapObject(Object sObj) {
        this.sObj = sObj;
    }

    /**
     * @return the object to be deserialized
     */
    public Object getSoapObject() {
        return sObj;
    }

    /**
     * Set a new value.
     *
     * {@inheritDoc}
     */
    public abstract void set(Object value) throws SAXException;

    /**
     * Shallow clone of this <code>SoapTarget</code>; the linked
     * <code>Object</code> is shared with the clone.
     *
     * @return a <code>SoapTarget</code> which has at first the same attributes
     * as this class.
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        // Cannot fail here, since the class implements Cloneable. The clone starts with the same
        // sObj until prepareSoapTarget replaces it.
        SoapTarget soapTarget = (SoapTarget) super.clone();
        return soapTarget;
    }
}
