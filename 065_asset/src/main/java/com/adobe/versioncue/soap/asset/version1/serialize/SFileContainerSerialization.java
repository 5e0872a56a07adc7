/*
 * Registers SFileContainer with Apache Axis by extending each SAsset serialization class without
 * adding elements. Serialization writes exactly what the SAsset serializer writes. Deserialization
 * differs only in creating an SFileContainer. Its local target map is empty, so every element is
 * resolved by the superclass. Both factories hand out a lazily created shared instance.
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

public class SFileContainerSerialization
{

    public static class SFileContainerSerializerFactory extends SAssetSerialization.SAssetSerializerFactory
    {
        private static SFileContainerSerializerFactory instance;

        public SFileContainerSerializerFactory(java.lang.Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SFileContainerSerializer(javaType, xmlType));

        }

        public SFileContainerSerializerFactory(java.lang.Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);

        }

        public static SerializerFactory create(java.lang.Class javaType, QName xmlType)
        {
            // Once created, this factory is returned for every later call regardless of the
            // javaType and xmlType given.
            if (instance == null)
                instance = new SFileContainerSerializerFactory(javaType, xmlType);
            return instance;
        }
    }

    public static class SFileContainerDeserializerFactory extends SAssetSerialization.SAssetDeserializerFactory
    {
        private static SFileContainerDeserializerFactory instance;

        public SFileContainerDeserializerFactory(java.lang.Class javaType, QName xmlType)
        {
            super(javaType, xmlType);

        }

        public Deserializer getDeserializerAs(java.lang.String mechanism)
        {
            // A fresh deserializer each time, made without javaType or xmlType; mechanism is
            // ignored.
            return new SFileContainerDeserializer();
        }

        public static DeserializerFactory create(java.lang.Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SFileContainerDeserializerFactory(javaType, xmlType);
            return instance;
        }
    }

    public static class SFileContainerSerializer extends SAssetSerialization.SAssetSerializer
    {
        public SFileContainerSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SFileContainer sfilecontainer = (SFileContainer) sObj;
            super.serializeObjects(context, sfilecontainer);
        }
    }

    public static class SFileContainerDeserializer extends SAssetSerialization.SAssetDeserializer
    {
        /**
         * Never populated, so lookups here always return null and all elements depend on the
         * SAsset targets.
         */
        private static Map targets = new HashMap();

        public SFileContainerDeserializer()
        {
        }

        public SFileContainerDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance()
        {
            // Makes the inherited SAsset targets fill an SFileContainer.
            return new SFileContainer();
        }

        public Target getTarget(String localName, Object sObj)
        {
            // A name the superclass cannot resolve falls through to the empty map and reaches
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
