/*
 * Converts SStatus2 status objects to and from SOAP through Axis by extending the version-2
 * SoapObject2 serializer, deserializer and their factories. When writing, the serializer lets its
 * parent run first and then writes seven named fields. When reading, the deserializer creates an
 * empty SStatus2 and routes each child element by name to a setter held in a static map. The
 * PARAM_ name constants are the shared contract: each is both the element name written and the key
 * looked up when reading, so renaming one side alone would drop that field on a round trip.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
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

public class SStatus2Serialization {	
    public static class SStatus2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory {    
      /**
       * Built lazily and shared by every create call; the class and QName of the first call fix
       * it, and later arguments are ignored.
       */
      private static SStatus2SerializerFactory instance;
        public SStatus2SerializerFactory(Class clazz, QName type) {
            super(clazz,type,new SStatus2Serializer(clazz, type));
        }

        public SStatus2SerializerFactory(Class clazz, QName type, Serializer theSerializer) {
            super(clazz, type, theSerializer);
        }

      public static SerializerFactory create(Class clazz, QName type) {
        if(instance == null) instance = new SStatus2SerializerFactory(clazz, type);
        return instance;      
      }
  
    }
  
    public static class SStatus2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory {
        private static SStatus2DeserializerFactory instance;
        public SStatus2DeserializerFactory(Class clazz, QName qName) {
            super(clazz, qName);
        }

        public Deserializer getDeserializerAs(String mechanismType) {
            // Returns a fresh deserializer on each call, built with the no-argument constructor,
            // so mechanismType and this factory's class and QName are not passed on.
            return new SStatus2Deserializer();
        }

      public static DeserializerFactory create(Class clazz, QName type) {
        if(instance == null) instance = new SStatus2DeserializerFactory(clazz, type);
        return instance;      
      }
  
    }
  
    public static class SStatus2Serializer extends SoapObject2Serialization.SoapObject2Serializer {    
        /**
         * These element names are used both by serializeObjects when writing and as keys of the
         * deserializer's targets map.
         */
        public final static String PARAM_SUBOBJECTS = "subobjects";
        public final static String PARAM_SUBERRORCODE = "suberrorcode";
        public final static String PARAM_MODULNAME = "modulname";
        public final static String PARAM_EXCEPTION = "exception";
        public final static String PARAM_ERRORMESSAGE = "errormessage";
        public final static String PARAM_ERRORCODE = "errorcode";
        public final static String PARAM_CATEGORY = "category";
        
        public SStatus2Serializer(Class clazz, QName type) {
            super(clazz,type);
        }
      
        protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
              SStatus2 sStatus2 = (SStatus2)sObj;
            // The parent writes first, which also switches pretty printing off, so the status
            // fields come after any parent output.
            super.serializeObjects(context,sStatus2);
            
        
          serializeObject(context, PARAM_SUBOBJECTS, sStatus2.getSubobjects());
          // Int fields are boxed to Integer for serializeObject, and the matching targets cast
          // back with intValue(); for example, errorcode 5 goes out as Integer 5 and is set back
          // as 5.
          serializeObject(context, PARAM_SUBERRORCODE, new Integer(sStatus2.getSuberrorcode()));
          serializeObject(context, PARAM_MODULNAME, sStatus2.getModulname());
          serializeObject(context, PARAM_EXCEPTION, sStatus2.getException());
          serializeObject(context, PARAM_ERRORMESSAGE, sStatus2.getErrormessage());
          serializeObject(context, PARAM_ERRORCODE, new Integer(sStatus2.getErrorcode()));
          serializeObject(context, PARAM_CATEGORY, sStatus2.getCategory());
        
                }
    }

  
    public static class SStatus2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer {
        /**
         * Shared by all instances and filled once in the static block; maps each element name to a
         * target that writes the decoded value into the SStatus2.
         */
        private static Map targets = new HashMap();
    
    static {
          targets.put(SStatus2Serializer.PARAM_SUBOBJECTS ,new SoapTarget() {
              public void set(Object value) {
                // Every target skips null values, so an absent or nil element leaves that field as
                // the new SStatus2 had it.
                if(value != null) {
                  ISoapObject[] s = new ISoapObject[((Object[])value).length];
                  // Decoded arrays arrive as Object[]; copying them into an ISoapObject[] of the
                  // same length (say 3 into 3) gives the type setSubobjects needs, and
                  // System.arraycopy throws ArrayStoreException if an element is not an
                  // ISoapObject.
                  System.arraycopy(value, 0, s, 0, s.length);
                  value = s;
                  ((SStatus2)getSoapObject()).setSubobjects((ISoapObject[])value);
                }
              }
            });
          targets.put(SStatus2Serializer.PARAM_SUBERRORCODE ,new SoapTarget() {
              public void set(Object value) {
                if(value != null) ((SStatus2)getSoapObject()).setSuberrorcode(((java.lang.Integer)value).intValue());
              }
            });
          targets.put(SStatus2Serializer.PARAM_MODULNAME ,new SoapTarget() {
              public void set(Object value) {
                if(value != null) ((SStatus2)getSoapObject()).setModulname((java.lang.String)value);
              }
            });
          targets.put(SStatus2Serializer.PARAM_EXCEPTION ,new SoapTarget() {
              public void set(Object value) {
                if(value != null) ((SStatus2)getSoapObject()).setException((java.lang.String)value);
              }
            });
          targets.put(SStatus2Serializer.PARAM_ERRORMESSAGE ,new SoapTarget() {
              public void set(Object value) {
                if(value != null) ((SStatus2)getSoapObject()).setErrormessage((java.lang.String)value);
              }
            });
          targets.put(SStatus2Serializer.PARAM_ERRORCODE ,new SoapTarget() {
              public void set(Object value) {
                if(value != null) ((SStatus2)getSoapObject()).setErrorcode(((java.lang.Integer)value).intValue());
              }
            });
          targets.put(SStatus2Serializer.PARAM_CATEGORY ,new SoapTarget() {
              public void set(Object value) {
                if(value != null) ((SStatus2)getSoapObject()).setCategory((java.lang.String)value);
              }
            });
    
    }
    
        public SStatus2Deserializer() {
        }

        public SStatus2Deserializer(Class aJavaType, QName anXmlType) {
            super(aJavaType, anXmlType);
        }
   
      public Object getSObjectInstance() {
        // Each deserialization starts from an empty SStatus2 that the targets then fill.
        return new SStatus2();
      }
  
        public Target getTarget(String localName, Object sObj) {
          // The parent chain is asked first, and this class's map is used only when that yields
          // null, so a name known higher up wins over the same name here; the chosen target is
          // then bound to sObj by prepareSoapTarget.
          SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
          if(t == null) t = (SoapTarget)targets.get(localName);
          return prepareSoapTarget(t, sObj);
        }

    }
}
