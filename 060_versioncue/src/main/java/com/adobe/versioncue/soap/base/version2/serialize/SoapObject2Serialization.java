/*
 * Provides the Axis serializer, deserializer and factories for the abstract version-2 SOAP object
 * type, which the SStatus2 classes extend. The factories are lazily created singletons. The
 * serializer writes no fields of its own and only turns pretty printing off. The deserializer
 * resolves element names first through its base class and then through its own static map, and it
 * refuses to create instances, leaving that to subclasses for concrete types.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SBaseDeserializer;
import com.adobe.versioncue.soap.base.serialize.SBaseDeserializerFactory;
import com.adobe.versioncue.soap.base.serialize.SBaseSerializer;
import com.adobe.versioncue.soap.base.serialize.SBaseSerializerFactory;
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

public class SoapObject2Serialization {
    public static class SoapObject2SerializerFactory extends SBaseSerializerFactory {
        /**
         * The first create call fixes the class and QName; later calls get the same factory
         * whatever they pass.
         */
        private static SoapObject2SerializerFactory instance;
        public SoapObject2SerializerFactory(Class clazz, QName type) {
            super(clazz,type,new SoapObject2Serializer(clazz, type));
        }

        public SoapObject2SerializerFactory(Class clazz, QName type, Serializer theSerializer) {
            super(clazz, type, theSerializer);
        }

      public static SerializerFactory create(Class clazz, QName type) {
        if(instance == null) instance = new SoapObject2SerializerFactory(clazz, type);
        return instance;      
      }
  
    }  
    public static class SoapObject2DeserializerFactory extends SBaseDeserializerFactory {
        private static SoapObject2DeserializerFactory instance;
        public SoapObject2DeserializerFactory(Class clazz, QName qName) {
            super(clazz, qName);
        }

        public Deserializer getDeserializerAs(String mechanismType) {
            // Always a new deserializer from the no-argument constructor; this factory's class and
            // QName are not passed to it.
            return new SoapObject2Deserializer();
        }

      public static DeserializerFactory create(Class clazz, QName type) {
        if(instance == null) instance = new SoapObject2DeserializerFactory(clazz, type);
        return instance;      
      }
  
    }
    public static class SoapObject2Serializer extends SBaseSerializer {    
      
        public SoapObject2Serializer(Class clazz, QName type) {
            super(clazz,type);
        }
        
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
            SoapObject2 soapObject2 = (SoapObject2)sObj;
            // Disables pretty printing on the shared context before subclasses write their fields,
            // since SStatus2Serializer calls this first.
            context.setPretty(false);
        }
    }
    public static class SoapObject2Deserializer extends SBaseDeserializer {
        /**
         * Name-to-target map consulted after the base class; it is static, so every instance
         * shares it.
         */
        private static Map targets = new HashMap();
        public SoapObject2Deserializer() {
        }

        public SoapObject2Deserializer(Class aJavaType, QName anXmlType) {
            super(aJavaType, anXmlType);
        }
  
      public Object getSObjectInstance() {

        // The abstract type has no instance to create, so a concrete subclass such as
        // SStatus2Deserializer overrides this.
        throw new UnsupportedOperationException("Never, never call this method for abstract SObjects. Please keep this in mind!");
      
      }
  
        public Target getTarget(String localName, Object sObj) {
          // A null from the base lookup falls through to targets, and the result goes through
          // prepareSoapTarget with sObj either way.
          SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
          if(t == null) t = (SoapTarget)targets.get(localName);
          return prepareSoapTarget(t, sObj);
        }
    }

}
