/*
 * Wires SColor2 into the SLinkRef2 serialization chain, with factories, a serializer and a
 * deserializer that add nothing to the link-reference elements. The only color-specific parts are
 * the type of object the deserializer creates and the cast the serializer performs; the element
 * names and setters all come from the SLinkRef2 classes.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;

import java.io.IOException;

import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;

public class SColor2Serialization {

    public static class SColor2DeserializerFactory extends SLinkRef2Serialization.SLinkRef2DeserializerFactory {
        public SColor2DeserializerFactory(Class javaType, javax.xml.namespace.QName xmlQName) {
            super(javaType, xmlQName);
        }

        /**
         * Returns a new deserializer per call; mechanismType is ignored.
         */
        public Deserializer getDeserializerAs(String mechanismType) {
            return new SColor2Deserializer();
        }

        private static SColor2DeserializerFactory instance;
        /**
         * Builds one instance per class on first use; arguments of later calls are ignored.
         */
        public static DeserializerFactory create(Class javaType, javax.xml.namespace.QName xmlQName) {
            if (instance == null) instance = new SColor2DeserializerFactory(javaType, xmlQName);
            return instance;
        }
    }

    public static class SColor2Deserializer extends SLinkRef2Serialization.SLinkRef2Deserializer {
        public SColor2Deserializer() {super();}
        public SColor2Deserializer(Class javaType, javax.xml.namespace.QName xmlQName) {super(javaType, xmlQName);}
        public Object getSObjectInstance() {

            // Gives the inherited link-reference targets an SColor2 to fill.
            return new SColor2();
        }
        /**
         * Holds no entries, so every element name is resolved by the SLinkRef2 deserializer; a
         * color-only field would need a target added here.
         */
        private static java.util.Map targets = new java.util.HashMap();
        public org.apache.axis.encoding.Target getTarget(String name, Object hint) {
            SoapTarget target = (SoapTarget) super.getTarget(name, hint);
            if (target == null) target = (SoapTarget) targets.get(name);
            return prepareSoapTarget(target, hint);
        }
    }


    public static class SColor2SerializerFactory extends SLinkRef2Serialization.SLinkRef2SerializerFactory {
        public SColor2SerializerFactory(Class javaType, javax.xml.namespace.QName xmlQName) {
            // Binds a new SColor2Serializer through the parent factory's three-argument
            // constructor.
            super(javaType, xmlQName, new SColor2Serializer(javaType, xmlQName));
        }
        public SColor2SerializerFactory(Class javaType, javax.xml.namespace.QName xmlQName, Serializer serializer) {
            super(javaType, xmlQName, serializer);
        }
        private static SColor2SerializerFactory instance;
        public static SerializerFactory create(Class javaType, javax.xml.namespace.QName xmlQName) {
            if (instance == null)  instance = new SColor2SerializerFactory(javaType, xmlQName);
            return instance;
        }
    }

    public static class SColor2Serializer extends SLinkRef2Serialization.SLinkRef2Serializer {
        public SColor2Serializer(Class javaType, javax.xml.namespace.QName xmlQName) {
            super(javaType, xmlQName);
        }

        protected void serializeObjects(SerializationContext context, Object input) throws IOException {
            // Input that is not an SColor2 fails here with ClassCastException; after the cast, the
            // parent writes all the elements.
            SColor2 obj = (SColor2) input;
            super.serializeObjects(context, obj);
        }
    }
}
