/*
 * Axis serialization for SSoapVariant2Binary, built on the SSoapVariant2 serialization classes.
 * The serializer writes the parent's fields and then the Binary as the "value" element. The
 * deserializer creates an empty SSoapVariant2Binary and resolves element names through the
 * parent's lookup first, then its own "value" target. On completion, a decoded value that is
 * itself a variant is unwrapped to its inner object. Each factory caches one instance.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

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
import org.xml.sax.SAXException;

public class SSoapVariant2BinarySerialization {
    
    public static class SSoapVariant2BinarySerializerFactory
            extends SSoapVariant2Serialization.SSoapVariant2SerializerFactory {
        /**
         * Created lazily by create. The javaType and xmlType of the first call fix it, and later
         * arguments are ignored.
         */
        private static SSoapVariant2BinarySerializerFactory instance;

        public SSoapVariant2BinarySerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SSoapVariant2BinarySerializer(javaType, xmlType));
        }
        public SSoapVariant2BinarySerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SSoapVariant2BinarySerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    public static class SSoapVariant2BinaryDeserializerFactory
            extends SSoapVariant2Serialization.SSoapVariant2DeserializerFactory {
        private static SSoapVariant2BinaryDeserializerFactory instance;

        public SSoapVariant2BinaryDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        /**
         * Returns a new SSoapVariant2BinaryDeserializer on every call; the mechanism is not used.
         */
        public Deserializer getDeserializerAs(String mechanism) {
            return new SSoapVariant2BinaryDeserializer();
        }
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SSoapVariant2BinaryDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SSoapVariant2BinarySerializer extends SSoapVariant2Serialization.SSoapVariant2Serializer {
        
        public static final String PARAM_VALUE = "value";

        public SSoapVariant2BinarySerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj)
                throws IOException {
            SSoapVariant2Binary sSoapVariant2Binary = (SSoapVariant2Binary)sObj;
            super.serializeObjects(context, sSoapVariant2Binary);
            // Written after the fields that super.serializeObjects emits, so "value" comes last.
            serializeObject(context, PARAM_VALUE, sSoapVariant2Binary.getValue());
        }
    }

    public static class SSoapVariant2BinaryDeserializer extends SSoapVariant2Serialization.SSoapVariant2Deserializer {
        
        /**
         * Maps element name to target. It is filled once in the static block and shared across all
         * instances.
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SSoapVariant2BinarySerializer.PARAM_VALUE, new SoapTarget() {
                public void set(Object value) {
                    // A null value element is skipped. Any non-null value must be a Binary, or the
                    // cast throws ClassCastException.
                    if (value != null) {
                        ((SSoapVariant2Binary)getSoapObject())
                                .setValue((Binary)value);
                    }
                }
            });
        }

        /**
         * The no-argument form is the one created by SSoapVariant2BinaryDeserializerFactory.
         */
        public SSoapVariant2BinaryDeserializer() {
            // NOP
        }

        public SSoapVariant2BinaryDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Gives the lookup targets an SSoapVariant2Binary to fill.
         */
        public Object getSObjectInstance() {
            return new SSoapVariant2Binary();
        }

        /**
         * Parent lookup first, then the "value" entry of this table. An unknown name passes null
         * to prepareSoapTarget.
         */
        public Target getTarget(String localName, Object sObj) {
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }


        /**
         * Runs before super.valueComplete, so the base completion sees the unwrapped object. For
         * example, a decoded SSoapVariant2Binary is replaced by its Binary through getObject,
         * while values that are not variants are left as they are.
         */
        public void valueComplete() throws SAXException {
            Object value = this.getValue();
            if (value instanceof SSoapVariant2) {
                setValue(((SSoapVariant2)value).getObject());
            }
            super.valueComplete();
        }
    }
}
