package com.adobe.versioncue.soap.backup.version2.serialize;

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

/**
 * Holds the Axis serializer, deserializer and their factories for SBackupExecution2. The outer
 * class itself only caches the Date class used by the date targets.
 */
public class SBackupExecution2Serialization
{
    /**
     * Shared by the startDate and endDate targets. It stays null until one of them first receives
     * a non-null value.
     */
    static Class dateClass; /* lazily loaded java.util.Date class */

    public SBackupExecution2Serialization()
    {
    }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError with the original as its cause, so
     * callers need no checked-exception handling.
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

    /**
     * Writes an SBackupExecution2 as SOAP parameters after the status fields written by the base
     * serializer.
     */
    public static class SBackupExecution2Serializer extends com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization.SSerializableStatus2Serializer
    {
        /**
         * These names must equal the keys in SBackupExecution2Deserializer.targets. A field written
         * under any other name is not read back.
         */
        public static final String PARAM_BACKUPSIZEINBYTES = "backupSizeInBytes";
        public static final String PARAM_ASSETSINBACKUP = "assetsInBackup";
        public static final String PARAM_STARTDATE = "startDate";
        public static final String PARAM_ENDDATE = "endDate";
        public static final String PARAM_ID = "id";
        public static final String PARAM_CONTAINERINBACKUP = "containerInBackup";
        public static final String PARAM_BACKUPFILENAME = "backupFileName";
        
        public SBackupExecution2Serializer(Class clazz, QName qname)
        {
            super(clazz, qname);
        }

        protected void serializeObjects(SerializationContext context, Object sObj)
            throws IOException
        {
            SBackupExecution2 soapObjectToSerialize = (SBackupExecution2)sObj;
            // Base fields are written first, so they come before the backup fields in the output.
            super.serializeObjects(context, soapObjectToSerialize);
            serializeObject(context, PARAM_STARTDATE, soapObjectToSerialize.getStartDate());
            serializeObject(context, PARAM_ID, soapObjectToSerialize.getId());
            serializeObject(context, PARAM_ENDDATE, soapObjectToSerialize.getEndDate());
            // The primitive long counts are boxed as Long. The matching targets cast the received
            // value back with (Long), so both sides must change together.
            serializeObject(context, PARAM_CONTAINERINBACKUP, new Long(soapObjectToSerialize.getContainerInBackup()));
            serializeObject(context, PARAM_BACKUPSIZEINBYTES, new Long(soapObjectToSerialize.getBackupSizeInBytes()));
            serializeObject(context, PARAM_BACKUPFILENAME, soapObjectToSerialize.getBackupFileName());
            serializeObject(context, PARAM_ASSETSINBACKUP, new Long(soapObjectToSerialize.getAssetsInBackup()));
        }
    }

    public static class SBackupExecution2SerializerFactory extends com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory
    {
        private static SBackupExecution2SerializerFactory instance;

        public SBackupExecution2SerializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName, new SBackupExecution2Serializer(extractedClass, extractedQName));
        }

        public SBackupExecution2SerializerFactory(Class extractedClass, QName extractedQName, Serializer toEnhance)
        {
            super(extractedClass, extractedQName, toEnhance);
        }

        /**
         * Returns one shared factory. The arguments are used only on the first call; later calls
         * get that first instance whatever they pass.
         */
        public static SerializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupExecution2SerializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

    /**
     * Rebuilds an SBackupExecution2 from SOAP parameters. Names the base deserializer does not
     * handle are looked up in targets.
     */
    public static class SBackupExecution2Deserializer extends com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization.SSerializableStatus2Deserializer
    {
        /**
         * Static, so one set of targets serves every deserializer instance. prepareSoapTarget
         * receives the object being filled along with the target.
         */
        private static Map targets = new HashMap();

        public SBackupExecution2Deserializer()
        {
        }

        public SBackupExecution2Deserializer(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        public Object getSObjectInstance()
        {
            return new SBackupExecution2();
        }

        /**
         * Base targets take precedence. A name found in neither the base nor targets reaches
         * prepareSoapTarget as null.
         */
        public Target getTarget(String paramName, Object sObject)
        {
            SoapTarget t = (SoapTarget)super.getTarget(paramName, sObject);
            if(t == null)
                t = (SoapTarget)targets.get(paramName);
            return prepareSoapTarget(t, sObject);
        }

        /**
         * Every target ignores null, so an absent or nil element leaves that field as
         * SBackupExecution2 starts it.
         */
        static 
        {
            targets.put("startDate", new SoapTarget() {

                public void set(Object value)
                {
                    // JavaUtils.convert coerces the received value to java.util.Date. The class is
                    // resolved once and then reused from dateClass.
                    if(value != null)
                        ((SBackupExecution2)getSoapObject()).setStartDate((Date)JavaUtils.convert(value, SBackupExecution2Serialization.dateClass == null ? (SBackupExecution2Serialization.dateClass = SBackupExecution2Serialization.loadClass("java.util.Date")) : SBackupExecution2Serialization.dateClass));
                }

            }
);
            targets.put("id", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution2)getSoapObject()).setId((String)value);
                }

            }
);
            targets.put("endDate", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution2)getSoapObject()).setEndDate((Date)JavaUtils.convert(value, SBackupExecution2Serialization.dateClass == null ? (SBackupExecution2Serialization.dateClass = SBackupExecution2Serialization.loadClass("java.util.Date")) : SBackupExecution2Serialization.dateClass));
                }

            }
);
            targets.put("containerInBackup", new SoapTarget() {

                public void set(Object value)
                {
                    // A non-null value that is not a Long fails here with ClassCastException.
                    if(value != null)
                        ((SBackupExecution2)getSoapObject()).setContainerInBackup(((Long)value).longValue());
                }

            }
);
            targets.put("backupSizeInBytes", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution2)getSoapObject()).setBackupSizeInBytes(((Long)value).longValue());
                }

            }
);
            targets.put("backupFileName", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution2)getSoapObject()).setBackupFileName((String)value);
                }

            }
);
            targets.put("assetsInBackup", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupExecution2)getSoapObject()).setAssetsInBackup(((Long)value).longValue());
                }

            }
);
        }
    }

    public static class SBackupExecution2DeserializerFactory extends com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory
    {
        private static SBackupExecution2DeserializerFactory instance;

        public SBackupExecution2DeserializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        /**
         * Ignores the mechanism argument and returns a new deserializer on every call.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            return new SBackupExecution2Deserializer();
        }

        /**
         * Same single-instance rule as the serializer factory: only the first call's arguments are
         * used.
         */
        public static DeserializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupExecution2DeserializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

}
