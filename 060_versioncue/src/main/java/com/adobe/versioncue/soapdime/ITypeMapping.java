package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.core.BauhausException;

import javax.xml.namespace.QName;

/**
 * Describes a type mapping: the Java type, its serializer and deserializer factories and its QName.
 */
public interface ITypeMapping {
        /**
        * Retrieves the Java type name for which an attachment is being mapped to 
        * by SOP SOAP Dime
        */
        public String getJavaTypeName() throws BauhausException;

        /**
        * Retrieves the name of the SerializerFactory for this type mapping
        */
        public String getSerializerFactoryName() throws BauhausException;

        /**
        * Retrieves the name of the DeserializerFactory for this type mapping
        */
        public String getDeserializerFactoryName() throws BauhausException;

        /**
         * Returns the XML type that the Java type is mapped to.
         */
        public QName getQName() throws BauhausException;
		
        /**
         * Returns the version of this mapping. Unlike the other getters, it declares no
         * BauhausException.
         */
        public String getVersion() ;
}
