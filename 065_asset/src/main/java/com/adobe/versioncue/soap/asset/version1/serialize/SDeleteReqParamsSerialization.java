/*
 * Connects SDeleteReqParams to Apache Axis encoding with a serializer, a deserializer and a
 * factory for each. The serializer writes the base SoapObject content and then the locktoken and
 * asset elements. The deserializer supplies an empty SDeleteReqParams and resolves incoming
 * elements by local name. It asks the superclass first and then its own static map of two
 * SoapTargets, which call setLocktoken and setAsset. Both directions use the serializer's PARAM
 * constants as element names.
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

public class SDeleteReqParamsSerialization {

    public static class SDeleteReqParamsSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory {
        private static SDeleteReqParamsSerializerFactory instance;

        public SDeleteReqParamsSerializerFactory(java.lang.Class javaType, QName xmlType) {
            // This constructor always builds its own delete serializer; the three-argument
            // constructor accepts any Serializer instead.
            super(javaType, xmlType, new SDeleteReqParamsSerializer(
                javaType, xmlType));

        }

        public SDeleteReqParamsSerializerFactory(java.lang.Class javaType,
            QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);

        }

        public static SerializerFactory create(java.lang.Class javaType,
            QName xmlType) {
            // Lazy shared instance: the first call's javaType and xmlType decide the factory, and
            // later arguments are ignored.
            if (instance == null) {
                instance = new SDeleteReqParamsSerializerFactory(javaType,
                    xmlType);
            }
            return instance;
        }
    }

    public static class SDeleteReqParamsDeserializerFactory
        extends SoapObjectSerialization.SoapObjectDeserializerFactory {
        private static SDeleteReqParamsDeserializerFactory instance;

        public SDeleteReqParamsDeserializerFactory(java.lang.Class javaType,
            QName xmlType) {
            super(javaType, xmlType);

        }

        public Deserializer getDeserializerAs(
            java.lang.String mechanism) {
            // Returns a new deserializer on every call, built without javaType or xmlType;
            // mechanism is not used.
            return new SDeleteReqParamsDeserializer();
        }

        public static DeserializerFactory create(java.lang.Class javaType,
            QName xmlType) {
            if (instance == null) {
                instance = new SDeleteReqParamsDeserializerFactory(javaType,
                    xmlType);
            }
            return instance;
        }
    }

    public static class SDeleteReqParamsSerializer extends SoapObjectSerialization.SoapObjectSerializer {
        /**
         * The same strings key the deserializer's targets map, so a change here affects both
         * writing and reading.
         */
        public static final String PARAM_LOCKTOKEN = "locktoken";

        public static final String PARAM_ASSET = "asset";

        public SDeleteReqParamsSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj)
            throws IOException {
            SDeleteReqParams sdeletereqparams = (SDeleteReqParams) sObj;
            // Base SoapObject elements are written before locktoken and asset.
            super.serializeObjects(context, sdeletereqparams);
            serializeObject(context, PARAM_LOCKTOKEN,
                sdeletereqparams.getLocktoken());
            serializeObject(context, PARAM_ASSET,
                sdeletereqparams.getAsset());
        }
    }

    public static class SDeleteReqParamsDeserializer
        extends SoapObjectSerialization.SoapObjectDeserializer {
        /**
         * Filled once by the static block and shared, read-only, by all deserializer instances.
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SDeleteReqParamsSerializer.PARAM_LOCKTOKEN,
                new SoapTarget() {
                    public void set(Object value) {
                        // Null values are skipped, so the token stays null; a non-String value
                        // makes the cast throw ClassCastException.
                        if (value != null) {
                            ((SDeleteReqParams) getSoapObject()).setLocktoken((String) value);
                        }
                    }
                });
            targets.put(SDeleteReqParamsSerializer.PARAM_ASSET,
                new SoapTarget() {
                    public void set(Object value) {
                        // The asset value must already be an ISAsset, so it has to be deserialized
                        // before it reaches this target.
                        if (value != null) {
                            ((SDeleteReqParams) getSoapObject()).setAsset((ISAsset) value);
                        }
                    }
                });
        }

        public SDeleteReqParamsDeserializer() {
        }

        public SDeleteReqParamsDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        public Object getSObjectInstance() {
            // Gives the targets a fresh, empty SDeleteReqParams to fill.
            return new SDeleteReqParams();
        }

        public Target getTarget(String localName, Object sObj) {
            // Superclass targets take precedence; this map is consulted only for names the
            // superclass returns null for.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget) targets.get(localName);
            }
            // An unmatched name reaches prepareSoapTarget as null along with sObj.
            return prepareSoapTarget(t, sObj);
        }

    }

}
