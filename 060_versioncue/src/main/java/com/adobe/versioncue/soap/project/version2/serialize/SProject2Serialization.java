/*
 * Gathers the Axis serializer, deserializer and factories for SProject2. On output,
 * SProject2Serializer writes the inherited asset elements and then shared, infotext and
 * defaultsiteid; on input, SProject2Deserializer creates an empty SProject2 and routes each
 * element name to a SoapTarget that calls the matching setter. Both factories are lazily created
 * singletons, so the types passed on the first create call are the ones kept.
 */
package com.adobe.versioncue.soap.project.version2.serialize;

import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2Serialization;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;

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
 * SProject Serialization
 *
 */
public class SProject2Serialization {
    
    public static class SProject2Serializer extends SAsset2Serialization.SAsset2Serializer {
        
        public final static String PARAM_SHARED         = "shared";
        public final static String PARAM_INFOTEXT       = "infotext";
        public final static String PARAM_DEFAULTSITEID  = "defaultsiteid";
        
        /**
         * Constructor
         * 
         * @param javaType the java type
         * @param xmlType the xml type
         */
        public SProject2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        
        /**
         * The superclass writes the asset elements first, so the three project elements always
         * follow them; the element names are the PARAM constants, which the deserializer also uses
         * as its target keys.
         */
        protected void serializeObjects(SerializationContext context, Object sobj) throws IOException {
            SProject2 sproject = (SProject2)sobj;
            super.serializeObjects(context, sproject);

            // The primitive flag is boxed into a Boolean so it can be passed as an Object; a false
            // flag is still written, as Boolean.FALSE.
            serializeObject(context, PARAM_SHARED, sproject.getShared() ? Boolean.TRUE : Boolean.FALSE);
            serializeObject(context, PARAM_INFOTEXT, sproject.getInfotext());
            serializeObject(context, PARAM_DEFAULTSITEID, sproject.getDefaultsiteid());
        }
            }
    
    public static class SProject2SerializerFactory extends SAsset2Serialization.SAsset2SerializerFactory {
        private static SProject2SerializerFactory instance;

        /**
         * Constructor
         * 
         * @param javaType the java type
         * @param xmlType the xml type
         * @param serializer the given serializer
         */        
        public SProject2SerializerFactory(Class javaType, QName xmlType, Serializer serializer){
            super(javaType, xmlType, serializer);
        }
        
        /**
         * Constructor
         * 
         * @param javaType the java type
         * @param xmlType the xml type
         */
        public SProject2SerializerFactory(Class javaType, QName xmlType) {
            // Builds its own SProject2Serializer for the given types, so callers of this
            // constructor need not supply one.
            super(javaType, xmlType, new SProject2Serializer(javaType, xmlType));
        }
        
        /**
         * @param javaType the java type
         * @param xmlType the xml type
         */
        public static SerializerFactory create(Class javaType, QName xmlType) {
            // Only the first call constructs the factory; later calls return it unchanged and
            // ignore their javaType and xmlType, so a second, different pair still gets the
            // factory built for the first.
            if (instance == null) {
        		instance = new SProject2SerializerFactory(javaType, xmlType);
            }

            return instance;
        }

    }

    public static class SProject2Deserializer extends SAsset2Serialization.SAsset2Deserializer {
        /**
         * Shared by every deserializer instance and filled once by the static block below; its
         * keys are the serializer's PARAM names.
         */
        private static Map targets = new HashMap();
        
        /**
         * Constructor
         * 
         * @param javaType the java type
         * @param xmlType the xml type
         */
        public SProject2Deserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        
    	public SProject2Deserializer(){
    		super();
    	}
        
    	/**
    	 * Supplies the empty object that the targets cast and fill as elements arrive.
    	 */
    	public Object getSObjectInstance() {
    	    return new SProject2();
    	}

        /**
         * Looks up the target in the superclass first, then in the project targets.
         */
        public Target getTarget(String name, Object value){
            // Base asset names are looked up first, so a name found there never reaches the
            // project map; the cast assumes both sources hold SoapTarget values.
            SoapTarget t = (SoapTarget)super.getTarget(name, value);
            if(t == null){
                t = (SoapTarget)targets.get(name);
            }
            // Whatever was found, or null when neither lookup knows the name, goes through
            // prepareSoapTarget with the incoming value.
            return prepareSoapTarget(t, value);
        }
        
        static {
            // Each target ignores a null value, so the field keeps its default: false for shared,
            // null for the two strings.
            targets.put(SProject2Serializer.PARAM_SHARED,
                            new SoapTarget()
                            {
                                public void set(Object value)
                                {
                                    if(value != null)
                                    {
                                        ((SProject2)getSoapObject()).setShared(((Boolean)value).booleanValue());
                                    }
                                }
                            }
                    );
            targets.put(SProject2Serializer.PARAM_INFOTEXT,
                            new SoapTarget()
                            {
                                public void set(Object value)
                                {
                                    if(value != null)
                                    {
                                        ((SProject2)getSoapObject()).setInfotext((String)value);
                                    }
                                }
                            }
                    );
           targets.put(SProject2Serializer.PARAM_DEFAULTSITEID,
                            new SoapTarget()
                            {
                                public void set(Object value)
                                {
                                    if(value != null)
                                    {
                                        ((SProject2)getSoapObject()).setDefaultsiteid((String)value);
                                    }
                                }
                            }
                    );
        };
    }
    
    public static class SProject2DeserializerFactory extends SAsset2Serialization.SAsset2DeserializerFactory {
        private static SProject2DeserializerFactory instance;
        
        /**
         * Constructor
         * 
         * @param javaType the java type
         * @param xmlType the xml type
         */
        public SProject2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        
        /**
         * Returns a new deserializer on every call, built with the no-argument constructor
         * whatever mechanismType is; the javaType and xmlType given to this factory are not passed
         * on.
         */
        public Deserializer getDeserializerAs(String mechanismType){
            return new SProject2Deserializer();
        }

        /**
         * Invoke factory SProject deserializer.
         * 
         * @param javaType the java type
         * @param xmlType the xml type
         */
        public static DeserializerFactory create(Class javaType, QName xmlType){
            // Same lazy singleton rule as the serializer factory: the first javaType and xmlType
            // win.
            if (instance == null){
                instance = new SProject2DeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }
        
}
