/*
 * Abstract base for Axis deserializer factories. It keeps the Java and XML type it was built for
 * and reports exactly one mechanism, the Axis SAX one. Subclasses must supply getDeserializerAs
 * and their own static create, because the create declared here only throws.
 */
package com.adobe.versioncue.soap.base.serialize;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;

public abstract class SBaseDeserializerFactory implements DeserializerFactory {

    private Vector mechanisms;

    private Class javaType;

    private QName xmlType;

    /**
     * Create a new instance of this <code>DeserializerFactory</code>
     */
    public SBaseDeserializerFactory(Class javaType, QName xmlType) {
        this.javaType = javaType;
        this.xmlType = xmlType;
        this.mechanisms = new Vector();
        this.mechanisms.add("Axis SAX Mechanism");
    }

    /**
     * Static methods are hidden rather than overridden, so each subclass must declare its own
     * create; calling this one always throws UnsupportedOperationException.
     */
    public static DeserializerFactory create(Class javaType, QName xmlType) {
        throw new UnsupportedOperationException(
                "Overwrite the Method public static DeserializerFactory create(Class javaType, QName xmlType) for the DeserializerFactory");
    }

    public abstract Deserializer getDeserializerAs(String mechanismType);

    public Iterator getSupportedMechanismTypes() {
        return mechanisms.iterator();
    }
}
