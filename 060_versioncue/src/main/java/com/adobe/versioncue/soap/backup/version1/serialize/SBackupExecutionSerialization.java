/*
 * Maps a backup execution record (start and end dates, id, file name and three counts) to and from
 * SOAP XML through Apache Axis. The serializer writes the inherited status fields and then seven
 * child elements. The two factories each hand Axis one shared instance. On reading, Axis gets a
 * fresh deserializer whose getTarget sends each element name first to the parent's targets and
 * then to a static map of setters, which write into the SBackupExecution made by
 * getSObjectInstance. Dates come back through JavaUtils.convert using the class cached in
 * dateClass.
 */
package com.adobe.versioncue.soap.backup.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;
import org.apache.axis.utils.JavaUtils;

public class SBackupExecutionSerialization
{
    static Class dateClass; /* lazily loaded java.util.Date class */

    public SBackupExecutionSerialization()
    {
    }

    /**
     * Resolves a class by name. A ClassNotFoundException is rethrown as the unchecked
     * NoClassDefFoundError with the original exception as its cause, so the date setters below
     * need no checked exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    public static class SBackupExecutionSerializer extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusSerializer
    {
        /**
         * These are the element names used on the wire. The deserializer's map keys repeat the
         * same literal strings, so renaming one here also needs the matching key changed below.
         */
        public static final String PARAM_BACKUPSIZEINBYTES = "backupSizeInBytes";
        public static final String PARAM_ASSETSINBACKUP = "assetsInBackup";
        public static final String PARAM_STARTDATE = "startDate";
        public static final String PARAM_ENDDATE = "endDate";
        public static final String PARAM_ID = "id";
        public static final String PARAM_CONTAINERINBACKUP = "containerInBackup";
        public static final String PARAM_BACKUPFILENAME = "backupFileName";
        
        public SBackupExecutionSerializer(Class clazz, QName qname)
        {
            super(clazz, qname);
        }

        /**
         * Child element order follows the calls below, not the order of the constants: the
         * parent's status fields first, then startDate, id, endDate, containerInBackup,
         * backupSizeInBytes, backupFileName and assetsInBackup.
         */
        protected void serializeObjects(SerializationContext context, Object sObj)
            throws IOException
        {
            SBackupExecution soapObjectToSerialize = (SBackupExecution)sObj;
            super.serializeObjects(context, soapObjectToSerialize);
            serializeObject(context, PARAM_STARTDATE, soapObjectToSerialize.getStartDate());
            serializeObject(context, PARAM_ID, soapObjectToSerialize.getId());
            serializeObject(context, PARAM_ENDDATE, soapObjectToSerialize.getEndDate());
            // The long counts are boxed because serializeObject takes an Object. The same holds
            // for the size and asset count below.
            serializeObject(context, PARAM_CONTAINERINBACKUP, new Long(soapObjectToSerialize.getContainerInBackup()));
            serializeObject(context, PARAM_BACKUPSIZEINBYTES, new Long(soapObjectToSerialize.getBackupSizeInBytes()));
            serializeObject(context, PARAM_BACKUPFILENAME, soapObjectToSerialize.getBackupFileName());
            serializeObject(context, PARAM_ASSETSINBACKUP, new Long(soapObjectToSerialize.getAssetsInBackup()));
        }
    }

    public static class SBackupExecutionSerializerFactory extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusSerializerFactory
    {
        /**
         * Set by the first call to create and reused after that. Later calls ignore their class
         * and QName arguments, so a second create with another QName still returns the factory
         * built for the first.
         */
        private static SBackupExecutionSerializerFactory instance;

        public SBackupExecutionSerializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName, new SBackupExecutionSerializer(extractedClass, extractedQName));
        }

        /**
         * Lets a caller pass a serializer other than SBackupExecutionSerializer, such as a
         * subclass that writes more fields.
         */
        public SBackupExecutionSerializerFactory(Class extractedClass, QName extractedQName, Serializer toEnhance)
        {
            super(extractedClass, extractedQName, toEnhance);
        }

        public static SerializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupExecutionSerializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

    public static class SBackupExecutionDeserializer extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusDeserializer
    {
        /**
         * Maps each element name to its setter. It is filled once by the static initializer and
         * shared by every deserializer instance of this class.
         */
        private static Map targets = new HashMap();

        public SBackupExecutionDeserializer()
        {
        }

        public SBackupExecutionDeserializer(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        /**
         * Returns the empty object that the targets fill in as child elements are read.
         */
        public Object getSObjectInstance()
        {
            return new SBackupExecution();
        }

        /**
         * Parent targets win: only a name for which the parent returns null is looked up here. A
         * name found in neither place reaches prepareSoapTarget as null.
         */
        public Target getTarget(String paramName, Object sObject)
        {
            SoapTarget t = (SoapTarget)super.getTarget(paramName, sObject);
            if(t == null)
                t = (SoapTarget)targets.get(paramName);
            return prepareSoapTarget(t, sObject);
        }

        static 
        {
            // Each setter skips a null value, so the field keeps whatever value a new
            // SBackupExecution starts with.
            targets.put("startDate", new SoapTarget() {

                public void set(Object value)
                {
                    // JavaUtils.convert turns the decoded value into a java.util.Date instead of
                    // casting it directly. The Date class is looked up once and then read from
                    // dateClass.
                    if(value != null)
                        ((SBackupExecution)getSoapObject()).setStartDate((Date)JavaUtils.convert(value, SBackupExecutionSerialization.dateClass == null ? (SBackupExecutionSerialization.dateClass = SBackupExecutionSerialization.loadClass("java.util.Date")) : SBackupExecutionSerialization.dateClass));
                }

            }
);
            targets.put("id", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution)getSoapObject()).setId((String)value);
                }

            }
);
            targets.put("endDate", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution)getSoapObject()).setEndDate((Date)JavaUtils.convert(value, SBackupExecutionSerialization.dateClass == null ? (SBackupExecutionSerialization.dateClass = SBackupExecutionSerialization.loadClass("java.util.Date")) : SBackupExecutionSerialization.dateClass));
                }

            }
);
            targets.put("containerInBackup", new SoapTarget() {

                public void set(Object value)
                {
                    // The decoded value must already be a Long. Any other number type makes this
                    // cast throw ClassCastException.
                    if(value != null)
                        ((SBackupExecution)getSoapObject()).setContainerInBackup(((Long)value).longValue());
                }

            }
);
            targets.put("backupSizeInBytes", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution)getSoapObject()).setBackupSizeInBytes(((Long)value).longValue());
                }

            }
);
            targets.put("backupFileName", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution)getSoapObject()).setBackupFileName((String)value);
                }

            }
);
            targets.put("assetsInBackup", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution)getSoapObject()).setAssetsInBackup(((Long)value).longValue());
                }

            }
);
        }
    }

    /**
     * getDeserializerAs ignores the mechanism type and returns a new deserializer on each call.
     * Each one is built with the no-argument constructor, so it carries no class or QName of its
     * own.
     */
    public static class SBackupExecutionDeserializerFactory extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
    {
        /**
         * Uses the same lazy single instance as the serializer factory: the arguments from the
         * first create call are the ones kept.
         */
        private static SBackupExecutionDeserializerFactory instance;

        public SBackupExecutionDeserializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        public Deserializer getDeserializerAs(String mechanismType)
        {
            return new SBackupExecutionDeserializer();
        }

        public static DeserializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupExecutionDeserializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

}
