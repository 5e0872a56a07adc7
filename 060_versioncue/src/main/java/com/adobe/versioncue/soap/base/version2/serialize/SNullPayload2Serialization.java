/*
 * Axis serialization plumbing for SNullPayload2, layered on the SSerializableStatus2 classes so
 * the inherited status field is handled before the uri field. Each factory caches one instance.
 * The serializer writes the parent's fields first and then the uri element. The deserializer
 * creates an empty SNullPayload2 and resolves each child element name first through the parent's
 * target lookup, then through its own table, whose single entry stores the uri.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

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

public class SNullPayload2Serialization {
    
    public static class SNullPayload2SerializerFactory
            extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {
        /**
         * Created lazily by create. The javaType and xmlType of the first call fix the instance,
         * and later calls get the same object back whatever arguments they pass.
         */
        private static SNullPayload2SerializerFactory instance;

        public SNullPayload2SerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SNullPayload2Serializer(javaType, xmlType));
        }
        public SNullPayload2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SNullPayload2SerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    public static class SNullPayload2DeserializerFactory
            extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {
        private static SNullPayload2DeserializerFactory instance;

        public SNullPayload2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        /**
         * The mechanism argument is ignored, and each call builds a new deserializer.
         */
        public Deserializer getDeserializerAs(String mechanism) {
            return new SNullPayload2Deserializer();
        }
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SNullPayload2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SNullPayload2Serializer
            extends SSerializableStatus2Serialization.SSerializableStatus2Serializer {
        
        public static final String PARAM_URI = "uri";

        public SNullPayload2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj)
                throws IOException {
            SNullPayload2 sNullPayload2 = (SNullPayload2)sObj;
            super.serializeObjects(context, sNullPayload2);
            // Called after super.serializeObjects, so the uri element is written after the status
            // element and the SoapObject2 fields.
            serializeObject(context, PARAM_URI, sNullPayload2.getUri());
        }
    }

    public static class SNullPayload2Deserializer
            extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer {
        
        /**
         * Maps element name to target. It is filled once by the static block below and shared by
         * every deserializer instance.
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SNullPayload2Serializer.PARAM_URI, new SoapTarget() {
                public void set(Object value) {
                    // A null uri element is skipped, so the uri keeps its prior value, which is
                    // null on an object from getSObjectInstance.
                    if (value != null) {
                        ((SNullPayload2)getSoapObject())
                                .setUri((java.lang.String)value);
                    }
                }
            });
        }

        /**
         * The no-argument form is the one used by
         * SNullPayload2DeserializerFactory.getDeserializerAs.
         */
        public SNullPayload2Deserializer() {
            // NOP
        }

        public SNullPayload2Deserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance() {
            return new SNullPayload2();
        }

        /**
         * Parent targets take precedence: "status" is resolved by
         * SSerializableStatus2Deserializer, and only names the parent doesn't know fall through to
         * the uri table. An unknown name leaves t null, and that null is passed to
         * prepareSoapTarget unchanged.
         */
        public Target getTarget(String localName, Object sObj) {
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }
}
