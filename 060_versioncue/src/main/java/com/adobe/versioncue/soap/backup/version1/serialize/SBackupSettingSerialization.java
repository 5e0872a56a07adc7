/*
 * Maps a key and value setting to and from SOAP XML through Apache Axis. The serializer writes the
 * inherited status fields followed by value and then key. The deserializer resolves each incoming
 * element through the parent's targets first and then through a static map holding one setter per
 * element. Both setters write into the SBackupSetting returned by getSObjectInstance. The two
 * factories each return one lazily created instance, so the class and QName from the first create
 * call stay in use.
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

public class SBackupSettingSerialization
{

    public SBackupSettingSerialization()
    {
    }

    public static class SBackupSettingSerializer extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusSerializer
    {
        /**
         * These are the element names. The static map below uses the same strings as its keys.
         */
        public static final String PARAM_VALUE = "value";
        public static final String PARAM_KEY = "key";
        
        public SBackupSettingSerializer(Class javaClass, QName xmlTypeQName)
        {
            super(javaClass, xmlTypeQName);
        }

        /**
         * value is written before key, after the parent's status fields.
         */
        protected void serializeObjects(SerializationContext context, Object sObj)
            throws IOException
        {
            SBackupSetting soapObjectToSerialize = (SBackupSetting)sObj;
            super.serializeObjects(context, soapObjectToSerialize);
            // The value goes to serializeObject with no conversion, whatever its runtime type.
            serializeObject(context, PARAM_VALUE, soapObjectToSerialize.getValue());
            serializeObject(context, PARAM_KEY, soapObjectToSerialize.getKey());
        }
    }

    public static class SBackupSettingSerializerFactory extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusSerializerFactory
    {
        /**
         * Lazily created on the first create call and returned unchanged by later calls.
         */
        private static SBackupSettingSerializerFactory instance;

        public SBackupSettingSerializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName, new SBackupSettingSerializer(extractedClass, extractedQName));
        }

        public SBackupSettingSerializerFactory(Class extractedClass, QName extractedQName, Serializer toEnhance)
        {
            super(extractedClass, extractedQName, toEnhance);
        }

        public static SerializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupSettingSerializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

    public static class SBackupSettingDeserializer extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusDeserializer
    {
        /**
         * Shared by all instances of this deserializer and filled once in the static block.
         */
        private static Map targets = new HashMap();

        public SBackupSettingDeserializer()
        {
        }

        public SBackupSettingDeserializer(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        public Object getSObjectInstance()
        {
            return new SBackupSetting();
        }

        /**
         * A name the parent handles never reaches this map. A name found nowhere is handed on as
         * null.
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
            targets.put("value", new SoapTarget() {

                public void set(Object value)
                {
                    // The value is stored as-is with no cast, so whatever type the decoder
                    // produced is kept.
                    if(value != null)
                        ((SBackupSetting)getSoapObject()).setValue(value);
                }

            }
);
            targets.put("key", new SoapTarget() {

                public void set(Object value)
                {
                    // A null key is ignored, and a non-String value throws ClassCastException.
                    if(value != null)
                        ((SBackupSetting)getSoapObject()).setKey((String)value);
                }

            }
);
        }
    }

    public static class SBackupSettingDeserializerFactory extends com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
    {
        private static SBackupSettingDeserializerFactory instance;

        public SBackupSettingDeserializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        public Deserializer getDeserializerAs(String mechanismType)
        {
            // Each call returns a new deserializer regardless of mechanismType.
            return new SBackupSettingDeserializer();
        }

        public static DeserializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupSettingDeserializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

}
