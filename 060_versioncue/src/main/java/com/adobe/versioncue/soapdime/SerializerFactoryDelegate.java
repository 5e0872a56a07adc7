package com.adobe.versioncue.soapdime;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Serializer;

import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.ser.BaseSerializerFactory;

/**
 * This class is used as a thin layer - delegates any requests to an Axis
 * native class - BaseSerialiserFactory; creating that is expensive 
 * and it is better to wait until needed before doing this
 * 
 * The constructor for this class does no expensive work and defers the
 * expensive work using the delegate until needed
 * 
 */

public class SerializerFactoryDelegate implements SerializerFactory {
	/**
	 * Stays null until the first serializer request. After that it is created once and reused.
	 */
	private SerializerFactory delegate;
	private Class serClass;
	private Class javaType;
	private QName xmlType;
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param theSerClass
	 * @param theJavaType
	 * @param theXmlType
	 */
	public SerializerFactoryDelegate( Class theSerClass, Class theJavaType, QName theXmlType) {
		// Only stores the arguments. The Axis factory is built from them on first use.
		serClass=theSerClass;
		javaType=theJavaType;
		xmlType=theXmlType;
	}

	/**
	 * @see org.apache.axis.encoding.SerializerFactory#getSerializerAs(String)
	 */
	public Serializer getSerializerAs(String mechanismType) {
		return getDelegate().getSerializerAs(mechanismType);
	}

	/**
	 * @see org.apache.axis.encoding.SerializerFactory#getSupportedMechanismTypes()
	 */
	public Iterator getSupportedMechanismTypes() {
		return getDelegate().getSupportedMechanismTypes();
	}

	//lazily creates the Axis factory on first use
	private synchronized SerializerFactory getDelegate() {
		 
		// Being synchronized, threads racing on the first call share one factory.
		if( delegate==null ) {
			delegate=BaseSerializerFactory.createFactory(serClass,javaType,xmlType);
		}
		
		return delegate;
	}	

}
