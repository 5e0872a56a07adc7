/*
 * Abstract base for Axis serializer factories that wrap one serializer given at construction and
 * return it for every request, whatever mechanism is asked for. The list of supported mechanisms
 * holds only the Axis SAX name and is built on first use. Subclasses must declare their own static
 * create.
 */
package com.adobe.versioncue.soap.base.serialize;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;

public abstract class SBaseSerializerFactory implements SerializerFactory {

   private Serializer serializer;

    /**
     * Created lazily in {@link #getSupportedMechanismTypes()}.
     */
    private Vector mechanisms;

    private Class javaType;

    private QName xmlType;

    /**
     * Create a new instance of this <code>SerializerFactory</code>
     */
    public SBaseSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
        this.serializer = serializer;
        this.javaType = javaType;
        this.xmlType = xmlType;
    }

    /**
     * {@inheritDoc}
     */
    public javax.xml.rpc.encoding.Serializer getSerializerAs(String mechanismType) {
        // The mechanismType argument is ignored, so every caller gets the same shared serializer
        // instance.
        return this.serializer;
    }


    /**
     * A subclass's static create hides this one rather than overriding it; this version always
     * throws.
     */
    public static SerializerFactory create(Class javaType, QName xmlType) {
        throw new UnsupportedOperationException(
                "Overwrite the Method public static SerializerFactory create(Class javaType, QName xmlType) for the SerializerFactory");
    }

    public Iterator getSupportedMechanismTypes() {
        // The list is created lazily without synchronization; concurrent first calls may each
        // build a list, but each list holds the same single entry.
        if (mechanisms == null) {
            mechanisms = new Vector();
            mechanisms.add("Axis SAX Mechanism");
        }
        return mechanisms.iterator();
    }

    /**
     * @return Returns the javaType.
     */
    public Class getJavaType() {
        return javaType;
    }

    /**
     * @return Returns the xmlType.
     */
    public QName getXmlType() {
        return xmlType;
    }
}
