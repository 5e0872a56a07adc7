/*
 * Registers SExternal with Apache Axis by extending each SLinkRef serialization class. The
 * serializer adds no elements, so the output is exactly what the SLinkRef serializer writes. The
 * deserializer changes only the created object, which becomes an SExternal. Its own target map is
 * empty, so every element is resolved by the superclass. Each factory keeps a lazily created
 * shared instance.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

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

public class SExternalSerialization
{

    public static class SExternalSerializerFactory extends SLinkRefSerialization.SLinkRefSerializerFactory
    {
        private static SExternalSerializerFactory instance;

        public SExternalSerializerFactory(java.lang.Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SExternalSerializer(javaType, xmlType));

        }

        public SExternalSerializerFactory(java.lang.Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);

        }

        public static SerializerFactory create(java.lang.Class javaType, QName xmlType)
        {
            // After the first call, the stored factory is returned whatever javaType and xmlType
            // are passed.
            if (instance == null)
                instance = new SExternalSerializerFactory(javaType, xmlType);
            return instance;
        }
    }

    public static class SExternalDeserializerFactory extends SLinkRefSerialization.SLinkRefDeserializerFactory
    {
        private static SExternalDeserializerFactory instance;

        public SExternalDeserializerFactory(java.lang.Class javaType, QName xmlType)
        {
            super(javaType, xmlType);

        }

        public Deserializer getDeserializerAs(java.lang.String mechanism)
        {
            // New deserializer per call, from the no-argument constructor; mechanism is unused.
            return new SExternalDeserializer();
        }

        public static DeserializerFactory create(java.lang.Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SExternalDeserializerFactory(javaType, xmlType);
            return instance;
        }
    }

    public static class SExternalSerializer extends SLinkRefSerialization.SLinkRefSerializer
    {
        public SExternalSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SExternal sexternal = (SExternal) sObj;
            super.serializeObjects(context, sexternal);
        }
    }

    public static class SExternalDeserializer extends SLinkRefSerialization.SLinkRefDeserializer
    {
        /**
         * Nothing is ever put into this map, so the lookup in getTarget always returns null.
         */
        private static Map targets = new HashMap();

        public SExternalDeserializer()
        {
        }

        public SExternalDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance()
        {
            // Returns an SExternal, which is the object the inherited SLinkRef targets then fill.
            return new SExternal();
        }

        public Target getTarget(String localName, Object sObj)
        {
            // Since the local map is empty, a name the superclass does not resolve goes to
            // prepareSoapTarget as null.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null)
            {
                t = (SoapTarget) targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }

    }

}
