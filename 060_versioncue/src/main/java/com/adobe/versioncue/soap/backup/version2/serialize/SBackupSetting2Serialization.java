package com.adobe.versioncue.soap.backup.version2.serialize;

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
 * Holds the Axis serializer, deserializer and their factories for SBackupSetting2.
 */
public class SBackupSetting2Serialization
{

    public SBackupSetting2Serialization()
    {
    }

    public static class SBackupSetting2Serializer extends com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization.SSerializableStatus2Serializer
    {
        /**
         * Must match the keys in SBackupSetting2Deserializer.targets, or the field is lost on the
         * way back in.
         */
        public static final String PARAM_VALUE = "value";
        public static final String PARAM_KEY = "key";
        
        public SBackupSetting2Serializer(Class javaClass, QName xmlTypeQName)
        {
            super(javaClass, xmlTypeQName);
        }

        protected void serializeObjects(SerializationContext context, Object sObj)
            throws IOException
        {
            SBackupSetting2 soapObjectToSerialize = (SBackupSetting2)sObj;
            super.serializeObjects(context, soapObjectToSerialize);
            // value is passed as a plain Object, so how it is written depends on the runtime class
            // of what was stored.
            serializeObject(context, PARAM_VALUE, soapObjectToSerialize.getValue());
            serializeObject(context, PARAM_KEY, soapObjectToSerialize.getKey());
        }
    }

    public static class SBackupSetting2SerializerFactory extends com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory
    {
        private static SBackupSetting2SerializerFactory instance;

        public SBackupSetting2SerializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName, new SBackupSetting2Serializer(extractedClass, extractedQName));
        }

        public SBackupSetting2SerializerFactory(Class extractedClass, QName extractedQName, Serializer toEnhance)
        {
            super(extractedClass, extractedQName, toEnhance);
        }

        /**
         * One shared factory. Arguments after the first call are ignored.
         */
        public static SerializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupSetting2SerializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

    public static class SBackupSetting2Deserializer extends com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization.SSerializableStatus2Deserializer
    {
        private static Map targets = new HashMap();

        public SBackupSetting2Deserializer()
        {
        }

        public SBackupSetting2Deserializer(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        public Object getSObjectInstance()
        {
            return new SBackupSetting2();
        }

        public Target getTarget(String paramName, Object sObject)
        {
            // Base targets win. A name known to neither side reaches prepareSoapTarget as null.
            SoapTarget t = (SoapTarget)super.getTarget(paramName, sObject);
            if(t == null)
                t = (SoapTarget)targets.get(paramName);
            return prepareSoapTarget(t, sObject);
        }

        static 
        {
            // value is stored without a cast, unlike key, so any non-null deserialized type is
            // accepted.
            targets.put("value", new SoapTarget() {

                public void set(Object value)
                {
                    if(value != null)
                        ((SBackupSetting2)getSoapObject()).setValue(value);
                }

            }
);
            targets.put("key", new SoapTarget() {

                public void set(Object value)
                {
                    // key must arrive as a String, or this throws ClassCastException.
                    if(value != null)
                        ((SBackupSetting2)getSoapObject()).setKey((String)value);
                }

            }
);
        }
    }

    public static class SBackupSetting2DeserializerFactory extends com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory
    {
        private static SBackupSetting2DeserializerFactory instance;

        public SBackupSetting2DeserializerFactory(Class extractedClass, QName extractedQName)
        {
            super(extractedClass, extractedQName);
        }

        /**
         * Ignores its argument and returns a new deserializer on every call.
         */
        public Deserializer getDeserializerAs(String mechanismType)
        {
            return new SBackupSetting2Deserializer();
        }

        public static DeserializerFactory create(Class extractedClass, QName extractedQName)
        {
            if(instance == null)
                instance = new SBackupSetting2DeserializerFactory(extractedClass, extractedQName);
            return instance;
        }
    }

}
