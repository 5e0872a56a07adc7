/*
 * Axis serializer and deserializer factories for GLEncoding. On output, base SOAP fields are
 * written, then "escaping" and "encoding". On input, each named element is routed to a SoapTarget
 * that calls the setter on the GLEncoding being built.
 */
package com.adobe.versioncue.soap.golive.version2.serialize;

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

public class GLEncodingSerialization {
	public static class GLEncodingSerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory {
        private static GLEncodingSerializerFactory instance = null;
        public GLEncodingSerializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType, new GLEncodingSerializer(javaType, xmlType));
        }
    
        public GLEncodingSerializerFactory(Class javaType, QName xmlType, Serializer ser) {
            super (javaType, xmlType, ser);
        }
    
        /**
         * Lazily creates one shared factory. The first call's javaType and xmlType are kept, and
         * later calls return that instance and ignore their arguments.
         */
        static public SerializerFactory create(Class javaType, QName xmlType) {
            if( instance == null) {
                instance = new GLEncodingSerializerFactory(javaType, xmlType); 
            }    
            return instance;
        }
    }

	public static class GLEncodingDeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory {
        private static GLEncodingDeserializerFactory instance = null;
    
        public GLEncodingDeserializerFactory(Class javaType, QName xmlType) {
            super(javaType, xmlType);
        }
    
        /**
         * Returns a new deserializer on every call, whatever mechanismType is, built with the
         * no-argument constructor.
         */
        public Deserializer getDeserializerAs(String mechanismType) {
            return new GLEncodingDeserializer();
        }
    
        /**
         * Same lazy single instance as the serializer factory: later arguments are ignored.
         */
        static public DeserializerFactory create(Class javaType, QName xmlType) {
            if( instance == null) {
                instance = new GLEncodingDeserializerFactory(javaType, xmlType);
            }
            return instance;
        }
    }

	public static class GLEncodingSerializer extends SoapObject2Serialization.SoapObject2Serializer {
        public static final String PARAM_ESCAPING = "escaping";
        public static final String PARAM_ENCODING = "encoding";

		public GLEncodingSerializer(Class javaType,
                                    QName xmlType)
        {
			super(javaType,xmlType);
		}

		/**
		 * Writes base fields first, then escaping, then encoding. With a null encoding, null is
		 * passed to serializeObject.
		 */
		protected void serializeObjects(SerializationContext ctx, Object obj) throws IOException {
            GLEncoding theObject = (GLEncoding) obj;
			super.serializeObjects(ctx, theObject);
            // The primitive flag is boxed to a Boolean so it can be passed as an object value.
            serializeObject(ctx, PARAM_ESCAPING, ((theObject.getEscaping())? Boolean.TRUE : Boolean.FALSE));
            serializeObject(ctx, PARAM_ENCODING, theObject.getEncoding());
		}
    }

	public static class GLEncodingDeserializer extends SoapObject2Serialization.SoapObject2Deserializer {
        /**
         * Static map shared by all deserializer instances, keyed by element name. Each target
         * writes into the object returned by getSoapObject.
         */
        private static Map targets = new HashMap();

        static {
            targets.put("escaping", new SoapTarget() {
                public void set(Object arg0) {
                    // A null value is skipped, so the field keeps its default, false. A non-null
                    // value must be a Boolean or the cast fails.
                    if (arg0 != null)
                        ((GLEncoding)getSoapObject()).setEscaping(((Boolean)arg0).booleanValue()); 
                }

            });
            targets.put("encoding", new SoapTarget() {
                public void set(Object arg0) {
                    // A null value leaves the encoding at its default, null.
                    if (arg0 != null)
                        ((GLEncoding)getSoapObject()).setEncoding((String)arg0); 
                }

            });
        }

        public GLEncodingDeserializer() {
            super();
        }

		public GLEncodingDeserializer(Class javaType, QName xmlType) {
			super(javaType,xmlType);
		}

        /**
         * Supplies the empty GLEncoding that the targets above fill in.
         */
        public Object getSObjectInstance() {
            return new GLEncoding();
        }

        public Target getTarget(String namespace, Object soapObject) {
            SoapTarget target;
			// Targets from the base class take precedence. The local map is checked only when the
			// base returns null, with namespace used as the key. prepareSoapTarget then binds the
			// chosen target to soapObject.
			target = (SoapTarget) super.getTarget(namespace, soapObject);
            if (target == null)
                target = (SoapTarget) targets.get(namespace);
			return prepareSoapTarget(target, soapObject);
		}
    }

}
