/*
 * Same factory, serializer and deserializer pattern as the other version 2 types, here for
 * SThumbnail2 and its width, height, format and data elements. Width and height are primitive
 * ints, boxed as Integer when written and unboxed when read. The image data travels as a Binary.
 * The deserializer fills an empty SThumbnail2 through a static name-to-target map, which it
 * consults only after the status base deserializer's targets.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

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

public class SThumbnail2Serialization
{
    public static class SThumbnail2SerializerFactory
        extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory
    {
        /**
         * Shared instance handed out by create; it stays null until the first call.
         */
        private static SThumbnail2SerializerFactory instance;

        public SThumbnail2SerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SThumbnail2Serializer(javaType, xmlType));
        }

        public SThumbnail2SerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * Lazy singleton: arguments passed after the first call are ignored and the existing
         * factory is returned.
         */
        public static SerializerFactory create(Class javaType, QName xmlType)
    {
            if (instance == null)
            {
                instance = new SThumbnail2SerializerFactory(javaType, xmlType);
        }
            return instance;
        }
    }

    public static class SThumbnail2DeserializerFactory
        extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory
    {
        private static SThumbnail2DeserializerFactory instance;

        public SThumbnail2DeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The argument is not used; each call yields a new deserializer with no javaType or
         * xmlType set.
         */
        public Deserializer getDeserializerAs(String arg0)
        {
            return new SThumbnail2Deserializer();
        }

        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
            {
                instance = new SThumbnail2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SThumbnail2Serializer
        extends SSerializableStatus2Serialization.SSerializableStatus2Serializer
    {
        /**
         * These names double as keys in the deserializer's targets map, so both sides must keep
         * the same spelling.
         */
        public static final String PARAM_WIDTH = "width";
        public static final String PARAM_HEIGHT = "height";
        public static final String PARAM_FORMAT = "format";
        public static final String PARAM_DATA = "data";

        public SThumbnail2Serializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Base status fields are written first, then width, height, format and data. Width and
         * height are always written, 0 included, because they are ints; format and data may be
         * null.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SThumbnail2 sthumbnail2 = (SThumbnail2)sObj;
            super.serializeObjects(context, sthumbnail2);
            // The int has to be boxed because serializeObject takes an object.
            serializeObject(context, PARAM_WIDTH, new Integer(sthumbnail2.getWidth()));
            serializeObject(context, PARAM_HEIGHT, new Integer(sthumbnail2.getHeight()));
            serializeObject(context, PARAM_FORMAT, sthumbnail2.getFormat());
            serializeObject(context, PARAM_DATA, sthumbnail2.getData());
        }
    }

    public static class SThumbnail2Deserializer
        extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer
    {
        /**
         * Static and shared by every deserializer instance; each entry is bound to the object
         * being filled through prepareSoapTarget in getTarget.
         */
        private static Map targets = new HashMap();
        static
        {
            targets.put(SThumbnail2Serializer.PARAM_WIDTH, new SoapTarget()
            {
                public void set(Object value)
                {
                    // The incoming value must be an Integer, otherwise the cast throws; a null
                    // value leaves width as the new SThumbnail2 had it.
                    if (value != null)
                    {
                        ((SThumbnail2)getSoapObject()).setWidth(((Integer)value).intValue());
                    }
                }
            });

            targets.put(SThumbnail2Serializer.PARAM_HEIGHT, new SoapTarget()
            {
                public void set(Object value)
                {
                    if (value != null)
                    {
                        ((SThumbnail2)getSoapObject()).setHeight(((Integer)value).intValue());
                    }
                }
            });

            targets.put(SThumbnail2Serializer.PARAM_FORMAT, new SoapTarget()
            {
                public void set(Object value)
                {
                    if (value != null)
                    {
                        ((SThumbnail2)getSoapObject()).setFormat((String)value);
                    }
                }
            });

            targets.put(SThumbnail2Serializer.PARAM_DATA, new SoapTarget()
            {
                public void set(Object value)
                {
                    // The data element is expected to arrive as a Binary attachment, the same type
                    // the converter stores.
                    if (value != null)
                    {
                        ((SThumbnail2)getSoapObject()).setData((Binary)value);
                    }
                }
            });
        }

        public SThumbnail2Deserializer()
        {
        }

        public SThumbnail2Deserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * Supplies the empty SThumbnail2 that the targets then fill.
         */
        public Object getSObjectInstance()
        {
            return new SThumbnail2();
        }

        /**
         * The base deserializer's targets are tried first, so only names it does not know fall
         * through to the local map.
         */
        public Target getTarget(String localName, Object sObj)
        {
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null)
            {
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }
}
