/*
 * Maps get-request parameters to and from SOAP via Axis, adding revision, lock and asset elements
 * to the base SOAP object serialization. Factories are lazily cached single instances that supply
 * the serializer and a new deserializer per call. The serializer writes the base fields and then
 * the three parameters in a fixed order. The deserializer builds an empty SGetReqParams and routes
 * each element by name to a shared static target that sets the matching property.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization;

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

public class SGetReqParamsSerialization
{
    public static class SGetReqParamsSerializerFactory extends
            SoapObjectSerialization.SoapObjectSerializerFactory
    {
        /**
         * Set by the first create() call and returned thereafter.
         */
        private static SGetReqParamsSerializerFactory instance;

        public SGetReqParamsSerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SGetReqParamsSerializer(javaType, xmlType));
        }

        public SGetReqParamsSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * Only the first call's arguments are used to build the factory.
         */
        static public SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SGetReqParamsSerializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SGetReqParamsDeserializerFactory extends
            SoapObjectSerialization.SoapObjectDeserializerFactory
    {
        private static SGetReqParamsDeserializerFactory instance;

        public SGetReqParamsDeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Always returns a new deserializer, so no deserializer is shared between calls. The
         * mechanismType argument is unused.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            Deserializer deserializer = new SGetReqParamsDeserializer();
            return deserializer;
        }

        static public DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SGetReqParamsDeserializerFactory(javaType, xmlType);
            
            return instance;
        }
    }

    public static class SGetReqParamsSerializer extends SoapObjectSerialization.SoapObjectSerializer
    {
        /**
         * Element names shared by the serializer and by the deserializer's target table, so both
         * sides use the same keys.
         */
        static public final String PARAM_REVISION = "revision";

        static public final String PARAM_LOCK = "lock";

        static public final String PARAM_ASSET = "asset";

        public SGetReqParamsSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The base fields are written first, then revision, lock and asset in that order. The int
         * revision is boxed into an Integer because serializeObject takes an object.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SGetReqParams sgetreqparams = (SGetReqParams)sObj;

            super.serializeObjects(context, sObj);

            serializeObject(context, PARAM_REVISION, new Integer(sgetreqparams.getRevision()));

            serializeObject(context, PARAM_LOCK, sgetreqparams.getLock());

            serializeObject(context, PARAM_ASSET, sgetreqparams.getAsset());
        }
    }

    public static class SGetReqParamsDeserializer extends SoapObjectSerialization.SoapObjectDeserializer
    {
        /**
         * Static, so all deserializers share these three targets, and each target reaches the
         * object being filled through getSoapObject().
         */
        static private Map targets = new HashMap();

        static
        {
            targets.put(SGetReqParamsSerializer.PARAM_REVISION, new SoapTarget()
            {
                public void set(Object value)
                {
                    // An absent or null revision leaves the field at 0 on a fresh object.
                    if (value != null)
                    {
                        // The value may arrive as text. For example, "7" becomes Integer 7 and
                        // then setRevision(7). Non-numeric text throws NumberFormatException.
                        if (value instanceof String)
                            value = new Integer((String)value);
                        
                        ((SGetReqParams)getSoapObject()).setRevision(((Integer)value).intValue());
                    }
                }
            });

            targets.put(SGetReqParamsSerializer.PARAM_LOCK, new SoapTarget()
            {
                public void set(Object value)
                {
                    // Null values are skipped, so lock keeps its previous value.
                    if (value != null)
                    {
                        ((SGetReqParams)getSoapObject()).setLock((ISLock)value);
                    }
                }
            });

            targets.put(SGetReqParamsSerializer.PARAM_ASSET, new SoapTarget()
            {
                public void set(Object value)
                {
                    // Null values are skipped, so asset keeps its previous value.
                    if (value != null)
                    {
                        ((SGetReqParams)getSoapObject()).setAsset((ISAsset)value);
                    }
                }
            });
        }

        public SGetReqParamsDeserializer()
        {
            super();
        }

        public SGetReqParamsDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Provides the empty object that the targets above write into.
         */
        public Object getSObjectInstance()
        {
            return new SGetReqParams();
        }

        /**
         * Names known to the base SOAP object deserializer resolve there first. Otherwise
         * "revision", "lock" or "asset" pick the matching entry here, and any other name yields
         * null, which is passed to prepareSoapTarget.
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
