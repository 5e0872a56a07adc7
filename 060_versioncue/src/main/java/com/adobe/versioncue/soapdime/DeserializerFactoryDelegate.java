package com.adobe.versioncue.soapdime;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.ser.BaseDeserializerFactory;

/**
 * This class is used as a thin layer - delegates any requests to an Axis
 * native class - BaseDeserialiserFactory; creating that is expensive
 * and it is better to wait until needed before doing this
 * <p>
 * The constructor for this class does no expensive work and defers the expensive
 * work using the delegate until needed
 */

public class DeserializerFactoryDelegate implements DeserializerFactory {
    /**
     * Stays null until the first getDeserializerAs or getSupportedMechanismTypes call. After that,
     * the same factory serves every request.
     */
    private DeserializerFactory delegate;

    private Class deserClass;

    private Class javaType;

    private QName xmlType;

    /**
     * 
     * Constructor
     * 
     * @param theDeserClass
     * @param theJavaType
     * @param theXmlType
     */
    public DeserializerFactoryDelegate(Class theDeserClass, Class theJavaType,
            QName theXmlType) {
        // This only stores the arguments. Nothing is created or checked until the delegate is
        // first needed.
        deserClass = theDeserClass;
        javaType = theJavaType;
        xmlType = theXmlType;
    }

    /**
     * @see org.apache.axis.encoding.DeserializerFactory#getDeserializerAs(String)
     */
    public Deserializer getDeserializerAs(String mechanismType) {
        return getDelegate().getDeserializerAs(mechanismType);
    }

    /**
     * @see org.apache.axis.encoding.DeserializerFactory#getSupportedMechanismTypes()
     */
    public Iterator getSupportedMechanismTypes() {
        return getDelegate().getSupportedMechanismTypes();
    }

    // lazily creates the Axis factory on first use
    private synchronized DeserializerFactory getDelegate() {

        // Because this method is synchronized, threads that race on the first call still create
        // only one factory.
        if(delegate == null) {
            delegate = BaseDeserializerFactory.createFactory(deserClass,
                    javaType, xmlType);
        }

        return delegate;
    }

}
