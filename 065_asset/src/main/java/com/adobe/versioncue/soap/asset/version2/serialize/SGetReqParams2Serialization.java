/*
 * Axis serialization support for the SGetReqParams2 request object. The serializer writes
 * revision, lock and asset as child elements after whatever its parent serializer writes. The
 * deserializer reads those elements back by name into a fresh SGetReqParams2. Two factories hand
 * these out, and each is kept as a single static instance made on the first create call. The
 * element name constants on the serializer are used on both sides, so the names written always
 * match the names looked up when reading.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization;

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
 * Object serializer class for 'SGetReqParams2'.
 */
public class SGetReqParams2Serialization {

    /**
     * Object serializer factory class for 'SGetReqParams2'.
     *
     */
    public static class SGetReqParams2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory {

        /**
         * Builds its own serializer for the given types and passes it to the parent factory.
         */
        public SGetReqParams2SerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SGetReqParams2Serializer(javaType, xmlType));
        }

        /**
         * Lets a caller supply a serializer of its own in place of a new SGetReqParams2Serializer.
         */
        public SGetReqParams2SerializerFactory(Class javaType, QName xmlType, Serializer ser) {
            super(javaType, xmlType, ser);
        }

        static private SGetReqParams2SerializerFactory        instance = null;
        /**
         * Returns the one shared factory. The first call's arguments fix it, and later calls get
         * that same instance whatever types they pass.
         */
        static public SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null)
                instance = new SGetReqParams2SerializerFactory(javaType, xmlType);
            return(instance);
        }
    }


    /**
     * Object deserializer factory class for 'SGetReqParams2'.
     *
     */
    public static class SGetReqParams2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory {

        public SGetReqParams2DeserializerFactory(Class jclass, QName qname) {
            super(jclass, qname);
        }

        /**
         * Returns a new deserializer on every call, whatever mechanism is named, so no parse state
         * is carried from one call to the next.
         */
        public Deserializer getDeserializerAs(String mechanism) {
            return new SGetReqParams2Deserializer();
        }

        static private SGetReqParams2DeserializerFactory        instance = null;
        /**
         * Works like the serializer factory's create: the class and name of the first call are
         * kept, and every later call returns that instance.
         */
        static public DeserializerFactory create(Class jclass, QName qname) {
            if (instance == null)
                instance = new SGetReqParams2DeserializerFactory(jclass, qname);
            return(instance);
        }
    }


    /**
     * Object serializer class for 'SGetReqParams2'.
     *
     */
    public static class SGetReqParams2Serializer extends SoapObject2Serialization.SoapObject2Serializer {

        public SGetReqParams2Serializer(Class javaType, QName qname) {
            super(javaType, qname);
        }

        static final public String PARAM_REVISION = "revision";
        static final public String PARAM_LOCK = "lock";
        static final public String PARAM_ASSET = "asset";

        /**
         * Writes the parent's elements first, then revision, lock and asset in that order.
         * Revision is boxed to an Integer because serializeObject takes objects.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SGetReqParams2 object = (SGetReqParams2)sObj;
            super.serializeObjects(context, object);

            this.serializeObject(context, PARAM_REVISION, new Integer(object.getRevision()));
            this.serializeObject(context, PARAM_LOCK, object.getLock());
            this.serializeObject(context, PARAM_ASSET, object.getAsset());
        }
    }


    /**
     * Object deserializer class for 'SGetReqParams2'.
     *
     */
    public static class SGetReqParams2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer {

        public SGetReqParams2Deserializer() {
            super();
        }

        public SGetReqParams2Deserializer(Class javaType, QName qname) {
            super(javaType, qname);
        }

        public Object getSObjectInstance() {
            return(new SGetReqParams2());
        }

        /**
         * Maps each element name to the target that stores its value. The one static table is
         * filled when the class loads and serves every deserializer of this class.
         */
        static private Map targets = new HashMap();

        static {
            targets.put(SGetReqParams2Serializer.PARAM_REVISION, new SoapTarget() {
                public void set(Object value) {
                    // A null value is skipped, so the field keeps whatever the new object holds. A
                    // non-null revision must arrive as an Integer or the cast fails.
                    if (value != null)       ((SGetReqParams2)this.getSoapObject()).setRevision(((Integer)value).intValue());
                }});
            targets.put(SGetReqParams2Serializer.PARAM_LOCK, new SoapTarget() {
                public void set(Object value) {
                    if (value != null)       ((SGetReqParams2)this.getSoapObject()).setLock((ISLock)value);
                }});
            targets.put(SGetReqParams2Serializer.PARAM_ASSET, new SoapTarget() {
                public void set(Object value) {
                    if (value != null)       ((SGetReqParams2)this.getSoapObject()).setAsset((ISAsset)value);
                }});
        }

        /**
         * The parent is asked first, so names it handles take precedence, and the local table is
         * used only when it finds nothing. An unknown name still yields null, which is passed on
         * to prepareSoapTarget unchanged.
         */
        public Target getTarget(String localName, Object sObj) {
            SoapTarget target = (SoapTarget)super.getTarget(localName, sObj);

            if (target == null)
                target = (SoapTarget)targets.get(localName);

            return(this.prepareSoapTarget(target, sObj));
        }
    }
}
