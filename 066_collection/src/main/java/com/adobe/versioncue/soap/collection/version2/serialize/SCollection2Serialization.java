/*
 * Axis serialization support for SCollection2. The serializer writes the inherited asset fields
 * and then an "assets" element. The deserializer creates an empty SCollection2 and routes each
 * incoming element name first to the inherited targets, then to its own table, where "assets"
 * stores the decoded array. Each factory keeps one shared instance built by its create method.
 */
package com.adobe.versioncue.soap.collection.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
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
 * Class containing the serialization subclass for all the classes
 * on the "collection asset" package. 
 */
public class SCollection2Serialization {

    /**
     * Collection asset SOAP serializer factory.
     * 
     * @see org.apache.axis.encoding.ser.BeanSerializer
     */
    public static class SCollection2SerializerFactory extends SAsset2Serialization.SAsset2SerializerFactory {
    	private static SCollection2SerializerFactory instance;
    	
        /**
         * Builds its own SCollection2Serializer for the given type. The three-argument constructor
         * lets subclasses pass a different serializer instead.
         */
        public SCollection2SerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new SCollection2Serializer(javaType, xmlType));
        }

        public SCollection2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        
        /**
         * Builds the instance on first use only. Later calls return that instance and ignore their
         * javaType and xmlType arguments.
         */
        public static SerializerFactory create(Class javaType, QName xmlType) {
        	if ( instance == null) instance = new SCollection2SerializerFactory(javaType, xmlType);
        	return instance;
        }
    }
    
    /**
     * Collection asset SOAP deserializer factory.
     * 
     * @see org.apache.axis.encoding.ser.BeanDeserializer
     */
    public static class SCollection2DeserializerFactory extends SAsset2Serialization.SAsset2DeserializerFactory {
    	private static SCollection2DeserializerFactory instance;
    	
        public SCollection2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        /**
         * Returns a new deserializer on every call, whatever the encoding style, so each
         * deserializer fills its own SCollection2.
         */
        public Deserializer getDeserializerAs(String encodingStyle) {
            return new SCollection2Deserializer();
        }
        
        /**
         * As with the serializer factory, only the first call's arguments are used.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType) {
        	if ( instance == null) instance = new SCollection2DeserializerFactory(javaType, xmlType);
        	return instance;
        }
    }
    
    /**
     * Collection asset SOAP serializer.
     *
     */
    public static class SCollection2Serializer extends SAsset2Serialization.SAsset2Serializer {

        // Constants
        public static final String PARAM_ASSETS = "assets"; //$NON-NLS-1$

        public SCollection2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SCollection2 scollection2 = (SCollection2) sObj;

            // Inherited asset fields are written before the assets element, so the element order
            // on the wire follows the class hierarchy.
            super.serializeObjects(context, scollection2);

            serializeObject(context, PARAM_ASSETS, scollection2.getAssets());
        }
        
    }
        

    /**
     * Collection asset SOAP deserializer.
     * 
     *
     */
    public static class SCollection2Deserializer extends SAsset2Serialization.SAsset2Deserializer {

    	/**
    	 * Shared by all instances and filled once in the static block. It maps an element name to
    	 * the target that stores that element's value.
    	 */
    	private static Map targets = new HashMap();

    	static {
            targets.put(SCollection2Serializer.PARAM_ASSETS, new SoapTarget() {
                public void set(Object value) {
                    // A null value leaves the assets field unchanged, so a nil element keeps the
                    // null a new SCollection2 starts with.
                    if (value != null) {
                        ((SCollection2)this.getSoapObject()).setAssets((ISAsset[])value);
                    }           
                }
            });
    	}
    	
    	public SCollection2Deserializer() {
    		super();
    	}
    	
        public SCollection2Deserializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }

        @Override
        public Object getSObjectInstance() {
            return new SCollection2();
        }

        @Override
        public Target getTarget(String localName, Object sObj) {
            // Inherited names take precedence; the local table is consulted only when the
            // superclass returns null. The chosen target, which may still be null, is passed with
            // sObj to prepareSoapTarget.
            SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
            if (t == null) {
                t = (SoapTarget)targets.get(localName);
            }
            return prepareSoapTarget(t, sObj);
        }
    }

}
