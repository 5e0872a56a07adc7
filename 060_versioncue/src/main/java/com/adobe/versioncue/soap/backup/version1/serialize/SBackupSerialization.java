/*
 * Maps a backup definition (name, id, comment, backup type and five boolean options) to and from
 * SOAP XML through Apache Axis. Writing starts from the inherited status fields, followed by nine
 * child elements. Reading goes through a fresh deserializer per request. Its getTarget asks the
 * parent for a target first and falls back to a static name-to-setter map whose entries fill the
 * SBackup made by getSObjectInstance. Both factories are lazily created single instances.
 */
package com.adobe.versioncue.soap.backup.version1.serialize;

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

public class SBackupSerialization
{

    public SBackupSerialization()
    {
    }

    public static class SBackupSerializer extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusSerializer
    {
        /**
         * These are the wire element names. The deserializer's map repeats them as literals, so a
         * rename has to be made in both places.
         */
        public static final String PARAM_INCLUDEREVISIONS = "includeRevisions";
        public static final String PARAM_COMPRESSED = "compressed";
        public static final String PARAM_BACKUPTYPE = "backupType";
        public static final String PARAM_COMMENT = "comment";
        public static final String PARAM_ID = "id";
        public static final String PARAM_INCLUDEMETADATA = "includeMetadata";
        public static final String PARAM_INCLUDECONTENT = "includeContent";
        public static final String PARAM_NAME = "name";
        public static final String PARAM_INCLUDEUSER = "includeUser";
        
        public SBackupSerializer(Class javaClass, QName xmlTypeQName)
        {
            super(javaClass, xmlTypeQName);
        }

        /**
         * The XML order is set by these calls: the parent's status fields, then name, includeUser,
         * includeRevisions, includeMetadata, includeContent, id, compressed, comment and
         * backupType.
         */
        protected void serializeObjects(SerializationContext context, Object sObj)
            throws IOException
        {
            SBackup soapObjectToSerialize = (SBackup)sObj;
            super.serializeObjects(context, soapObjectToSerialize);
            serializeObject(context, PARAM_NAME, soapObjectToSerialize.getName());
            // Each boolean getter is mapped onto the shared Boolean.TRUE or Boolean.FALSE
            // constant, so no new wrapper is allocated per flag.
            serializeObject(context, PARAM_INCLUDEUSER, soapObjectToSerialize.getIncludeUser() ? Boolean.TRUE : Boolean.FALSE);
            serializeObject(context, PARAM_INCLUDEREVISIONS, soapObjectToSerialize.getIncludeRevisions() ? Boolean.TRUE : Boolean.FALSE);
            serializeObject(context, PARAM_INCLUDEMETADATA, soapObjectToSerialize.getIncludeMetadata() ? Boolean.TRUE : Boolean.FALSE);
            serializeObject(context, PARAM_INCLUDECONTENT, soapObjectToSerialize.getIncludeContent() ? Boolean.TRUE : Boolean.FALSE);
            serializeObject(context, PARAM_ID, soapObjectToSerialize.getId());
            serializeObject(context, PARAM_COMPRESSED, soapObjectToSerialize.getCompressed() ? Boolean.TRUE : Boolean.FALSE);
            serializeObject(context, PARAM_COMMENT, soapObjectToSerialize.getComment());
            // backupType is an int and goes out boxed as an Integer. The matching setter below
            // expects an Integer back.
            serializeObject(context, PARAM_BACKUPTYPE, new Integer(soapObjectToSerialize.getBackupType()));
        }
    }

    public static class SBackupSerializerFactory extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusSerializerFactory
    {
        /**
         * Created by the first create call. Every later call returns that factory and drops its
         * own class and QName.
         */
        private static SBackupSerializerFactory instance;

        public SBackupSerializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName, new SBackupSerializer(extractedClass, extractedQName));
        }

        /**
         * Accepts a caller-chosen serializer in place of the default SBackupSerializer.
         */
        public SBackupSerializerFactory(Class extractedClass, QName extractedQName, Serializer toEnhance)
        {
            super(extractedClass, extractedQName, toEnhance);
        }

        public static SerializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupSerializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

    public static class SBackupDeserializer extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusDeserializer
    {
        /**
         * Static and filled once, so every SBackupDeserializer shares the same setter objects.
         */
        private static Map targets = new HashMap();

        public SBackupDeserializer()
        {
        }

        public SBackupDeserializer(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        /**
         * Returns the blank SBackup that the targets populate while parsing.
         */
        public Object getSObjectInstance()
        {
            return new SBackup();
        }

        /**
         * Lookup order matters: the parent's targets are tried first, and this map is used only
         * when the parent returns null. An unknown name is passed on as null.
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
            // A null value is skipped, so the field keeps its default from the new SBackup.
            targets.put("name", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackup)getSoapObject()).setName((String)value);
                }

            }
);
            targets.put("includeUser", new SoapTarget() {

                public void set(Object value)
                {
                    // Casts to Boolean, so a value decoded as any other type, such as a String,
                    // throws ClassCastException instead of being parsed.
                    if(value != null)
                        ((SBackup)getSoapObject()).setIncludeUser(((Boolean)value).booleanValue());
                }

            }
);
            targets.put("includeRevisions", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackup)getSoapObject()).setIncludeRevisions(((Boolean)value).booleanValue());
                }

            }
);
            targets.put("includeMetadata", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackup)getSoapObject()).setIncludeMetadata(((Boolean)value).booleanValue());
                }

            }
);
            targets.put("includeContent", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackup)getSoapObject()).setIncludeContent(((Boolean)value).booleanValue());
                }

            }
);
            targets.put("id", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackup)getSoapObject()).setId((String)value);
                }

            }
);
            targets.put("compressed", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackup)getSoapObject()).setCompressed(((Boolean)value).booleanValue());
                }

            }
);
            targets.put("comment", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackup)getSoapObject()).setComment((String)value);
                }

            }
);
            targets.put("backupType", new SoapTarget() {

                public void set(Object value)
                {
                    // backupType must arrive as an Integer; a Long or String fails the cast.
                    if(value != null)
                        ((SBackup)getSoapObject()).setBackupType(((Integer)value).intValue());
                }

            }
);
        }
    }

    public static class SBackupDeserializerFactory extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
    {
        private static SBackupDeserializerFactory instance;

        public SBackupDeserializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        /**
         * Ignores mechanismType and builds a new no-argument deserializer on every call, so parse
         * state held in instance fields is not shared between calls.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            return new SBackupDeserializer();
        }

        public static DeserializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupDeserializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

}
