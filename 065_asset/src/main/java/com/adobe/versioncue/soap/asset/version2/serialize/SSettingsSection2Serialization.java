/*
 * Axis factories, a serializer and a deserializer that turn an SSettingsSection2 into SOAP
 * elements and back. Each factory's static create builds one shared instance on its first call.
 * The serializer factory wires in an SSettingsSection2Serializer. The deserializer factory hands
 * out a new SSettingsSection2Deserializer on every request. Writing lets the SSerializableStatus2
 * base emit its fields before the value, name and id elements. Reading starts from an empty
 * SSettingsSection2 and routes each incoming element name to a setter, asking the base
 * deserializer's targets before the local map.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization;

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

public class SSettingsSection2Serialization
{
    public  static class SSettingsSection2SerializerFactory
        extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory
    {
        /**
         * Shared instance handed out by create; it stays null until the first create call.
         */
        private static SSettingsSection2SerializerFactory instance;

        public SSettingsSection2SerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SSettingsSection2Serializer(javaType, xmlType));
        }

        public SSettingsSection2SerializerFactory(Class javaType, QName xmlType,
                                                  Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * Lazy singleton: the first call fixes javaType and xmlType, and later calls get that same
         * factory whatever arguments they pass.
         */
        public static SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
            {
                instance = new SSettingsSection2SerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public  static class SSettingsSection2DeserializerFactory
        extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory
    {
        private static SSettingsSection2DeserializerFactory instance;

        public SSettingsSection2DeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The argument is not used; each call returns a new deserializer built with the
         * no-argument constructor, so it carries no javaType or xmlType.
         */
        public Deserializer getDeserializerAs(String arg0)
        {
            return new SSettingsSection2Deserializer();
        }

        /**
         * Same lazy singleton as the serializer factory: only the first call's arguments take
         * effect.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType)
    	{
            if (instance == null)
            {
    	        instance = new SSettingsSection2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SSettingsSection2Serializer
        extends SSerializableStatus2Serialization.SSerializableStatus2Serializer
    {
        /**
         * These element names are also the keys of the deserializer's targets map, so renaming one
         * on the writing side alone stops that element from being read back.
         */
        public static final String PARAM_VALUE = "value";
        public static final String PARAM_NAME = "name";
        public static final String PARAM_ID = "id";

        public SSettingsSection2Serializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The base class writes its status fields first, then value, name and id in that order;
         * any object that is not an SSettingsSection2 fails the cast with ClassCastException.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SSettingsSection2 ssettingssection2 = (SSettingsSection2)sObj;
            super.serializeObjects(context, ssettingssection2);
            serializeObject(context, PARAM_VALUE, ssettingssection2.getValue());
            serializeObject(context, PARAM_NAME, ssettingssection2.getName());
            serializeObject(context, PARAM_ID, ssettingssection2.getId());
        }
    }

    public static class SSettingsSection2Deserializer
        extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer
    {
        /**
         * Static and filled once by the class initializer, so every deserializer instance shares
         * these SoapTarget objects; getTarget passes each one through prepareSoapTarget together
         * with the object being filled.
         */
        private static Map targets = new HashMap();
        static
        {
            targets.put(SSettingsSection2Serializer.PARAM_VALUE, new SoapTarget()
            {
                public void set(Object value)
                {
                    // A null value is skipped, so the field keeps whatever the new
                    // SSettingsSection2 had instead of being overwritten with null.
                    if (value != null)
                    {
                        ((SSettingsSection2)getSoapObject()).setValue(
                                (String)value);
                    }
                }
            });

            targets.put(SSettingsSection2Serializer.PARAM_NAME, new SoapTarget()
            {
                public void set(Object value)
                {
                    if (value != null)
                    {
                        ((SSettingsSection2)getSoapObject()).setName(
                                (String)value);
                    }
                }
            });

            targets.put(SSettingsSection2Serializer.PARAM_ID, new SoapTarget()
            {
                public void set(Object value)
                {
                    if (value != null)
                    {
                        ((SSettingsSection2)getSoapObject()).setId(
                                (String)value);
                    }
                }
            });
        }

        public SSettingsSection2Deserializer()
        {
        }

        public SSettingsSection2Deserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Supplies the empty object that the targets then fill element by element.
         */
        public Object getSObjectInstance()
        {
            return new SSettingsSection2();
        }

        /**
         * Base targets take precedence: the local map is consulted only when super returns null,
         * so an element name the base already handles never reaches these setters.
         */
        public Target getTarget(String localName, Object sObj)
        {
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null)
            {
                t = (SoapTarget) targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }
}
