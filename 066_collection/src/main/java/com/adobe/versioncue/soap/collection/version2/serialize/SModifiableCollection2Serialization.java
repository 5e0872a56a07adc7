/*
 * Axis serialization support for SModifiableCollection2, built on the collection classes. The
 * serializer writes exactly what the collection serializer writes. The deserializer creates an
 * SModifiableCollection2 and resolves element names through the collection deserializer's targets,
 * including "assets". Each factory keeps one shared instance built by its create method.
 */
package com.adobe.versioncue.soap.collection.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;

/**
 * Class containing the serialization subclass for all the classes on the
 * "modifiable collection asset" package. 
 *
 */
public class SModifiableCollection2Serialization {

    /**
     * Modifiable collection asset SOAP serializer factory.
     *
     */
	public static class SModifiableCollection2SerializerFactory extends SCollection2Serialization.SCollection2SerializerFactory {

		private static SModifiableCollection2SerializerFactory instance;
		
		/**
		 * Installs the modifiable serializer. The superclass constructor used here is the
		 * three-argument one, so no SCollection2Serializer is built.
		 */
		public SModifiableCollection2SerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SModifiableCollection2Serializer(javaType, xmlType));
        }
        
		public SModifiableCollection2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }

		/**
		 * The first call creates the instance; later calls return it and ignore their arguments.
		 * This static method hides the one in SCollection2SerializerFactory, and each class keeps
		 * its own instance field.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType) {
			if ( instance == null) instance = new SModifiableCollection2SerializerFactory(javaType,xmlType);
			return instance;
		}
            
    }

    /**
     * Modifiable collection asset SOAP deserializer factory.
     */
    public static class SModifiableCollection2DeserializerFactory extends SCollection2Serialization.SCollection2DeserializerFactory {

    	private static SModifiableCollection2DeserializerFactory instance;
    	
        public SModifiableCollection2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Overrides the collection factory so that the deserializer it produces builds
         * SModifiableCollection2 objects.
         */
        public Deserializer getDeserializerAs(String encodingStyle) {
            return new SModifiableCollection2Deserializer();
        }

        public static DeserializerFactory create(Class javaType, QName xmlType) {
        	if (instance == null) instance = new SModifiableCollection2DeserializerFactory(javaType, xmlType);
        	return instance;
        }
        
    }

    /**
     * Modifiable collection asset SOAP serializer.
     *
     */
    public static class SModifiableCollection2Serializer extends SCollection2Serialization.SCollection2Serializer {

        public SModifiableCollection2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SModifiableCollection2 smodifiablecollection = (SModifiableCollection2) sObj;

            // Writes the asset fields and the assets element; nothing further is written for the
            // modifiable type.
            super.serializeObjects(context, smodifiablecollection);

            

        }
        
    }

    /**
     * Modifiable collection asset SOAP deserializer.
     *
     */
    public static class SModifiableCollection2Deserializer extends SCollection2Serialization.SCollection2Deserializer {

        /**
         * This class's own static map, which shadows the collection deserializer's map of the same
         * name. Nothing in this file adds entries to it.
         */
        private static Map targets = new HashMap();

        public SModifiableCollection2Deserializer() {
            super();
        }
        
        public SModifiableCollection2Deserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        @Override
        public Object getSObjectInstance() {
            // Overriding the instance factory makes the inherited targets, such as assets, write
            // into an SModifiableCollection2.
            return new SModifiableCollection2();
        }

        @Override
        public Target getTarget(String localName, Object sObj) {
            // The superclass lookup already covers the asset fields and assets; the local map is
            // consulted only when that lookup returns null.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }
}
