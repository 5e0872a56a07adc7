/*
 * Defines the SOAP serializer and deserializer pair for SGenericAsset on top of the asset
 * serialization, with no elements of its own. The serializer writes only the inherited asset
 * elements. The deserializer creates an SGenericAsset and resolves each element name through the
 * asset deserializer first, then through a local table. The factories are lazily created single
 * instances.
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

public class SGenericAssetSerialization
{
    public static class SGenericAssetSerializerFactory extends
            SAssetSerialization.SAssetSerializerFactory
    {
        /**
         * Cached by create() on the first call.
         */
        private static SGenericAssetSerializerFactory instance;

        public SGenericAssetSerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SGenericAssetSerializer(javaType, xmlType));
        }

        public SGenericAssetSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * Later calls return the cached factory, and their javaType and xmlType are not used.
         */
        static public SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SGenericAssetSerializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SGenericAssetDeserializerFactory extends
            SAssetSerialization.SAssetDeserializerFactory
    {
        private static SGenericAssetDeserializerFactory instance;

        public SGenericAssetDeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Builds a new deserializer on each call, and mechanismType plays no part.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            Deserializer deserializer = new SGenericAssetDeserializer();
            return deserializer;
        }

        static public DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SGenericAssetDeserializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SGenericAssetSerializer extends SAssetSerialization.SAssetSerializer
    {
        public SGenericAssetSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Output equals the asset serializer's, so a generic asset has the same element layout as
         * its parent.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SGenericAsset sgenericasset = (SGenericAsset)sObj;

            super.serializeObjects(context, sObj);
        }
    }

    public static class SGenericAssetDeserializer extends SAssetSerialization.SAssetDeserializer
    {
        /**
         * Static table shared by all instances, and no targets are registered in it here.
         */
        static private Map targets = new HashMap();

        public SGenericAssetDeserializer()
        {
            super();
        }

        public SGenericAssetDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Returns the empty object that incoming values are set on.
         */
        public Object getSObjectInstance()
        {
            return new SGenericAsset();
        }

        /**
         * Tries the asset deserializer's targets first and falls back to this table. Whatever
         * results, including null, is passed to prepareSoapTarget.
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
