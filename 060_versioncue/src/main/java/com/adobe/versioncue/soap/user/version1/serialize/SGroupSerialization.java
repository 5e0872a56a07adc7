package com.adobe.versioncue.soap.user.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;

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
 * Helper class to generate all required Serialization objects to Serialization a SGroup java object.
 *
 * <p>
 * Generated Object:
 * <li>SGroupSerializer
 * <li>SGroupSerializerFactory
 * <li>SGroupDeserializer
 * <li>SGroupDeserializerFactory
 * </p>
 */
public class SGroupSerialization {
 
	//------------------------------------------------------------------------
	// Serializer Factory
	//------------------------------------------------------------------------
    
    /**
     * SGroupSerializerFactory class.
     */
    public static class SGroupSerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory {
        /**
         * One factory is shared per JVM. The first create call fixes javaType and xmlType, and the
         * arguments of later calls are ignored.
         */
        private static SGroupSerializerFactory instance = null;

        /**
         * Create the factory.
         * @param javaType java class
         * @param xmlType XML type
         */
        public SGroupSerializerFactory(Class javaType, QName xmlType) {
            // Each factory owns one serializer built for the same Java and XML types.
            super(javaType, xmlType, new SGroupSerializer(javaType, xmlType));
        }
        
        /**
         * Create the Factory.
         * @param javaType java class
         * @param xmlType XML type
         * @param serializer Objects serializer
         */
        public SGroupSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        
        /**
         * Factory method to create only one SerializerFactory for a java class.
         * @param javaType java class
         * @param xmlType XML type
         * @return the one instance
         */
        static public SerializerFactory create(Class javaType, QName xmlType) {
            // Lazily creates the shared factory and returns it for every later call.
            if (instance == null) {
                instance = new SGroupSerializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
    
	//------------------------------------------------------------------------
	// Deserializer Factory
	//------------------------------------------------------------------------
    
    /**
     * SGroupDeserializerFactory class.
     */
    public static class SGroupDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory {
        /**
         * One deserializer factory is shared. As with the serializer factory, the first create
         * call fixes the types.
         */
        private static SGroupDeserializerFactory instance = null;
        /**
         * Create the factory.
         * @param javaType java class
         * @param xmlType XML type
         */
        public SGroupDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        
        /**
         * {@inheritDoc}
         */
        public Deserializer getDeserializerAs(String mechanismType) {
            // mechanismType is ignored. Each call returns a new deserializer from the no-arg
            // constructor, so javaType and xmlType are not passed on.
            return new SGroupDeserializer();
        }

        /**
         * Factory method to create only one DeserializerFactory for a java class.
         * @param javaType java class
         * @param xmlType XML type
         * @return the one instance
         */
        static public DeserializerFactory create(Class javaType, QName xmlType) {
            // Lazily creates the shared factory and returns it for every later call.
            if (instance == null) {
                instance = new SGroupDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
        
    }

	//------------------------------------------------------------------------
	// Serializer
	//------------------------------------------------------------------------
    
    /**
     * The Serializer class.
     */
    public static class SGroupSerializer  extends SSerializableStatusSerialization.SSerializableStatusSerializer {
        
        /**
         * These element names are also the keys of the deserializer's target map. Renaming one
         * changes the wire format on both sides.
         */
        public static final String PARAM_NAME = "name";
        public static final String PARAM_ID   = "id";
        
        public SGroupSerializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        
        /**
         * {@inheritDoc}
         */
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SGroup sgroup = (SGroup)sObj;
            // Inherited status elements are written first, then name and id in that order.
            super.serializeObjects(context, sgroup);
            serializeObject(context, PARAM_NAME, sgroup.getName());
            serializeObject(context, PARAM_ID, sgroup.getId());
        }
    }
    
    //------------------------------------------------------------------------
    // Deserializer
    //------------------------------------------------------------------------
    
    /**
     * Deserializer class.
     */
    public static class SGroupDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer {
    
        /**
         * Shared by all deserializer instances and filled once at class load. It maps an element's
         * local name to the target that sets that field.
         */
        private static Map targets = new HashMap();
        static {
            targets.put(SGroupSerializer.PARAM_NAME, 
                new SoapTarget() {
                    public void set(Object value) {
                        // A null value leaves the field unset, so a nil element keeps the SGroup's
                        // null default.
                        if (value != null) {
                            ((SGroup)getSoapObject()).setName((String)value);
                        }
                    }
                }
            );
            targets.put(SGroupSerializer.PARAM_ID, 
                    new SoapTarget() {
                        public void set(Object value) {
                            if (value != null) {
                                ((SGroup)getSoapObject()).setId((String)value);
                            }
                        }
                    }
                );
        }
        
        /**
         * Necessary by the Axis Framework.
         */
        public SGroupDeserializer() {
        }
        
        /**
         * Create a Deserializer object.
         * @param javaType
         * @param xmlType
         */
        public SGroupDeserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
    
        /**
         * {@inheritDoc}
         */
        public Object getSObjectInstance() {
            // The empty SGroup that the targets fill in while parsing.
            return new SGroup();
        }
        
        /**
         * {@inheritDoc}
         */
        public Target getTarget(String localName, Object sObj) {
            // Targets from the superclass are checked first. An inherited element with the same
            // local name takes precedence over an entry in this map.
            SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget)targets.get(localName);
            }
            // The chosen target is bound to this particular sObj before it is returned.
            return prepareSoapTarget(t, sObj);
        }
    }
}
