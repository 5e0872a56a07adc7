/*
 * Base for the typed wrappers that carry a single value as a SOAP variant. The static
 * createVariant picks the wrapper from the value's runtime class.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import java.io.InputStream;
import java.util.Date;

/**
 * Soap payload variant complying with document handler.
 *
 */
public abstract class SSoapVariant2 extends SoapObject2 implements ISSoapVariant2 {

    /**
     * Returns the wrapped value in its plain form. For example, SSoapVariant2Binary returns its
     * Binary.
     */
    public abstract Object getObject();

    public SSoapVariant2() {
        super();
    }

    /**
     * Tests run in the order shown, and the first match wins: a Long becomes SSoapVariant2Long,
     * and a SoapObject2 is returned unchanged. A null value matches no instanceof test, so it ends
     * up in SSoapVariant2Unknown, as does any other class.
     */
    public static SoapObject2 createVariant(Object value) {
        SoapObject2 result = null;
        if (value instanceof SoapObject2) {
            result = (SoapObject2)value;
        } else if (value instanceof byte[]) {
            Binary binary = new Binary((byte[])value);
            result = new SSoapVariant2Binary(binary);
        } else if (value instanceof Date) {
            result = new SSoapVariant2Date((Date)value);
        } else if (value instanceof Double) {
            result = new SSoapVariant2Double((Double)value);
        } else if (value instanceof Float) {
            result = new SSoapVariant2Float((Float)value);
        } else if (value instanceof Integer) {
            result = new SSoapVariant2Integer((Integer)value);
        } else if (value instanceof Long) {
            result = new SSoapVariant2Long((Long)value);
        } else if (value instanceof String) {
            result = new SSoapVariant2String((String)value);
        } else if (value instanceof Boolean) {
            result = new SSoapVariant2Boolean((Boolean)value);
        } else if (value instanceof InputStream) {
            // Streams are wrapped in a Binary built with a null second argument, so byte arrays
            // and streams both become an SSoapVariant2Binary.
            Binary binary = new Binary((InputStream)value, null);
            result = new SSoapVariant2Binary(binary);
        } else {
            result = new SSoapVariant2Unknown(value);
        }

        return result;
    }
}
