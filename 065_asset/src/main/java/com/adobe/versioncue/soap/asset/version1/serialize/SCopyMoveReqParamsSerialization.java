/*
 * Connects SCopyMoveReqParams to Apache Axis encoding through four nested classes. The serializer
 * factory holds an SCopyMoveReqParamsSerializer. That serializer writes the base SoapObject
 * content first and then the overwrite, newname, locks and asset elements. The deserializer
 * factory returns a new SCopyMoveReqParamsDeserializer on each request. That deserializer supplies
 * an empty SCopyMoveReqParams and resolves each incoming element by local name to a SoapTarget
 * that calls the matching setter. The serializer's PARAM constants are both the written element
 * names and the keys of the deserializer's target map, so the two directions stay in step.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization;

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

public class SCopyMoveReqParamsSerialization
{

    public static class SCopyMoveReqParamsSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory
    {
        private static SCopyMoveReqParamsSerializerFactory instance;

        public SCopyMoveReqParamsSerializerFactory(java.lang.Class javaType, QName xmlType)
        {
            // This constructor always builds its own copy-move serializer; the three-argument
            // constructor lets a caller pass a different Serializer instead.
            super(javaType, xmlType, new SCopyMoveReqParamsSerializer(javaType, xmlType));

        }

        public SCopyMoveReqParamsSerializerFactory(java.lang.Class javaType, QName xmlType, Serializer serializer)
        {
            super(javaType, xmlType, serializer);

        }

        public static SerializerFactory create(java.lang.Class javaType, QName xmlType)
        {
            // Lazily creates one shared factory; once it exists, later calls return it no matter
            // which javaType and xmlType they pass.
            if (instance == null)
                instance = new SCopyMoveReqParamsSerializerFactory(javaType, xmlType);
            return instance;
        }
    }

    public static class SCopyMoveReqParamsDeserializerFactory extends SoapObjectSerialization.SoapObjectDeserializerFactory
    {
        private static SCopyMoveReqParamsDeserializerFactory instance;

        public SCopyMoveReqParamsDeserializerFactory(java.lang.Class javaType, QName xmlType)
        {
            super(javaType, xmlType);

        }

        public Deserializer getDeserializerAs(java.lang.String mechanism)
        {
            // The mechanism argument is ignored, and each call returns a new deserializer made
            // with the no-argument constructor, so no javaType or xmlType reaches the superclass.
            return new SCopyMoveReqParamsDeserializer();
        }

        public static DeserializerFactory create(java.lang.Class javaType, QName xmlType)
        {
            if (instance == null)
                instance = new SCopyMoveReqParamsDeserializerFactory(javaType, xmlType);
            return instance;
        }
    }

    public static class SCopyMoveReqParamsSerializer extends SoapObjectSerialization.SoapObjectSerializer
    {
        /**
         * These four names are also the keys of the deserializer's targets map, so renaming one
         * changes both the element written and the key it is read back under.
         */
        public static final String PARAM_OVERWRITE = "overwrite";
        public static final String PARAM_NEWNAME   = "newname";
        public static final String PARAM_LOCKS     = "locks";
        public static final String PARAM_ASSET     = "asset";

        public SCopyMoveReqParamsSerializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
        {
            SCopyMoveReqParams scopymovereqparams = (SCopyMoveReqParams) sObj;
            // Superclass content goes out first, so the base SoapObject elements come before the
            // four request elements.
            super.serializeObjects(context, scopymovereqparams);
            // The primitive flag is boxed to Boolean, and false is written explicitly rather than
            // left out; the overwrite target unboxes it on the way back in.
            serializeObject(context, PARAM_OVERWRITE, scopymovereqparams.getOverwrite()
                            ?
                            Boolean.TRUE
                            :
                            Boolean.FALSE
                            );
            serializeObject(context, PARAM_NEWNAME, scopymovereqparams.getNewname());
            serializeObject(context, PARAM_LOCKS,
                            scopymovereqparams.getLocks());
            serializeObject(context, PARAM_ASSET,
                            scopymovereqparams.getAsset());
        }
    }

    public static class SCopyMoveReqParamsDeserializer extends SoapObjectSerialization.SoapObjectDeserializer
    {
        /**
         * Static and shared by every deserializer instance: the static block fills it once, and
         * afterwards getTarget only reads it, keyed by element local name.
         */
        private static Map targets = new HashMap();
        static
        {
            targets.put(SCopyMoveReqParamsSerializer.PARAM_OVERWRITE, new SoapTarget()
                        {
                            public void set(Object value)
                            {
                                // A null value leaves overwrite at false; a non-null value that is
                                // not a Boolean makes the cast throw ClassCastException.
                                if (value != null)
                                    ((SCopyMoveReqParams) getSoapObject()).setOverwrite(((Boolean) value).booleanValue());
                            }
                        }
            );
            targets.put(SCopyMoveReqParamsSerializer.PARAM_NEWNAME, new SoapTarget()
                        {
                            public void set(Object value)
                            {
                                if (value != null)
                                    ((SCopyMoveReqParams) getSoapObject()).setNewname((String) value);
                            }
                        }
            );
            targets.put(SCopyMoveReqParamsSerializer.PARAM_LOCKS, new SoapTarget()
                        {
                            public void set(Object value)
                            {
                                // The value must already be a String[]; an array of any other
                                // runtime type fails this cast.
                                if (value != null)
                                    ((SCopyMoveReqParams) getSoapObject()).setLocks((String[]) value);
                            }
                        }
            );
            targets.put(SCopyMoveReqParamsSerializer.PARAM_ASSET, new SoapTarget()
                        {
                            public void set(Object value)
                            {
                                if (value != null)
                                    ((SCopyMoveReqParams) getSoapObject()).setAsset((ISAsset) value);
                            }
                        }
            );
        }

        public SCopyMoveReqParamsDeserializer()
        {
        }

        public SCopyMoveReqParamsDeserializer(Class javaType, QName xmlType)
        {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance()
        {
            // Supplies the empty SCopyMoveReqParams whose setters the targets call while elements
            // are read.
            return new SCopyMoveReqParams();
        }

        public Target getTarget(String localName, Object sObj)
        {
            // The superclass is asked first, so base SoapObject elements resolve there; only names
            // it does not resolve fall back to this class's map.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null)
            {
                t = (SoapTarget) targets.get(localName);
            }
            // An element name found in neither place leaves t null, and that null is still passed
            // to prepareSoapTarget together with sObj.
            return prepareSoapTarget(t, sObj);
        }

    }

}
