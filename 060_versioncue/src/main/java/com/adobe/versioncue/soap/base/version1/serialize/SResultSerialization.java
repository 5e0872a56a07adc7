/*
 * Axis plumbing for SResult. It holds serializer and deserializer factories, each a lazily created
 * static singleton. The serializer writes the inherited status fields and then the value list
 * under the name in PARAM_VALUE. The deserializer keeps a shared prototype target that is cloned
 * for each child element and stores that list back on a new SResult. The list goes out through
 * serializeObject, so its wire type is whatever the context maps its class to.
 */
package com.adobe.versioncue.soap.base.version1.serialize;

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

public class SResultSerialization {

    public static class SResultSerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory {

        private static SResultSerializerFactory instance;

        /**
         * Create a new instance of this <code>SerializerFactory</code>
         */
        public SResultSerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SResultSerializer(javaType, xmlType));
        }

        public SResultSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }

        public static SerializerFactory create(Class javaType, QName xmlType) {
            // This is an unsynchronized lazy singleton; only the first call's arguments are used.
            if (instance == null) {
                instance = new SResultSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SResultDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory {

        private static SResultDeserializerFactory instance;

        /**
         * Create a new instance of this <code>DeserializerFactory</code>
         */
        public SResultDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /** {@inheritDoc} */
        public Deserializer getDeserializerAs(String mechanismType) {
            // Each call returns a fresh deserializer created without javaType or xmlType, since
            // every deserializer holds its own result object.
            return new SResultDeserializer();
        }

        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SResultDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SResultSerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer {

        public static final String PARAM_VALUE = "value";

        public SResultSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SResult sresult = (SResult) sObj;
            super.serializeObjects(context, sresult);

            // A null list writes no value element.
            serializeObject(context, PARAM_VALUE, sresult.getValue());
        }
    }

    public static class SResultDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer {

        private static Map targets = new HashMap();

        static {

            SoapTarget tempTarget;
            tempTarget = new SoapTarget() {

                public void set(Object value) {
                    // A null value leaves the list unset. An array is wrapped by Arrays.asList;
                    // for example, an Object[] of two elements becomes a fixed-size List of two
                    // elements backed by that array.
                    if (value != null) {
                        if (value.getClass().isArray()) {
                            value = Arrays.asList((Object[]) value);
                        }
                        ((SResult) getSoapObject()).setValue((List) value);
                    }
                }
            };
            // The target is keyed by the same element name the serializer writes.
            targets.put(SResultSerializer.PARAM_VALUE, tempTarget);
        }

        public SResultDeserializer() {
        }

        public SResultDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance() {
            return new SResult();
        }

        public Target getTarget(String localName, Object sObj) {
            // Superclass targets for the status fields win; only names they don't know are looked
            // up here.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget) targets.get(localName);
            }
            // The clone is bound to the SResult being built, so the shared prototype is never
            // written to.
            return prepareSoapTarget(t, sObj);
        }
    }
}
