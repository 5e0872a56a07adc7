/*
 * Supplies the Axis serializer, deserializer and their factories for SServerDetails2. Writing
 * emits the base SoapObject2 fields and then five named child elements. For reading,
 * getSObjectInstance supplies a new SServerDetails2, and each child element is routed by local
 * name to a shared static target that calls the matching setter. The element names the serializer
 * writes are the same keys the deserializer looks up, so both sides must change together. Each
 * factory keeps the first instance it creates and returns it from every later create.
 */
package com.adobe.versioncue.soap.service.version2.serialize;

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

public class SServerDetails2Serialization {
	
    /*
     * The deserializer
     */
    public static class SServerDetails2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer {
    	
     	/**
     	 * Static and shared by every deserializer instance; filled once when the class
     	 * initializes, keyed by element local name.
     	 */
     	private static Map targets;
    	
    	public SServerDetails2Deserializer() {
    		
    	}
    	
    	/*
    	 * The targets for the deserialization
    	 */
    	static 
    	{
    		targets = new HashMap();
    		targets.put("serverversion", new SoapTarget() {
	            public void set(Object value) {
	                // A null value is skipped, so a nil element leaves the field at its previous
	                // value, which is null on a new object; every target here works the same way.
	                if(value != null)
	                    ((SServerDetails2) getSoapObject()).setServerversion((String) value);
	             }
    		});
    		targets.put("servername", new SoapTarget() {
	            public void set(Object value) {
	                if(value != null)
	                    ((SServerDetails2) getSoapObject()).setServername((String) value);
	             }
    		});
    		// Expects the deserialized value to already be a String array; any other type throws
    		// ClassCastException.
    		targets.put("serverips", new SoapTarget() {
	            public void set(Object value) {
	                if(value != null)
	                    ((SServerDetails2) getSoapObject()).setServerips((String[]) value);
	             }
    		});
    		targets.put("serverid", new SoapTarget() {
	            public void set(Object value) {
	                if(value != null)
	                    ((SServerDetails2) getSoapObject()).setServerid((String) value);
	             }
    		});
    		targets.put("buildversion", new SoapTarget() {
	            public void set(Object value) {
	                if(value != null)
	                    ((SServerDetails2) getSoapObject()).setBuildversion((String) value);
	             }
    		});
    	}
    	
    	 public SServerDetails2Deserializer(Class javaType,QName xmlType) {
         	 super(javaType,xmlType);
         }

        public Object getSObjectInstance() {
            return new SServerDetails2();
        }

        /**
         * The base class is asked first, so its element names win over this map; an unknown name
         * passes null on to prepareSoapTarget.
         */
        public Target getTarget(String localName, Object sObj) {
        	SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
        	if (t == null)
        		t = (SoapTarget) targets.get(localName);
            return prepareSoapTarget(t, sObj);
        }
    }
    
    public static class SServerDetails2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory {

    	/**
    	 * Shared across all create calls, whatever their arguments.
    	 */
    	private static SServerDetails2DeserializerFactory instance;
        public SServerDetails2DeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        
        /**
         * Example: create(A, q1) then create(B, q2) returns the same factory, built for A and q1;
         * the second pair is ignored.
         */
        public static DeserializerFactory create(Class javaType, QName xmlType) {
        	 if(instance == null)
        	 {
        		 instance = new SServerDetails2DeserializerFactory(javaType,xmlType);
        	 }        
        	 return instance;
         }
        
        /**
         * The mechanism argument is ignored; each call builds a new deserializer through the
         * no-argument constructor, which skips javaType and xmlType.
         */
        public Deserializer getDeserializerAs(String mechanism) {
            return new SServerDetails2Deserializer();
        }
    }
    
    public static class SServerDetails2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory {

        private static SServerDetails2SerializerFactory instance;
        
        public SServerDetails2SerializerFactory(Class javaType, QName xmlType) {
            // Builds its own SServerDetails2Serializer for the same type pair.
            super(javaType, xmlType, new SServerDetails2Serializer(javaType, xmlType));
        }
        
        public SServerDetails2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
            super(javaType, xmlType, serializer);
        }
        
        /**
         * Follows the same single-instance rule as the deserializer factory: the arguments only
         * matter on the first call.
         */
        public static SerializerFactory create(Class javaType, QName xmlType)
        {
	        if(instance == null)
	        {
	        	instance = new SServerDetails2SerializerFactory(javaType,xmlType);
	        }        
	        return instance;
        }
    }

    public static class SServerDetails2Serializer extends SoapObject2Serialization.SoapObject2Serializer {
        
        public SServerDetails2Serializer(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
        /**
         * These element names match the keys of the deserializer's targets map.
         */
        public static final String PARAM_SERVERVERSION = "serverversion";
        public static final String PARAM_SERVERNAME = "servername";
        public static final String PARAM_SERVERIPS = "serverips";
        public static final String PARAM_SERVERID = "serverid";
        public static final String PARAM_BUILDVERSION = "buildversion";
        
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SServerDetails2 serverDetails2 = (SServerDetails2) sObj;
            // Base fields are written first, then the five fields in this fixed order; values are
            // passed even when null.
            super.serializeObjects(context, serverDetails2);
            serializeObject(context, PARAM_SERVERVERSION, serverDetails2.getServerversion());
            serializeObject(context, PARAM_SERVERNAME, serverDetails2.getServername());
            serializeObject(context, PARAM_SERVERIPS, serverDetails2.getServerips());
            serializeObject(context, PARAM_SERVERID, serverDetails2.getServerid());
            serializeObject(context, PARAM_BUILDVERSION, serverDetails2.getBuildversion());
        }
    }

    
}
