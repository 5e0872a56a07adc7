/*
 * Defines the SOAP serializer and deserializer pair for SFile on top of the versioned-asset
 * serialization, adding no elements of its own. The serializer writes only what the
 * versioned-asset serializer writes. The deserializer creates an SFile and resolves element names
 * through the parent first, then its own table. Each factory is a lazily created single instance.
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

public class SFileSerialization
{
    public static class SFileSerializerFactory extends
            SVersionedAssetSerialization.SVersionedAssetSerializerFactory
    {
        /**
         * Lazily set by create(); later calls reuse it.
         */
        private static SFileSerializerFactory instance;

        public SFileSerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SFileSerializer(javaType, xmlType));
        }

        public SFileSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * Only the first call's javaType and xmlType take effect, and later calls return that
         * first factory unchanged.
         */
        static public SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SFileSerializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SFileDeserializerFactory extends
            SVersionedAssetSerialization.SVersionedAssetDeserializerFactory
    {
        private static SFileDeserializerFactory instance;

        public SFileDeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * A new SFileDeserializer is built on every call, regardless of mechanismType.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            Deserializer deserializer = new SFileDeserializer();
            return deserializer;
        }

        static public DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SFileDeserializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SFileSerializer extends SVersionedAssetSerialization.SVersionedAssetSerializer
    {
        public SFileSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * All elements come from the versioned-asset serializer, so an SFile is written with
         * exactly its parent's fields and order.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SFile sfile = (SFile)sObj;

            super.serializeObjects(context, sObj);
        }
    }

    public static class SFileDeserializer extends SVersionedAssetSerialization.SVersionedAssetDeserializer
    {
        /**
         * Static and shared across all instances, and no entries are put into it here.
         */
        static private Map targets = new HashMap();

        public SFileDeserializer()
        {
            super();
        }

        public SFileDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Supplies the empty SFile that the incoming element values are set on.
         */
        public Object getSObjectInstance()
        {
            return new SFile();
        }

        /**
         * The parent's lookup is tried first. This table is used only when the parent finds
         * nothing, and prepareSoapTarget receives whichever target results, possibly null.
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
