/*
 * Converts SAsset2 objects to and from Axis SOAP XML, building on the status serialization in
 * SSerializableStatus2Serialization. The serializer writes the parent's elements first, then
 * thirteen asset elements named by the PARAM_ constants. The deserializer first asks the parent
 * for a target. If the parent has none, it looks the element's local name up in a static map of
 * SoapTargets that store the value on the SAsset2 being filled. Because both sides use the same
 * PARAM_ constants, element names stay in step. Each factory keeps one lazily created instance,
 * and checkLimit lets a caller cap how many assets a list call deserializes.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization;
import com.adobe.versioncue.soapdime.AssetCountManager;
import com.adobe.versioncue.soapdime.ListCallSizeExceededException;
import com.adobe.versioncue.soapdime.SoapDimeComponent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;

/**
 * Only a namespace for the four nested classes; it holds no state of its own.
 */
public class SAsset2Serialization {

    /**
     * Adds the asset fields to the inherited status serializer; serializeObjects is the only
     * method overridden.
     */
    public static class SAsset2Serializer extends SSerializableStatus2Serialization.SSerializableStatus2Serializer {

        public SAsset2Serializer(Class clazz, QName qname) {
            super(clazz, qname);
        }

        /**
         * Element local names written by serializeObjects and used as keys in the deserializer's
         * targets map, so renaming one changes the wire format on both sides.
         */
        public static final String PARAM_XMPCACHE = "xmpCache";
        public static final String PARAM_VERSIONCACHE = "versionCache";
        public static final String PARAM_URI = "uri";
        public static final String PARAM_THUMBNAILCACHE = "thumbnailCache";
        public static final String PARAM_STRUCTURECACHE = "structureCache";
        public static final String PARAM_NAME = "name";
        public static final String PARAM_METADATACACHE = "metadataCache";
        public static final String PARAM_CONTENTCACHE = "contentCache";
        public static final String PARAM_CMETADATA = "cmetadata";
        public static final String PARAM_CLINKS = "clinks";
        public static final String PARAM_CBASIC = "cbasic";
        public static final String PARAM_BASICCACHE = "basicCache";
        public static final String PARAM_ALTERNATECACHE = "alternateCache";

        /**
         * Writes the thirteen asset fields in this fixed order, each through the inherited
         * serializeObject.
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SAsset2 sasset2 = (SAsset2)sObj;
            // Runs first so the parent's elements come before the asset fields in the output.
            super.serializeObjects(context, sasset2);

            serializeObject(context, PARAM_XMPCACHE, sasset2.getXmpCache());
            serializeObject(context, PARAM_VERSIONCACHE, sasset2.getVersionCache());
            serializeObject(context, PARAM_URI, sasset2.getUri());
            serializeObject(context, PARAM_THUMBNAILCACHE, sasset2.getThumbnailCache());
            serializeObject(context, PARAM_STRUCTURECACHE, sasset2.getStructureCache());
            serializeObject(context, PARAM_NAME, sasset2.getName());
            serializeObject(context, PARAM_METADATACACHE, sasset2.getMetadataCache());
            serializeObject(context, PARAM_CONTENTCACHE, sasset2.getContentCache());
            serializeObject(context, PARAM_CMETADATA, sasset2.getCmetadata());
            serializeObject(context, PARAM_CLINKS, sasset2.getClinks());
            serializeObject(context, PARAM_CBASIC, sasset2.getCbasic());
            serializeObject(context, PARAM_BASICCACHE, sasset2.getBasicCache());
            serializeObject(context, PARAM_ALTERNATECACHE, sasset2.getAlternateCache());

        }

    }

    /**
     * Fills an existing SAsset2 from incoming elements; it cannot create one itself, see
     * getSObjectInstance.
     */
    public static class SAsset2Deserializer extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer {

        /**
         * Maps an element local name to the SoapTarget that sets that field. It is filled once in
         * the static block, only read afterwards, and shared by all instances.
         */
        private static Map targets;
        private static final String LIST_CALL_SIZE_CHECK = "checkListCallSize";
        /**
         * Read once when the class is initialized, from the checkListCallSize config property with
         * default false, so a later change to the property does not affect an already loaded
         * class.
         */
        private static final boolean enableListCallCheck = SoapDimeComponent.
                getInstance().getConfigPropertyAsBool(LIST_CALL_SIZE_CHECK, 
                                                      false);

        /**
         * Used by SAsset2DeserializerFactory.getDeserializerAs, which builds a new deserializer on
         * every call.
         */
        public SAsset2Deserializer() {
        }

        // Counts deserialized assets and aborts once the configured maximum list size is exceeded.
        protected synchronized void checkLimit() {
            // With the check disabled the method does nothing, not even counting.
            if (enableListCallCheck) {
                long counter = 
                    AssetCountManager.getCurrentAssetCounter();
                // The counter is read before it is incremented. With a maximum of 2, readings 0, 1
                // and 2 pass, and the fourth call throws on reading 3 without incrementing.
                if (counter > 
                    AssetCountManager.getMaxListSize()) {
                    Object outOfMemoryStatus = 
                        SoapDimeComponent.getOutOfMemoryStatus();
                    throw new 
                            ListCallSizeExceededException(outOfMemoryStatus);
                }
                AssetCountManager.increment();
                // Logs the value read before this call's increment, so the first counted asset
                // logs #0.
                Component.getInstance().getLog().debug(this, 
                                                       "Counted instances: #" + 
                                                       counter);
            }
        }

        static {
            // Every target here ignores a null value, so a missing or nil element leaves that
            // SAsset2 field unchanged. A non-null value of another type fails with
            // ClassCastException at the cast.
            SAsset2Deserializer.targets = new HashMap();
            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_NAME, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setName((String)value);
                    }
                });
            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_URI, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setUri((String)value);
                    }
                });
            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_BASICCACHE, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setBasicCache((String)value);
                    }
                });
            // cmetadata arrives as an ISAssetProperty array, unlike the String-valued cache
            // fields.
            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_CMETADATA, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setCmetadata((ISAssetProperty[])value);
                    }
                });
            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_METADATACACHE, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setMetadataCache((String)value);
                    }
                });
            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_XMPCACHE, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setXmpCache((String)value);
                    }
                });

            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_THUMBNAILCACHE, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setThumbnailCache((String)value);
                    }

                });

            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_ALTERNATECACHE, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setAlternateCache((String)value);
                    }
                });

            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_VERSIONCACHE, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setVersionCache((String)value);
                    }
                });

            // cbasic is a single ISCategoryBasic object, not a String.
            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_CBASIC, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setCbasic((ISCategoryBasic)value);
                    }
                });

            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_STRUCTURECACHE, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setStructureCache((String)value);
                    }
                });

            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_CONTENTCACHE, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setContentCache((String)value);
                    }
                });

            // clinks is taken as a raw List; its elements are not checked or cast here.
            SAsset2Deserializer.targets.put(SAsset2Serializer.PARAM_CLINKS, 
                                            new SoapTarget() {
                    public void set(Object value) {
                        if (value != null)
                            ((SAsset2)getSoapObject()).setClinks((List)value);
                    }
                });

        }

        public SAsset2Deserializer(Class clazz, QName qname) {
            super(clazz, qname);
        }

        /**
         * Throws instead of creating an SAsset2, so the object this deserializer fills must come
         * from elsewhere.
         */
        public Object getSObjectInstance() {
            throw new UnsupportedOperationException("Never, never call this method for abstract SObjects. Please keep this in mind!");
        }

        /**
         * Targets from the parent take precedence, so the local map is consulted only when the
         * parent returns null. Whatever is found, including null for an unknown name, is handed
         * with sObj to prepareSoapTarget.
         */
        public Target getTarget(String localName, Object sObj) {
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }

    public static class SAsset2SerializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {

        /**
         * Set by the first create call and returned by every later one.
         */
        private static SAsset2SerializerFactory instance;

        public SAsset2SerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SAsset2Serializer(javaType, xmlType));
        }

        /**
         * Lets a caller supply a serializer other than a new SAsset2Serializer.
         */
        public SAsset2SerializerFactory(Class javaType, QName xmlType, 
                                        Serializer serializer) {
            super(javaType, xmlType, serializer);
        }

        /**
         * Lazily creates the single factory on the first call. Later calls return that instance
         * and ignore their own javaType and xmlType.
         */
        public static SerializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance = 
                        new SAsset2SerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

    public static class SAsset2DeserializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {

        private static SAsset2DeserializerFactory instance;

        public SAsset2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        @Override
        public Deserializer getDeserializerAs(String mechanismType) {
            return new SAsset2Deserializer();
        }


        /**
         * Same lazy single instance as SAsset2SerializerFactory.create: the types from the first
         * call are kept for all later calls.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType) {
            if (instance == null) {
                instance =
                        new SAsset2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

}
