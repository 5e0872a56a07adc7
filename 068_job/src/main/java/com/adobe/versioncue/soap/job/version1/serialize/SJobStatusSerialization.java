/*
 * Supplies the Axis factories and the serializer and deserializer that write and read SJobStatus
 * as SOAP XML. On output, SJobStatusSerializer lets the SStatus superclass write its elements,
 * then appends statusmsg, overallstatus, jobid and curropstatus, boxing the primitive values. On
 * input, the deserializer factory hands out a new SJobStatusDeserializer, which creates an empty
 * SJobStatus. For each element name it asks the superclass for a target first, then falls back to
 * a static map of setters. The four parameter constants link both directions, so renaming one
 * changes the element names that are written and the names that are read.
 */
package com.adobe.versioncue.soap.job.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SStatusSerialization;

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

public class SJobStatusSerialization
{
    public static class SJobStatusSerializerFactory extends SStatusSerialization.SStatusSerializerFactory
    {
        /**
         * default constructor
         * 
         * @param javaType
         *            java type
         * @param xmlType
         *            xml type
         */
        public SJobStatusSerializerFactory(Class javaType, QName xmlType)
        {
            // This constructor builds its own SJobStatusSerializer for the given types and passes
            // it up to the superclass.
            super(javaType, xmlType, new SJobStatusSerializer(javaType, xmlType));
        }

        /**
         * Constructor
         * 
         * @param javaType
         *            java type
         * @param xmlType
         *            xml type
         * @param serializer
         *            serializer
         */
        public SJobStatusSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /* replace superclass */
        private static SJobStatusSerializerFactory instance;

        /**
         * The first call fixes the factory's Java and XML types, and later calls return that same
         * instance without using their arguments.
         */
        public static SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
            {
                instance = new SJobStatusSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SJobStatusDeserializerFactory extends SStatusSerialization.SStatusDeserializerFactory
    {
        /**
         * Constructor
         * 
         * @param javaType
         *            Java type
         * @param xmlType
         *            XML type
         */
        public SJobStatusDeserializerFactory(Class javaType, QName xmlType)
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
            // The argument is not used, and every call returns a fresh deserializer instance.
            return new SJobStatusDeserializer();
        }

        /* replace superclass */
        private static SJobStatusDeserializerFactory instance;

        /**
         * As with the serializer factory, only the first call's types are used, and the cached
         * instance is returned from then on.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
            {
                instance = new SJobStatusDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    /**
     * <code>SJobStatusSerializer</code>: Serializer class for the SJobStatus
     */
    public static class SJobStatusSerializer extends SStatusSerialization.SStatusSerializer
    {
        public SJobStatusSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /** param constants */
        public static final String PARAM_STATUSMSG = "statusmsg";
        /**
         * These names serve both as the element names written by serializeObjects and as the keys
         * of the deserializer's target map.
         */
        public static final String PARAM_OVERALLSTATUS = "overallstatus";
        public static final String PARAM_JOBID = "jobid";
        public static final String PARAM_CURROPSTATUS = "curropstatus";

        /**
         * serialize method for the SJobStatus. This method provides the serialization support for the SJobStatus
         * class.
         * 
         * @param context
         * @param sObj
         * @throws IOException
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SJobStatus sjobstatus = (SJobStatus)sObj;
            // Superclass fields are written first, so the four job-status elements follow the
            // inherited status elements in the output.
            super.serializeObjects(context, sjobstatus);

            serializeObject(context, PARAM_STATUSMSG, sjobstatus.getStatusmsg());
            // The primitive fields are boxed before being passed to serializeObject, so unset
            // fields are still written, as 0 or 0.0.
            serializeObject(context, PARAM_OVERALLSTATUS, new Float(sjobstatus.getOverallstatus()));
            serializeObject(context, PARAM_JOBID, new Integer(sjobstatus.getJobid()));
            serializeObject(context, PARAM_CURROPSTATUS, new Float(sjobstatus.getCurropstatus()));

        }
    }

    /**
     * <code>SJobStatusDeserializer</code>: Deserializer class for the SJobStatus
     */
    public static class SJobStatusDeserializer extends SStatusSerialization.SStatusDeserializer
    {

        /**
         * No Argument constructor
         */
        public SJobStatusDeserializer()
        {
            // Objects made this way get their Java and XML types only from the superclass's
            // no-argument constructor.
            super();
        }

        /**
         * Constructor for the SJobStatusDeserializer
         * 
         * @param basicType
         *            Java class
         * @param xmlType
         *            XML type
         */
        public SJobStatusDeserializer(Class basicType, QName xmlType)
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
            // Returns an empty SJobStatus, which the targets below fill in as its elements arrive.
            return new SJobStatus();
        }

        /**
         * The map is built once, when the class loads, and is shared by every deserializer
         * instance. Each target casts getSoapObject() to SJobStatus and calls the matching setter.
         */
        static
        {
            // init target map
            targets = new HashMap();

            // STATUS MSG
            targets.put(SJobStatusSerializer.PARAM_STATUSMSG, new SoapTarget()
            {
                public void set(Object value)
                {
                    // A null value leaves the field as it was instead of overwriting it.
                    if (value != null)
                    {
                        ((SJobStatus)getSoapObject()).setStatusmsg((String)value);
                    }
                }
            });

            // overall status
            targets.put(SJobStatusSerializer.PARAM_OVERALLSTATUS, new SoapTarget()
            {
                public void set(Object value)
                {
                    // The value must arrive as a Float, or the cast throws ClassCastException.
                    if (value != null)
                    {
                        ((SJobStatus)getSoapObject()).setOverallstatus(((Float)value).floatValue());
                    }
                }
            });

            // JobID
            targets.put(SJobStatusSerializer.PARAM_JOBID, new SoapTarget()
            {
                public void set(Object value)
                {
                    // jobid must arrive as an Integer for this cast to succeed.
                    if (value != null)
                    {
                        ((SJobStatus)getSoapObject()).setJobid(((Integer)value).intValue());
                    }
                }
            });

            // current status
            targets.put(SJobStatusSerializer.PARAM_CURROPSTATUS, new SoapTarget()
            {
                public void set(Object value)
                {
                    // Like overallstatus, curropstatus is expected as a Float.
                    if (value != null)
                    {
                        ((SJobStatus)getSoapObject()).setCurropstatus(((Float)value).floatValue());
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
            // Names the superclass recognises take priority, so only names it does not know reach
            // this map.
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null)
            {
                t = (SoapTarget)targets.get(localName);
            }
            // A name unknown to both the superclass and the map leaves t null, and that null is
            // still passed to prepareSoapTarget.
            return prepareSoapTarget(t, sObj);
        }
    }
}
