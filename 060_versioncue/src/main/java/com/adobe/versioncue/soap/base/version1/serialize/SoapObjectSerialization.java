/*
 * Base mapping for SoapObject types in the Axis encoding layer, which the SStatus and
 * SSerializableStatus mappings extend. Its serializer writes no elements of its own. Its
 * deserializer has an empty target table and cannot create an object, so this level adds no data
 * and only starts the chain. Subclasses call super.serializeObjects before writing their own
 * elements, and super.getTarget before looking in their own table. Each factory class keeps one
 * instance that is built on the first create call.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SBaseDeserializer;
import com.adobe.versioncue.soap.base.serialize.SBaseDeserializerFactory;
import com.adobe.versioncue.soap.base.serialize.SBaseSerializer;
import com.adobe.versioncue.soap.base.serialize.SBaseSerializerFactory;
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

public class SoapObjectSerialization {
    
    /**
     * Serializer factory object for type mapping for java to soap.
     */
    public static class SoapObjectSerializerFactory extends SBaseSerializerFactory {
        /**
         * Static field, so each factory class has its own instance; once it is set, create ignores
         * the types passed in later calls.
         */
        private static SoapObjectSerializerFactory instance;
        public SoapObjectSerializerFactory(Class javaType, QName xmlType) {
            // Pairs this factory with a plain SoapObjectSerializer; subclass factories use the
            // three-argument constructor to supply their own serializer instead.
            super(javaType, xmlType, new SoapObjectSerializer(javaType, xmlType));
        }
        public SoapObjectSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SoapObjectSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    /**
     * Deserializer factory object for type mapping for soap to java.
     */
    public static class SoapObjectDeserializerFactory extends SBaseDeserializerFactory {
        private static SoapObjectDeserializerFactory instance;
        public SoapObjectDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        public Deserializer getDeserializerAs(String arg0) {
            // Ignores its argument and returns a new deserializer on each call.
            return new SoapObjectDeserializer();
        }        
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SoapObjectDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    /**
     * The serializer for the SoapObject mapping.
     */
    public static class SoapObjectSerializer extends SBaseSerializer {
        public SoapObjectSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        protected void serializeObjects(SerializationContext context,Object sObj) throws IOException {
            // Only performs a cast, so an argument that is not a SoapObject throws
            // ClassCastException. No element is written at this level, so subclasses can call it
            // first without adding any output.
            SoapObject soapobject = (SoapObject)sObj;
        }
    }

    /**
     * The deserializer for the SoapObject mapping.
     */
    public static class SoapObjectDeserializer extends SBaseDeserializer {
        /**
         * Nothing ever adds to this map, so lookups here always return null; subclasses keep their
         * own static tables.
         */
        private static Map targets = new HashMap();
        public SoapObjectDeserializer() {
            super();
        }
        public SoapObjectDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        public Object getSObjectInstance() {
            // Always throws; SStatusDeserializer replaces this to return a new SStatus.
            throw new UnsupportedOperationException( 
                    "Never, never call this method for abstract SObjects. Please keep this in mind!");
        }
        public Target getTarget(String localName, Object sObj) {
            // The superclass gets the first chance at each element name; only a null result falls
            // through to this class's table.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) { // nothing found in the superclasses, use our own targets
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
        
    }
}
