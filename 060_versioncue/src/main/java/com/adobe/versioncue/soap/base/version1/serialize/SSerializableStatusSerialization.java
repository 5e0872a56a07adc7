/*
 * Maps the SSerializableStatus type between Java and SOAP for the Axis encoding layer, adding one
 * element, status, on top of what the SoapObject mapping writes and reads. The factories give Axis
 * a serializer or a deserializer. The serializer first lets its superclass write the inherited
 * elements and then writes the status. The deserializer resolves each incoming element name to a
 * target, asking the superclass chain first and then its own static table. getSObjectInstance
 * throws, so this deserializer cannot create an SSerializableStatus by itself.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.soap.base.isobject.ISStatus;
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

public class SSerializableStatusSerialization {
    
    /**
     * Serializer factory object for type mapping for java to soap.
     */
    public static class SSerializableStatusSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory {
        /**
         * Shared by all callers: the first create call sets it, and later calls return that
         * instance even when they pass another java type or XML type.
         */
        private static SSerializableStatusSerializerFactory instance;
        public SSerializableStatusSerializerFactory(Class javaType, QName xmlType) {
            // Builds this mapping's serializer from the same type pair and hands it to the base
            // factory; the other constructor lets a caller supply a different serializer instead.
            super(javaType, xmlType, new SSerializableStatusSerializer(javaType, xmlType));
        }
        public SSerializableStatusSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SSerializableStatusSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    /**
     * Deserializer factory object for type mapping for soap to java.
     */
    public static class SSerializableStatusDeserializerFactory extends SoapObjectSerialization.SoapObjectDeserializerFactory {
        private static SSerializableStatusDeserializerFactory instance;
        public SSerializableStatusDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        public Deserializer getDeserializerAs(String arg0) {
            // Ignores its argument and returns a new deserializer on each call, built with the
            // no-argument constructor, so the factory's java type and XML type are not passed on.
            return new SSerializableStatusDeserializer();
        }
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SSerializableStatusDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    /**
     * The serializer for the SSerializableStatus mapping.
     */
    public static class SSerializableStatusSerializer extends SoapObjectSerialization.SoapObjectSerializer {
        /**
         * This name is written as the element name and is also the key in
         * SSerializableStatusDeserializer's target table, so renaming it on one side alone would
         * stop the status from being read back.
         */
        public static final String PARAM_STATUS = "status";

        public SSerializableStatusSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context,Object sObj) throws IOException {
            SSerializableStatus sserializablestatus = (SSerializableStatus)sObj;
            // Inherited elements are written first, so status always comes after them in the
            // output.
            super.serializeObjects(context, sserializablestatus);
            serializeObject(context, PARAM_STATUS, sserializablestatus.getStatus());
        }
    }

    /**
     * The deserializer for the SSerializableStatus mapping.
     */
    public static class SSerializableStatusDeserializer extends SoapObjectSerialization.SoapObjectDeserializer {
        /**
         * Static and shared by every deserializer instance; the target inside reaches the object
         * being filled only through getSoapObject().
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SSerializableStatusSerializer.PARAM_STATUS, new SoapTarget() {
                public void set(Object value) {
                    // A missing or nil status element skips the setter, so the object's status
                    // keeps whatever value it already had.
                    if (value!= null) {
                        ((SSerializableStatus)getSoapObject()).setStatus((ISStatus)value);   
                    }
                }
            });
        }
        public SSerializableStatusDeserializer() {
            super();
        }
        public SSerializableStatusDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        public Object getSObjectInstance() {
            // Always throws UnsupportedOperationException, so any read through this deserializer
            // fails at this call unless a subclass replaces it.
            throw new UnsupportedOperationException( 
                    "Never, never call this method for abstract SObjects. Please keep this in mind!");
        }
        public Target getTarget(String localName, Object sObj) {
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) { // nothing found in the superclasses, use our own targets
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }

}
