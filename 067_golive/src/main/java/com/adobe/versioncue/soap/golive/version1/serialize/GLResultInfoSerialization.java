/*
 * Maps GLResultInfo to and from SOAP XML for the Axis encoding layer. The serializer and
 * deserializer factories hand out the matching worker classes, and each factory is kept as a
 * lazily created singleton. The serializer writes the SoapObject2 base fields, then errtxt,
 * errcode and datobj under their parameter names. The deserializer creates an empty GLResultInfo
 * and, for each incoming element, picks a SoapTarget that copies the value into it, preferring
 * base-class targets over the three declared here.
 */
package com.adobe.versioncue.soap.golive.version1.serialize;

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

public class GLResultInfoSerialization {

    public static class GLResultInfoSerializerFactory extends com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization.SoapObject2SerializerFactory {

        /**
         * Builds its own GLResultInfoSerializer for the given Java and XML types, so callers need
         * not supply one.
         */
        public GLResultInfoSerializerFactory(Class javaType, QName xmlType) {
            super(
                javaType,
                xmlType,
                new GLResultInfoSerializer(javaType, xmlType));
        }

        public GLResultInfoSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }

        private static GLResultInfoSerializerFactory instance;

        /**
         * Only the first call's javaType and xmlType are used, and later calls return that first
         * factory whatever arguments they pass.
         */
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new GLResultInfoSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    } 

    public static class GLResultInfoDeserializerFactory extends com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization.SoapObject2DeserializerFactory {

        public GLResultInfoDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Ignores mechType and returns a new deserializer built with the no-argument constructor
         * on every call, so each parse gets its own instance.
         */
        public Deserializer getDeserializerAs(String mechType) {
            return new GLResultInfoDeserializer();
        }


        private static GLResultInfoDeserializerFactory instance;

        /**
         * Caches in the same way as the serializer factory's create, so the first arguments win.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new GLResultInfoDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
    public static class GLResultInfoSerializer extends com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization.SoapObject2Serializer {

        /**
         * These names are both the element names written and the keys the deserializer looks up,
         * so renaming one changes the wire format in both directions.
         */
        public static final String PARAM_ERRTXT = "errtxt";
        public static final String PARAM_ERRCODE = "errcode";
        public static final String PARAM_DATOBJ = "datobj";

        public GLResultInfoSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        
        /**
         * Expects sObj to be a GLResultInfo; any other type fails the cast with a
         * ClassCastException.
         */
        protected void serializeObjects(SerializationContext context, Object sObj)
            throws IOException {

            com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo glresultinfo = 
                (com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo) sObj;

            // Base-class fields are written before the three result fields, so they come first in
            // the output.
            super.serializeObjects(context, glresultinfo);
            
            serializeObject(context, PARAM_ERRTXT, glresultinfo.getErrtxt());
            
            // errcode is an int, so it always has a value to write, and an unset code goes out as
            // 0.
            serializeObject(context, PARAM_ERRCODE, new Integer(glresultinfo.getErrcode()));
            
            serializeObject(context, PARAM_DATOBJ, glresultinfo.getDatobj());
        } 
    }
    
    
    public static class GLResultInfoDeserializer extends com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization.SoapObject2Deserializer {

        /**
         * Shared by every deserializer instance, this map is filled once in the static block and
         * only read afterwards.
         */
        private static Map targets;

        static {
            targets = new HashMap();

            targets.put(
                GLResultInfoSerializer.PARAM_ERRTXT, new com.adobe.versioncue.soap.base.serialize.SoapTarget() {
                public void set(Object obj) {

                    // A null value is skipped, so errtxt keeps its default of null.
                    if (obj != null) ((com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo) getSoapObject()).setErrtxt(
                        (java.lang.String) obj);
                } 
            });


            targets.put(
                GLResultInfoSerializer.PARAM_ERRCODE, new com.adobe.versioncue.soap.base.serialize.SoapTarget() {
                public void set(Object obj) {

                    // Expects an Integer value; a null skips the setter, so a missing code leaves
                    // errcode at 0.
                    if (obj != null) ((com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo) getSoapObject()).setErrcode(
                        ((Integer) obj).intValue());
                } 
            });


            targets.put(
                GLResultInfoSerializer.PARAM_DATOBJ, new com.adobe.versioncue.soap.base.serialize.SoapTarget() {
                public void set(Object obj) {

                    // Stored as the raw deserialized object, with no cast.
                    if (obj != null) ((com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo) getSoapObject()).setDatobj(
                        obj);
                } 
            });

        }

        

        public GLResultInfoDeserializer() {
            super();
        }

        public GLResultInfoDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

    
        /**
         * Supplies a fresh GLResultInfo with errtxt and datobj null and errcode 0.
         */
        public Object getSObjectInstance() {

            return new com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo();
        } 
    

        /**
         * The namespace argument is the lookup key, matched against the PARAM_ names.
         */
        public Target getTarget(String namespace, Object value) {

            com.adobe.versioncue.soap.base.serialize.SoapTarget t =
                (com.adobe.versioncue.soap.base.serialize.SoapTarget) super.getTarget(
                    namespace,
                    value);

            // Local targets are used only when the base offers none, so a base target with the
            // same name takes precedence; an unknown name leaves t null.
            if (t == null) {
                t = (com.adobe.versioncue.soap.base.serialize.SoapTarget) targets.get(namespace);
            } 

            return prepareSoapTarget(t, value);
        } 
    }
}
