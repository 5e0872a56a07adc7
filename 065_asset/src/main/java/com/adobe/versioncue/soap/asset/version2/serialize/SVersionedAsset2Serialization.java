/*
 * Factories, a serializer and a deserializer for the abstract SVersionedAsset2, layered on the
 * SAsset2 versions. Writing emits the base asset fields, then the xmp, prevthumbnail, cthumbnail
 * and ccontent elements. Reading resolves each element name first through the SAsset2
 * deserializer's targets and then through a static map of setters. This deserializer cannot create
 * its object itself, so subclasses must supply the concrete instance while reusing its targets.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISThumbnail;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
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

public class SVersionedAsset2Serialization
{
    public static class SVersionedAsset2SerializerFactory extends SAsset2Serialization.SAsset2SerializerFactory
    {
        /**
         * Shared instance handed out by create; it stays null until the first call.
         */
        private static SVersionedAsset2SerializerFactory instance;

        public SVersionedAsset2SerializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType, new SVersionedAsset2Serializer(javaType, xmlType));
        }

        public SVersionedAsset2SerializerFactory(Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);
        }

        /**
         * Lazy singleton: only the first call's javaType and xmlType are used, and later calls
         * return the same factory.
         */
        public static SerializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
            {
                instance = new SVersionedAsset2SerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }


    public static class SVersionedAsset2DeserializerFactory extends SAsset2Serialization.SAsset2DeserializerFactory
    {
        /**
         * Shared instance handed out by create; it stays null until the first call.
         */
        private static SVersionedAsset2DeserializerFactory instance;

        public SVersionedAsset2DeserializerFactory(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The argument is not used; each call returns a new deserializer with no javaType or
         * xmlType set.
         */
        public Deserializer getDeserializerAs(String arg0)
        {
            return new SVersionedAsset2Deserializer();
        }

        public static DeserializerFactory create(Class javaType, QName xmlType)
        {
            if (instance == null)
            {
                instance = new SVersionedAsset2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }


    public static class SVersionedAsset2Serializer extends SAsset2Serialization.SAsset2Serializer
    {
        /**
         * These element names are also the keys of the deserializer's targets map, so the two
         * sides must stay in step.
         */
        public static final String PARAM_XMP = "xmp";
        public static final String PARAM_PREVTHUMBNAIL = "prevthumbnail";
        public static final String PARAM_CTHUMBNAIL = "cthumbnail";
        public static final String PARAM_CCONTENT = "ccontent";

        public SVersionedAsset2Serializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * The SAsset2 base fields come first, then xmp, prevthumbnail, cthumbnail and ccontent in
         * that order; the cast requires an SVersionedAsset2.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SVersionedAsset2 sversionedasset2 = (SVersionedAsset2)sObj;
            super.serializeObjects(context, sversionedasset2);
            serializeObject(context, PARAM_XMP, sversionedasset2.getXmp());
            serializeObject(context, PARAM_PREVTHUMBNAIL, sversionedasset2.getPrevthumbnail());
            serializeObject(context, PARAM_CTHUMBNAIL, sversionedasset2.getCthumbnail());
            serializeObject(context, PARAM_CCONTENT, sversionedasset2.getCcontent());
        }
    }

    public static class SVersionedAsset2Deserializer extends SAsset2Serialization.SAsset2Deserializer
    {
        /**
         * Static map filled once in the class initializer and shared by every instance; getTarget
         * binds an entry to the object being filled through prepareSoapTarget.
         */
        private static Map targets = new HashMap();
        static
        {
            targets.put(SVersionedAsset2Serializer.PARAM_XMP,
                        new SoapTarget()
                {
                    public void set(Object value)
                    {
                        // A null value is skipped, so the field keeps its previous value instead
                        // of being cleared.
                        if (value != null)
                        {
                            ((SVersionedAsset2)getSoapObject()).setXmp((Binary)value);
                        }
                    }
                });

            targets.put(SVersionedAsset2Serializer.PARAM_PREVTHUMBNAIL,
                        new SoapTarget()
                {
                    public void set(Object value)
                    {
                        // The value is cast to the ISThumbnail interface, so whatever the
                        // thumbnail deserializer produced must implement it.
                        if (value != null)
                        {
                            ((SVersionedAsset2)getSoapObject()).setPrevthumbnail((ISThumbnail)value);
                        }
                    }
                });

            targets.put(SVersionedAsset2Serializer.PARAM_CTHUMBNAIL,
                        new SoapTarget()
                {
                    public void set(Object value)
                    {
                        if (value != null)
                        {
                            ((SVersionedAsset2)getSoapObject()).setCthumbnail((ISThumbnail)value);
                        }
                    }
                });

            targets.put(SVersionedAsset2Serializer.PARAM_CCONTENT,
                        new SoapTarget()
                {
                    public void set(Object value)
                    {
                        if (value != null)
                        {
                            ((SVersionedAsset2)getSoapObject()).setCcontent((Binary)value);
                        }
                    }
                });
        }

        public SVersionedAsset2Deserializer()
        {
        }

        public SVersionedAsset2Deserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        /**
         * SVersionedAsset2 is abstract, so no instance can be made here. Deserializers for
         * concrete subclasses must override this method and can still reach these targets through
         * super.getTarget.
         */
        public Object getSObjectInstance()
        {
            throw new UnsupportedOperationException(
                "Never, never call this method for abstract SObjects. Please keep this in mind!");
        }

        /**
         * The lookup goes through the SAsset2 targets and this map in turn; a subclass that chains
         * to this method extends the same sequence.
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
