package com.adobe.versioncue.soap.job.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;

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
 * Axis serializer and deserializer factories for SJob. They extend the status serialization with
 * the result and id elements.
 */
public class SJobSerialization
{

    public static class SJobSerializerFactory extends
            SSerializableStatusSerialization.SSerializableStatusSerializerFactory
    {
        /**
         * default constructor
         * 
         * @param javaType
         *            java type
         * @param xmlType
         *            xml type
         */
        public SJobSerializerFactory(Class javaType, QName xmlType)
        {
            // The default serializer is built from the same javaType and xmlType as the factory.
            super(javaType, xmlType, new SJobSerializer(javaType, xmlType));
        }

        /**
         * Constructor
         * 
         * @param javaType
         *            java class
         * @param xmlType
         *            xml type
         * @param serializer
         *            serializer
         */
        public SJobSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /* replace superclass */
        private static SJobSerializerFactory instance;

        /**
         * Keeps a single factory. javaType and xmlType are used only on the first call, and later
         * calls get that first instance whatever they pass.
         */
        public static SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
            {
                instance = new SJobSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SJobDeserializerFactory extends
            SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
    {
        /**
         * Constructor
         * 
         * @param javaType
         *            Java type
         * @param xmlType
         *            XML type
         */
        public SJobDeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Deserializer
         * 
         * @return Deserializer
         */
        public Deserializer getDeserializerAs(String arg0)
        {
            // A new deserializer on every call. arg0 is not consulted.
            return new SJobDeserializer();
        }

        /* replace superclass */
        private static SJobDeserializerFactory instance;

        /**
         * Same single-instance rule as the serializer factory: arguments after the first call are
         * ignored.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
            {
                instance = new SJobDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    /**
     * <code>SJobSerializer</code>: Serializer class for the SJob
     */

    public static class SJobSerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer
    {
        /**
         * Constructor
         * 
         * @param javaType
         *            Java type
         * @param xmlType
         *            XML type
         */
        public SJobSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /** param constants */
        public static final String PARAM_RESULT = "result";
        public static final String PARAM_ID = "id";

        /**
         * serialize method for the SJob. This method provides the serialization support for the SJob class.
         * 
         * @param context
         * @param sObj
         * @throws IOException
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SJob sjob = (SJob)sObj;
            // The inherited status elements are written first, then result, then id. The output
            // order follows these calls.
            super.serializeObjects(context, sjob);
            serializeObject(context, PARAM_RESULT, sjob.getResult());

            // id is a primitive and is boxed here, so it is always written, including 0.
            serializeObject(context, PARAM_ID, new Integer(sjob.getId()));
        }

    }

    /**
     * <code>SJobDeserializer</code>: Deserializer class for the SJob
     */
    public static class SJobDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer
    {

        /**
         * No Argument constructor
         */
        public SJobDeserializer()
        {
            super();
        }

        /**
         * Constructor for the SJobDeserializer
         * 
         * @param basicType
         *            Java class
         * @param xmlType
         *            XML type
         */
        public SJobDeserializer(Class basicType, QName xmlType)
        {
            super(basicType, xmlType);
        }

        /**
         * Map containing the xml targets for this objects fields.
         */
        static private Map targets;

        /**
         * this is used when the object is started to be deserialized
         * 
         * @return the new object instance
         */
        public Object getSObjectInstance()
        {
            return new SJob();
        }

        /**
         * Built once at class load and shared by every deserializer instance. It holds only the
         * two SJob-specific element names.
         */
        static
        {
            // init target map
            targets = new HashMap();

            // result
            targets.put(SJobSerializer.PARAM_RESULT, new SoapTarget()
            {
                public void set(Object value)
                {
                    // A null value leaves result null.
                    if (value != null)
                    {
                        ((SJob)getSoapObject()).setResult(value);
                    }
                }
            });

            // id
            targets.put(SJobSerializer.PARAM_ID, new SoapTarget()
            {
                public void set(Object value)
                {
                    // A null value leaves id at 0. A value that is not an Integer throws
                    // ClassCastException.
                    if (value != null)
                    {
                        ((SJob)getSoapObject()).setId(((Integer)value).intValue());
                    }
                }
            });
        }

        /**
         * Returns the Target for the object
         * 
         * @param localName
         *            Name
         * @param sObj
         *            Object
         * @return Target
         */
        public Target getTarget(String localName, Object sObj)
        {
            // The superclass resolves its own names first, and the local map is used only when it
            // returns null. A name defined in both is therefore handled by the superclass, and an
            // unknown name passes null to prepareSoapTarget.
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null)
            {
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }
}
