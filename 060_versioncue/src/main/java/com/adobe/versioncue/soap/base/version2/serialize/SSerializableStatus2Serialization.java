/*
 * Axis serialization for the abstract SSerializableStatus2 level. It sits between the SoapObject2
 * classes and the concrete subclasses in this package, which extend every nested type here. The
 * serializer appends the status element to the SoapObject2 fields, and the deserializer
 * contributes a "status" target to the chained lookup. Concrete deserializers must supply
 * getSObjectInstance, since this level throws. Each factory caches one instance.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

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

public class SSerializableStatus2Serialization {
    
    public static class SSerializableStatus2SerializerFactory
            extends SoapObject2Serialization.SoapObject2SerializerFactory {
        /**
         * Created lazily by create. The first call's arguments fix the instance, and later calls
         * get the same one back.
         */
        private static SSerializableStatus2SerializerFactory instance;

        public SSerializableStatus2SerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SSerializableStatus2Serializer(javaType, xmlType));
        }
        public SSerializableStatus2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SSerializableStatus2SerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    public static class SSerializableStatus2DeserializerFactory
            extends SoapObject2Serialization.SoapObject2DeserializerFactory {
        private static SSerializableStatus2DeserializerFactory instance;

        public SSerializableStatus2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        /**
         * Returns a new SSerializableStatus2Deserializer per call, whatever the mechanism.
         */
        public Deserializer getDeserializerAs(String mechanism) {
            return new SSerializableStatus2Deserializer();
        }
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SSerializableStatus2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SSerializableStatus2Serializer extends SoapObject2Serialization.SoapObject2Serializer {
        
        public static final String PARAM_STATUS = "status";

        public SSerializableStatus2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj)
                throws IOException {
            SSerializableStatus2 sSerializableStatus2 = (SSerializableStatus2)sObj;
            super.serializeObjects(context, sSerializableStatus2);
            // Called after the SoapObject2 fields and before any subclass fields, because
            // subclasses call this method first and then write their own.
            serializeObject(context, PARAM_STATUS, sSerializableStatus2.getStatus());
        }
    }

    public static class SSerializableStatus2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer {
        
        /**
         * Maps element name to target. It is filled once by the static block and shared by every
         * instance.
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SSerializableStatus2Serializer.PARAM_STATUS, new SoapTarget() {
                public void set(Object value) {
                    // A null status element is ignored, so the status keeps whatever value it
                    // already has.
                    if (value != null) {
                        ((SSerializableStatus2)getSoapObject())
                                .setStatus((ISStatus)value);
                    }
                }
            });
        }

        /**
         * No-argument form returned by SSerializableStatus2DeserializerFactory.getDeserializerAs.
         */
        public SSerializableStatus2Deserializer() {
            // NOP
        }

        public SSerializableStatus2Deserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Concrete subclasses override this. At this abstract level it always throws
         * UnsupportedOperationException.
         */
        public Object getSObjectInstance() {
            throw new UnsupportedOperationException("Never, never call this method for abstract SObjects. Please keep this in mind!");
        }

        /**
         * The SoapObject2Deserializer lookup runs first, then this table. Since subclasses repeat
         * the same pattern, a name resolves at the most basic level that defines it.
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
