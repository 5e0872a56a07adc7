/*
 * Extends the get-request serialization with a "localpath" element. The serializer writes
 * revision, lock and asset through the parent and then the local path. The deserializer creates an
 * SGetReqParamsLocal and looks up targets by chaining: its parent's getTarget checks the base SOAP
 * object targets and then the revision, lock and asset table, and only after that is this file's
 * localpath table used. Factories are cached on first create().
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

public class SGetReqParamsLocalSerialization
{
    public static class SGetReqParamsLocalSerializerFactory extends SGetReqParamsSerialization.SGetReqParamsSerializerFactory
    {
        /**
         * Filled on first create() and reused afterwards.
         */
        private static SGetReqParamsLocalSerializerFactory instance;

        public SGetReqParamsLocalSerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SGetReqParamsLocalSerializer(javaType, xmlType));
        }

        public SGetReqParamsLocalSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * Returns the first factory built, ignoring javaType and xmlType on later calls.
         */
        static public SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SGetReqParamsLocalSerializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SGetReqParamsLocalDeserializerFactory extends SGetReqParamsSerialization.SGetReqParamsDeserializerFactory
    {
        private static SGetReqParamsLocalDeserializerFactory instance;

        public SGetReqParamsLocalDeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * A fresh deserializer each call, and mechanismType is ignored.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            Deserializer deserializer = new SGetReqParamsLocalDeserializer();
            return deserializer;
        }

        static public DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SGetReqParamsLocalDeserializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SGetReqParamsLocalSerializer extends SGetReqParamsSerialization.SGetReqParamsSerializer
    {
        static public final String PARAM_LOCALPATH = "localpath";

        public SGetReqParamsLocalSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Super runs first, so the element order is the base SOAP object fields, then revision,
         * lock, asset and finally localpath.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SGetReqParamsLocal sgetreqparamslocal = (SGetReqParamsLocal)sObj;

            super.serializeObjects(context, sObj);

            serializeObject(context, PARAM_LOCALPATH, sgetreqparamslocal.getLocalpath());
        }
    }

    public static class SGetReqParamsLocalDeserializer extends SGetReqParamsSerialization.SGetReqParamsDeserializer
    {
        /**
         * Shared static table holding only the localpath target.
         */
        static private Map targets = new HashMap();

        static
        {
            targets.put(SGetReqParamsLocalSerializer.PARAM_LOCALPATH, new SoapTarget()
            {
                public void set(Object value)
                {
                    // A missing or null path leaves localpath as it was, null on a fresh object.
                    if (value != null)
                    {
                        ((SGetReqParamsLocal)getSoapObject()).setLocalpath((String)value);
                    }
                }
            });
        }

        public SGetReqParamsLocalDeserializer()
        {
            super();
        }

        public SGetReqParamsLocalDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The concrete type matters because the inherited revision, lock and asset targets cast to
         * SGetReqParams, which this subclass satisfies.
         */
        public Object getSObjectInstance()
        {
            return new SGetReqParamsLocal();
        }

        /**
         * For example, "revision" is resolved by the parent chain and never reaches this table,
         * while "localpath" is not found upward, so this table's target is used.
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
