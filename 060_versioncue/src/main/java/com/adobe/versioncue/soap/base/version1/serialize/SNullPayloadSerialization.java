/*
 * Axis plumbing for SNullPayload. It holds serializer and deserializer factories, each kept as a
 * lazily created static singleton. The serializer writes the inherited status fields and then a
 * uri element. The deserializer maps the uri child element back onto a new payload. Both sides
 * share the element name through PARAM_URI, so renaming it changes the wire format in both
 * directions.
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

public class SNullPayloadSerialization {

    public static class SNullPayloadSerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory {

        private static SNullPayloadSerializerFactory instance;

        /**
         * Create a new instance of this <code>SerializerFactory</code>
         */
        public SNullPayloadSerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SNullPayloadSerializer(javaType, xmlType));
        }

        public SNullPayloadSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }

        public static SerializerFactory create(Class javaType, QName xmlType) {
            // This is an unsynchronized lazy singleton. The arguments count only on the first
            // call; later calls return that first instance even when given other types.
            if (instance == null) {
                instance = new SNullPayloadSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SNullPayloadDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory {

        private static SNullPayloadDeserializerFactory instance;

        /**
         * Create a new instance of this <code>DeserializerFactory</code>
         */
        public SNullPayloadDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /** {@inheritDoc} */
        public Deserializer getDeserializerAs(String mechanismType) {
            // Each call builds a fresh deserializer with no javaType or xmlType set, since every
            // deserializer holds the value it is building.
            return new SNullPayloadDeserializer();
        }

        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = new SNullPayloadDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SNullPayloadSerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer {

        public static final String PARAM_URI = "uri";

        public SNullPayloadSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SNullPayload snullpayload = (SNullPayload) sObj;
            super.serializeObjects(context, snullpayload);

            // A null URI writes no element, because serializeObject skips null values.
            serializeObject(context, PARAM_URI, snullpayload.getUri());
        }
    }

    public static class SNullPayloadDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer {

        private static Map targets = new HashMap();

        static {

            SoapTarget tempTarget;
            // One shared prototype target per child name; getTarget clones it for each use, so
            // deserializers running at the same time write into their own objects.
            tempTarget = new SoapTarget() {

                public void set(Object value) {
                    // A null value leaves the URI unchanged.
                    if (value != null) {
                        ((SNullPayload) getSoapObject()).setUri((String) value);
                    }
                }
            };
            // The target is keyed by the same name the serializer writes, so an incoming uri
            // element finds it.
            targets.put(SNullPayloadSerializer.PARAM_URI, tempTarget);
        }

        public SNullPayloadDeserializer() {
        }

        public SNullPayloadDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance() {
            return new SNullPayload();
        }

        public Target getTarget(String localName, Object sObj) {
            // Superclass targets for the inherited status fields take precedence; only unknown
            // names fall back to this map. A name found in neither gives null, which
            // prepareSoapTarget passes through and onStartChild logs.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget) targets.get(localName);
            }

            // The clone is bound to sObj, the SNullPayload being built, so set writes into that
            // instance.
            return prepareSoapTarget(t, sObj);
        }
    }
}
