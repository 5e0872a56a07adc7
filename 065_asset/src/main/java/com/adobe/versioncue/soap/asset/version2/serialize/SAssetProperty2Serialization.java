/*
 * Reads and writes SAssetProperty2 objects as Axis SOAP XML, on top of the status serialization in
 * SSerializableStatus2Serialization. The serializer emits the parent's elements, then value, name
 * and id. The deserializer creates a fresh SAssetProperty2 and routes each element by local name,
 * asking the parent for a target before its own map. The PARAM_ constants name the elements on
 * both sides. Each factory keeps one lazily created instance, and the deserializer factory hands
 * out a new deserializer on every call.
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

public class SAssetProperty2Serialization {

    public static class SAssetProperty2Serializer extends SSerializableStatus2Serialization.SSerializableStatus2Serializer {

        public SAssetProperty2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Element names shared by serializeObjects and the keys of the targets map.
         */
        public static final String PARAM_VALUE = "value";
        public static final String PARAM_NAME = "name";
        public static final String PARAM_ID = "id";

        /**
         * Writes the parent's elements first, then value, name and id in that order.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SAssetProperty2 sassetproperty2 = (SAssetProperty2)sObj;
            super.serializeObjects(context, sassetproperty2);

            serializeObject(context, PARAM_VALUE, sassetproperty2.getValue());
            serializeObject(context, PARAM_NAME, sassetproperty2.getName());
            serializeObject(context, PARAM_ID, sassetproperty2.getId());
        }

    }

    public static class SAssetProperty2Deserializer extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer {

        /**
         * Maps a local name to its setter target. It is built once in the static block, shared by
         * all instances and only read afterwards.
         */
        private static Map targets;

        public SAssetProperty2Deserializer() {
        }

        static {
            targets = new HashMap();
            // Unlike name and id, value is stored without a cast, so any deserialized object type
            // is accepted; all three targets skip null values.
            targets.put(SAssetProperty2Serializer.PARAM_VALUE,
                        new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAssetProperty2)
                                    getSoapObject()).setValue(value);
                    }
                });
            targets.put(SAssetProperty2Serializer.PARAM_NAME,
                        new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAssetProperty2)
                                    getSoapObject()).setName((String)value);
                    }
                });
            targets.put(SAssetProperty2Serializer.PARAM_ID,
                        new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAssetProperty2)
                                    getSoapObject()).setId((String)value);
                    }
                });
        }

        public SAssetProperty2Deserializer(Class clazz, QName qname) {
            super(clazz, qname);
        }

        /**
         * Unlike SAsset2Deserializer, this supplies a new empty SAssetProperty2 for the targets to
         * fill.
         */
        public Object getSObjectInstance() {
            return new SAssetProperty2();
        }

        /**
         * Parent targets take precedence; the local map is used only when the parent returns null.
         */
        public Target getTarget(String localName, Object sObj) {
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }

    public static class SAssetProperty2SerializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {

        private static SAssetProperty2SerializerFactory instance;

        public SAssetProperty2SerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SAssetProperty2Serializer(javaType, xmlType));
        }

        public SAssetProperty2SerializerFactory(Class javaType, QName xmlType, 
                                        Serializer serializer) {
            super(javaType, xmlType, serializer);
        }

        /**
         * The first call creates the factory; later calls return it and ignore their arguments.
         */
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = 
                        new SAssetProperty2SerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SAssetProperty2DeserializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {

        private static SAssetProperty2DeserializerFactory instance;

        public SAssetProperty2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        @Override
        public Deserializer getDeserializerAs(String mechanismType) {
            return new SAssetProperty2Deserializer();
        }


        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance =
                        new SAssetProperty2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

}
