/*
 * Defines how an item phantom travels over Axis SOAP: it reuses the asset serialization and adds
 * one "lock" element. The serializer factory hands out a serializer that writes the inherited
 * asset fields and then the lock. The deserializer factory builds a fresh deserializer per
 * request. That deserializer creates an empty SFileItemPhantom and resolves each incoming element
 * name to a setter target, first through the asset deserializer and then through its own table.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISLock;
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

public class SFileItemPhantomSerialization
{
    public static class SFileItemPhantomSerializerFactory extends
            SAssetSerialization.SAssetSerializerFactory
    {
        /**
         * Created lazily by create(); every later create() call returns this same factory.
         */
        private static SFileItemPhantomSerializerFactory instance;

        public SFileItemPhantomSerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SFileItemPhantomSerializer(javaType, xmlType));
        }

        public SFileItemPhantomSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * The first call's javaType and xmlType are kept, and arguments passed on later calls are
         * ignored.
         */
        static public SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SFileItemPhantomSerializerFactory(javaType, xmlType);

            return instance;
        }
    }

    public static class SFileItemPhantomDeserializerFactory extends
            SAssetSerialization.SAssetDeserializerFactory
    {
        private static SFileItemPhantomDeserializerFactory instance;

        public SFileItemPhantomDeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The mechanismType is ignored, and each call returns a new deserializer.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            Deserializer deserializer = new SFileItemPhantomDeserializer();
            return deserializer;
        }

        static public DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SFileItemPhantomDeserializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SFileItemPhantomSerializer extends SAssetSerialization.SAssetSerializer
    {
        static public final String PARAM_LOCK = "lock";

        public SFileItemPhantomSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Calling super first writes the inherited asset elements before "lock", which fixes the
         * element order on the wire.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SFileItemPhantom sfileitemphantom = (SFileItemPhantom)sObj;

            super.serializeObjects(context, sObj);

            serializeObject(context, PARAM_LOCK, sfileitemphantom.getLock());
        }
    }

    public static class SFileItemPhantomDeserializer extends SAssetSerialization.SAssetDeserializer
    {
        /**
         * Static, so one table of targets is shared by every deserializer instance. The target it
         * holds finds the object to fill through getSoapObject().
         */
        static private Map targets = new HashMap();

        static
        {
            targets.put(SFileItemPhantomSerializer.PARAM_LOCK, new SoapTarget()
            {
                public void set(Object value)
                {
                    // A null lock is skipped, so the phantom keeps whatever lock it already had,
                    // null for a new instance.
                    if (value != null)
                    {
                        ((SFileItemPhantom)getSoapObject()).setLock((ISLock)value);
                    }
                }
            });
        }

        public SFileItemPhantomDeserializer()
        {
            super();
        }

        public SFileItemPhantomDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance()
        {
            return new SFileItemPhantom();
        }

        /**
         * The parent's targets take priority, and this table is consulted only when the parent
         * returns null. For example, "lock" falls through to this table and sets the phantom's
         * lock. A name neither side knows reaches prepareSoapTarget as null.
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
