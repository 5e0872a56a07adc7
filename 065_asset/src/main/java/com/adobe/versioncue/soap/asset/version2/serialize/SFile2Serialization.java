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
 * SFile2Serialization holds the serializer and deserializer for the {@link SFile2}
 */
public class SFile2Serialization
{
    /**
     * This is the SFile2 specific deserializer factory which extends the generic SVersionedAsset2DeserializerFactory
     */
    public static class SFile2DeserializerFactory extends SVersionedAsset2Serialization.SVersionedAsset2DeserializerFactory
    {
        /**
         * Shared factory built by the first create call. Later calls return it and ignore their
         * javaType and xmlType.
         */
        private static SFile2DeserializerFactory instance;
        public SFile2DeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }
        public Deserializer getDeserializerAs(String mechanismType)
        {
            // Returns a new deserializer on every call, built without this factory's types.
            return new SFile2Deserializer();
        }
        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if( instance == null)
            {
                instance = new SFile2DeserializerFactory(javaType,xmlType);
            }
            return instance;
        }
    }//end class

    /**
     * This is the SFile2 specific serializer factory which extends the generic SVersionedAsset2SerializerFactory
     */
    public static class SFile2SerializerFactory extends SVersionedAsset2Serialization.SVersionedAsset2SerializerFactory
    {
        private static SFile2SerializerFactory instance;
        public SFile2SerializerFactory(Class javaType, QName xmlType)
        {
        // Every factory built through this constructor creates its own serializer for the given
        // types.
        super(javaType,xmlType,new SFile2Serializer(javaType, xmlType));
        }

        public SFile2SerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        public static SerializerFactory create(Class javaType, QName xmlType)
        {
            if( instance == null)
            {
                instance = new SFile2SerializerFactory(javaType,xmlType);
            }
            return instance;
        }

    }//end class

    /**
     * The SFile2 specific deserializer extends the generic SVersionedAsset2Deserializer.  Note that this class holds the static target object which contain the mappings
     * for each of the supported elements that are expected to be found on this object.
     */
    public static class SFile2Deserializer extends SVersionedAsset2Serialization.SVersionedAsset2Deserializer
    {
        private static Map targets = new HashMap();

        public SFile2Deserializer() {}
        public SFile2Deserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance()
        {
            // checkLimit runs before each instance is created. If it throws, no SFile2 is built
            // for that element.
            checkLimit();
            return new SFile2();
        }

        public Target getTarget(String localName, Object sObj)
        {
            // Targets of the versioned-asset deserializer take precedence. The local map is only a
            // fallback.
            SoapTarget t = (SoapTarget) super.getTarget(localName,sObj);
            if (t == null)
                t = (SoapTarget) targets.get(localName);
            return prepareSoapTarget(t, sObj);
        }
    } //end deserializer class

    /**
     * The SFile2 specific serializer extends the generic SVersionedAsset2Serializer.
     */
    public static class SFile2Serializer extends SVersionedAsset2Serialization.SVersionedAsset2Serializer
    {
       public SFile2Serializer(Class javaType, QName xmlType)
        {
            super(javaType,xmlType);
        }

        /**
         * Obtains the object data from the SFile2 object and
         * sends that object data to its corresponding parameters in soap message and serializes
         *
         * @param context
         * @param sObj
         * @throws IOException
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {

            // Anything that is not an SFile2 fails here with ClassCastException before anything is
            // written.
            SFile2 sfile2 = (SFile2) sObj;

            // Adds no elements beyond those the versioned-asset serializer writes.
            super.serializeObjects(context, sfile2);

        }

    } //end serializer class
}
