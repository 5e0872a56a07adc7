package com.adobe.versioncue.soap.metadata.version1.serialize;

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

/**
 * Converts SMetadataReqParam to and from SOAP XML for Axis. The serializer factory hands Axis a
 * serializer that writes the base SoapObject content and then the metadata, encoding and asset
 * elements. The deserializer factory hands out a deserializer that creates an empty
 * SMetadataReqParam. That deserializer routes each incoming element name to a SoapTarget, which
 * calls the matching setter. The element names are the PARAM_ constants, and both directions
 * depend on them.
 */
public class SMetadataReqParamSerialization {

    public static class SMetadataReqParamSerializerFactory
            extends SoapObjectSerialization.SoapObjectSerializerFactory {

        private static SMetadataReqParamSerializerFactory instance;

        public SMetadataReqParamSerializerFactory(Class javaType,
                QName xmlType) {
            super(javaType, xmlType, new SMetadataReqParamSerializer(javaType, xmlType));
        }

        public SMetadataReqParamSerializerFactory(Class javaType,
                QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }

        /**
         * Keeps one shared instance: the first call fixes javaType and xmlType, and later calls
         * get that instance whatever arguments they pass.
         */
        public static SerializerFactory create(Class javaType,
                QName xmlType) {
            if (null == instance)
                instance =
                        new SMetadataReqParamSerializerFactory(javaType, xmlType);
            return instance;
        }
    }

    public static class SMetadataReqParamDeserializerFactory
            extends SoapObjectSerialization.SoapObjectDeserializerFactory {

        private static SMetadataReqParamDeserializerFactory instance;

        public SMetadataReqParamDeserializerFactory(Class javaType,
                QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Ignores mechanismType and returns a new deserializer on each call, so no parse state is
         * shared between messages.
         */
        public Deserializer getDeserializerAs(String mechanismType) {
            return new SMetadataReqParamDeserializer();
        }

        /**
         * Like the serializer factory, the first call's arguments decide the type of the single
         * cached instance.
         */
        public static DeserializerFactory create(Class javaType,
                QName xmlType) {
            if (null == instance)
                instance =
                        new SMetadataReqParamDeserializerFactory(javaType, xmlType);
            return instance;
        }
    }

    public static class SMetadataReqParamSerializer
            extends SoapObjectSerialization.SoapObjectSerializer {

        public SMetadataReqParamSerializer(Class javaType,
                QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * These names are written by serializeObjects and looked up as keys in the deserializer's
         * targets map, so renaming one changes both directions of the wire format.
         */
        public static final String PARAM_METADATA = "metadata";
        public static final String PARAM_ENCODING = "encoding";
        public static final String PARAM_ASSET = "asset";

        protected void serializeObjects(
                SerializationContext context,
                Object sObj)
                throws IOException {
            SMetadataReqParam smetadatareqparam = ((SMetadataReqParam) sObj);
            // The base class content is written first, then the three fields in the fixed order
            // metadata, encoding, asset.
            super.serializeObjects(context, smetadatareqparam);

            serializeObject(
                    context,
                    PARAM_METADATA,
                    (smetadatareqparam.getMetadata()));
            serializeObject(
                    context,
                    PARAM_ENCODING,
                    (smetadatareqparam.getEncoding()));
            serializeObject(
                    context,
                    PARAM_ASSET,
                    (smetadatareqparam.getAsset()));
        }
    }

    public static class SMetadataReqParamDeserializer
            extends SoapObjectSerialization.SoapObjectDeserializer {

        public SMetadataReqParamDeserializer() {
            super();
        }

        public SMetadataReqParamDeserializer(Class javaType,
                QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Returns the empty object whose fields the targets fill in as the matching elements
         * arrive.
         */
        public Object getSObjectInstance() {
            return new SMetadataReqParam();
        }

        /**
         * A static map that all deserializer instances share; each target works on whatever object
         * getSoapObject returns after prepareSoapTarget has bound it.
         */
        private static Map targets = new HashMap();
        static {
            targets.put(
                    SMetadataReqParamSerializer.PARAM_METADATA,
                    new SoapTarget() {
                        public void set(Object value) {
                            // A null value is skipped, so the field keeps its default null instead
                            // of being set explicitly.
                            if (value != null)
                                ((SMetadataReqParam) getSoapObject()).setMetadata((String) value);
                        }
                    });
            targets.put(
                    SMetadataReqParamSerializer.PARAM_ENCODING,
                    new SoapTarget() {
                        public void set(Object value) {
                            if (value != null)
                                ((SMetadataReqParam) getSoapObject()).setEncoding((String) value);
                        }
                    });
            targets.put(
                    SMetadataReqParamSerializer.PARAM_ASSET,
                    new SoapTarget() {
                        public void set(Object value) {
                            if (value != null)
                                ((SMetadataReqParam) getSoapObject()).setAsset((ISAsset) value);
                        }
                    });
        }

        public Target getTarget(
                String localName,
                Object sObj) {
            // The base class resolves its own element names first, and only names it does not know
            // are looked up in the local targets map.
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if ( t == null)
                t = (SoapTarget)targets.get(localName);
            return prepareSoapTarget(t, sObj);
        }
    }
}
