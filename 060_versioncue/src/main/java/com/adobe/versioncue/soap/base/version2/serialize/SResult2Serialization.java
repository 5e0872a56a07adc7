/*
 * Axis serialization plumbing for SResult2, on top of the SSerializableStatus2 classes. The
 * serializer writes the inherited status and base fields, then the value list. The deserializer
 * creates an empty SResult2. It looks up each element name first in the parent chain, then in its
 * own table, whose single "value" target turns an incoming array into a List before storing it.
 * Each factory caches one instance.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;

public class SResult2Serialization {
    
    public static class SResult2SerializerFactory
            extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {
        /**
         * Created lazily by create. The first call's javaType and xmlType fix it, and later calls
         * receive the same instance regardless of their arguments.
         */
        private static SResult2SerializerFactory instance;

        public SResult2SerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SResult2Serializer(javaType, xmlType));
        }
        public SResult2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SResult2SerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    public static class SResult2DeserializerFactory
            extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {
        private static SResult2DeserializerFactory instance;

        public SResult2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        /**
         * Returns a new SResult2Deserializer on every call; the mechanism string is not consulted.
         */
        public Deserializer getDeserializerAs(String mechanism) {
            return new SResult2Deserializer();
        }
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SResult2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SResult2Serializer
            extends SSerializableStatus2Serialization.SSerializableStatus2Serializer {
        
        public static final String PARAM_VALUE = "value";

        public SResult2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj)
                throws IOException {
            SResult2 sResult2 = (SResult2)sObj;
            super.serializeObjects(context, sResult2);
            // Written last, after the status and base fields that super.serializeObjects emits.
            serializeObject(context, PARAM_VALUE, sResult2.getValue());
        }
    }

    public static class SResult2Deserializer
            extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer {
        
        /**
         * Maps element name to target. It is filled once in the static block and shared by all
         * instances.
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SResult2Serializer.PARAM_VALUE, new SoapTarget() {
                public void set(Object value) {
                    if (value != null) {
                        // A decoded array is wrapped with Arrays.asList, which gives a fixed-size
                        // list backed by that array. A value that is already a List is stored as
                        // it is. A null value is skipped, leaving value null.
                        if (value.getClass().isArray()) {
                            value = Arrays.asList((Object[])value);
                        }
                        ((SResult2)getSoapObject())
                                .setValue((java.util.List)value);
                    }
                }
            });
        }

        /**
         * The no-argument form is the one created by SResult2DeserializerFactory.
         */
        public SResult2Deserializer() {
            // NOP
        }

        public SResult2Deserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Supplies the concrete object that the "value" target and the parent's "status" target
         * fill.
         */
        public Object getSObjectInstance() {
            return new SResult2();
        }

        /**
         * The parent chain is asked first, so "status" and base fields resolve there, and "value"
         * resolves from this class's table. An unknown name yields null, which goes to
         * prepareSoapTarget as is.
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
