package com.adobe.versioncue.soap.asset.version2.serialize;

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

/**
 * SExternal2Serialization holds the serializer and deserializer for the {@link SExternal2}
 */
public class SExternal2Serialization
{
    /**
     * This is the SExternal2 specific deserializer factory which extends the generic SLinkRef2DeserializerFactory
     */
    public static class SExternal2DeserializerFactory extends SLinkRef2Serialization.SLinkRef2DeserializerFactory
    {
        /**
         * Shared factory built by the first create call. Later calls return it and ignore their
         * javaType and xmlType.
         */
        private static SExternal2DeserializerFactory instance;
        public SExternal2DeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }
        public Deserializer getDeserializerAs(String mechanismType)
        {
            // Returns a new deserializer on every call, built without this factory's types.
            return new SExternal2Deserializer();
        }
        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if( instance == null)
            {
                instance = new SExternal2DeserializerFactory(javaType,xmlType);
            }
            return instance;
        }
    }//end class

    /**
     * This is the SExternal2 specific serializer factory which extends the generic SLinkRef2SerializerFactory
     */
    public static class SExternal2SerializerFactory extends SLinkRef2Serialization.SLinkRef2SerializerFactory
    {
        private static SExternal2SerializerFactory instance;
        public SExternal2SerializerFactory(Class javaType, QName xmlType)
        {
        // Every factory built through this constructor creates its own serializer for the given
        // types.
        super(javaType,xmlType,new SExternal2Serializer(javaType, xmlType));
        }

        public SExternal2SerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        public static SerializerFactory create(Class javaType, QName xmlType)
        {
            if( instance == null)
            {
                instance = new SExternal2SerializerFactory(javaType,xmlType);
            }
            return instance;
        }

    }//end class

    /**
     * The SExternal2 specific deserializer extends the generic SLinkRef2Deserializer.  Note that this class holds the static target object which contain the mappings
     * for each of the supported elements that are expected to be found on this object.
     */
    public static class SExternal2Deserializer extends SLinkRef2Serialization.SLinkRef2Deserializer
    {
        private static Map targets = new HashMap();

        public SExternal2Deserializer() {}
        public SExternal2Deserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance()
        {
            // Creates a new SExternal2 on each call, which the targets then fill.
            return new SExternal2();
        }

        public Target getTarget(String localName, Object sObj)
        {
            // Targets of the link-reference deserializer are tried first. The local map is
            // consulted only when they return null.
            SoapTarget t = (SoapTarget) super.getTarget(localName,sObj);
            if (t == null)
                t = (SoapTarget) targets.get(localName);
            return prepareSoapTarget(t, sObj);
        }
    } //end deserializer class

    /**
     * The SExternal2 specific serializer extends the generic SLinkRef2Serializer.
     */
    public static class SExternal2Serializer extends SLinkRef2Serialization.SLinkRef2Serializer
    {
       public SExternal2Serializer(Class javaType, QName xmlType)
        {
            super(javaType,xmlType);
        }

        /**
         * Obtains the object data from the SExternal2 object and
         * sends that object data to its corresponding parameters in soap message and serializes
         *
         * @param context
         * @param sObj
         * @throws IOException
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {

            // Anything that is not an SExternal2 fails here with ClassCastException before
            // anything is written.
            SExternal2 sobjParams = (SExternal2) sObj;

            // Adds no elements of its own. The output is exactly what the link-reference
            // serializer writes.
            super.serializeObjects(context, sobjParams);
        }

    } //end serializer class
}
