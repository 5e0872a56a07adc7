/*
 * Defines the SOAP serializer and deserializer pair for SFont, built on the link-reference
 * serialization with no extra elements. Writing delegates entirely to the link-ref serializer.
 * Reading creates an SFont and resolves element names through the parent's targets, then this
 * class's own table. Both factories are single instances created on first use.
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

public class SFontSerialization
{
    public static class SFontSerializerFactory extends
            SLinkRefSerialization.SLinkRefSerializerFactory
    {
        /**
         * Set on the first create() and returned on every later call.
         */
        private static SFontSerializerFactory instance;

        public SFontSerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SFontSerializer(javaType, xmlType));
        }

        public SFontSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * Arguments after the first call are ignored, since the cached factory is returned as is.
         */
        static public SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SFontSerializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SFontDeserializerFactory extends
            SLinkRefSerialization.SLinkRefDeserializerFactory
    {
        private static SFontDeserializerFactory instance;

        public SFontDeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Returns a new deserializer per call, and the mechanismType argument is unused.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            Deserializer deserializer = new SFontDeserializer();
            return deserializer;
        }

        static public DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SFontDeserializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SFontSerializer extends SLinkRefSerialization.SLinkRefSerializer
    {
        public SFontSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Delegates all writing to the link-ref serializer, so an SFont carries the same elements
         * and order as its parent.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SFont sfont = (SFont)sObj;

            super.serializeObjects(context, sObj);
        }
    }

    public static class SFontDeserializer extends SLinkRefSerialization.SLinkRefDeserializer
    {
        /**
         * Shared static table, and nothing is added to it here.
         */
        static private Map targets = new HashMap();

        public SFontDeserializer()
        {
            super();
        }

        public SFontDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The deserializer fills this fresh SFont as elements arrive.
         */
        public Object getSObjectInstance()
        {
            return new SFont();
        }

        /**
         * Parent lookup wins, and this table is only a fallback. The resulting target, or null,
         * goes through prepareSoapTarget.
         */
        public Target getTarget(String localName, Object sObj)
        {
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);

            if (t == null)
            {
                t = (SoapTarget)targets.get(localName);
            }

            return prepareSoapTarget(t, sObj);
        }
    }
}
