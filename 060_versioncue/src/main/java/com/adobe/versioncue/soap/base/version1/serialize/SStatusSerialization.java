/*
 * Maps SStatus between Java and SOAP for the Axis encoding layer. When writing, SStatusSerializer
 * adds modulname, exception, errormessage, errorcode and category after whatever the SoapObject
 * serializer writes. When reading, SStatusDeserializer creates a new SStatus. For each incoming
 * element it looks up a target, first in the superclass chain and then in its own static table,
 * which is keyed by the same element names the serializer uses. Each target casts the parsed value
 * and calls the matching setter, skipping null values.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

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

public class SStatusSerialization {
    
    /**
     * Serializer factory object for type mapping for java to soap.
     */
    public static class SStatusSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory {
        /**
         * One instance per class, kept in this static field; the first create call fixes the java
         * type and XML type, and later calls return that instance whatever they pass.
         */
        private static SStatusSerializerFactory instance;
        public SStatusSerializerFactory(Class javaType, QName xmlType) {
            // Passes an SStatusSerializer to the base factory in place of the plain SoapObject
            // serializer.
            super(javaType, xmlType, new SStatusSerializer(javaType, xmlType));
        }
        public SStatusSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SStatusSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    /**
     * Deserializer factory object for type mapping for soap to java.
     */
    public static class SStatusDeserializerFactory extends SoapObjectSerialization.SoapObjectDeserializerFactory {
        private static SStatusDeserializerFactory instance;
        public SStatusDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        public Deserializer getDeserializerAs(String arg0) {
            // Ignores its argument and returns a new deserializer on each call, built without the
            // factory's java type or XML type.
            return new SStatusDeserializer();
        }
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SStatusDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    /**
     * The serializer for the SStatus mapping.
     */
    public static class SStatusSerializer extends SoapObjectSerialization.SoapObjectSerializer {
        /**
         * Each of these names is also a key in SStatusDeserializer's target table, so renaming one
         * changes both the element that is written and the element that is read back.
         */
        public static final String PARAM_MODULNAME = "modulname";
        public static final String PARAM_EXCEPTION = "exception";
        public static final String PARAM_ERRORMESSAGE = "errormessage";
        public static final String PARAM_ERRORCODE = "errorcode";
        public static final String PARAM_CATEGORY = "category";

        public SStatusSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context,Object sObj) throws IOException {
            SStatus sstatus = (SStatus)sObj;
            super.serializeObjects(context, sstatus);
            serializeObject(context, PARAM_MODULNAME, sstatus.getModulname());
            serializeObject(context, PARAM_EXCEPTION, sstatus.getException());
            serializeObject(context, PARAM_ERRORMESSAGE, sstatus.getErrormessage());
            // errorcode is boxed into an Integer because serializeObject takes an object; the
            // ERRORCODE target expects an Integer back and unboxes it with intValue().
            serializeObject(context, PARAM_ERRORCODE, new Integer(sstatus.getErrorcode()));
            serializeObject(context, PARAM_CATEGORY, sstatus.getCategory());
        }
    }

    /**
     * The deserializer for the SStatus mapping.
     */
    public static class SStatusDeserializer extends SoapObjectSerialization.SoapObjectDeserializer {
        /**
         * Static and shared by every SStatusDeserializer; the targets reach the SStatus being
         * filled only through getSoapObject().
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SStatusSerializer.PARAM_MODULNAME, new SoapTarget() {
                public void set(Object value) {
                    // A null value skips the setter, so the field keeps its earlier value, which
                    // is null on a new SStatus; the exception, errormessage and category targets
                    // below follow the same rule.
                    if (value!= null) {
                        ((SStatus)getSoapObject()).setModulname((String)value);   
                    }
                }
            });
            targets.put(SStatusSerializer.PARAM_EXCEPTION, new SoapTarget() {
                public void set(Object value) {
                    if (value!= null) {
                        ((SStatus)getSoapObject()).setException((String)value);   
                    }
                }
            });
            targets.put(SStatusSerializer.PARAM_ERRORMESSAGE, new SoapTarget() {
                public void set(Object value) {
                    if (value!= null) {
                        ((SStatus)getSoapObject()).setErrormessage((String)value);   
                    }
                }
            });
            targets.put(SStatusSerializer.PARAM_ERRORCODE, new SoapTarget() {
                public void set(Object value) {
                    // Null skips the call, leaving errorcode at 0 on a new SStatus; a value that
                    // is not an Integer throws ClassCastException.
                    if (value!= null) {
                        ((SStatus)getSoapObject()).setErrorcode(((Integer)value).intValue());   
                    }
                }
            });
            targets.put(SStatusSerializer.PARAM_CATEGORY, new SoapTarget() {
                public void set(Object value) {
                    if (value!= null) {
                        ((SStatus)getSoapObject()).setCategory((String)value);   
                    }
                }
            });
        }
        public SStatusDeserializer() {
            super();
        }
        public SStatusDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        public Object getSObjectInstance() {
            // Returns an empty SStatus that the targets then fill one element at a time.
            return new SStatus();
        }
        public Target getTarget(String localName, Object sObj) {
            // Superclass targets take precedence, so an element name that the superclasses resolve
            // is never looked up in this table.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) { // nothing found in the superclasses, use our own targets
                t = (SoapTarget)targets.get(localName);
            }
            // The target found here, which is null when no table knows the name, is passed to
            // prepareSoapTarget together with the object being filled.
            return prepareSoapTarget(t, sObj);
        }
    }

}
