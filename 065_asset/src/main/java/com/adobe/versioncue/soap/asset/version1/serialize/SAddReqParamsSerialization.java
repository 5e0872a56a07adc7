/*
 * Converts SAddReqParams to and from SOAP elements named path, mimetype, locktoken and content,
 * building on the SoapObject serialization classes. The factories hand out cached instances that
 * supply this serializer and deserializer. The serializer writes the parent's fields and then the
 * four elements. The deserializer creates an SAddReqParams and routes each incoming element to a
 * setter through a name-keyed table.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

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

public class SAddReqParamsSerialization {

	public static class SAddReqParamsDeserializerFactory extends SoapObjectSerialization.SoapObjectDeserializerFactory {
			
		private static SAddReqParamsDeserializerFactory instance;
		
		public SAddReqParamsDeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}
	
		public Deserializer getDeserializerAs(String mechanismType) { return new SAddReqParamsDeserializer(); }
		
		/**
		 * Lazily creates one shared factory; the types passed in the first call stay in effect for
		 * every later call.
		 */
		public static DeserializerFactory create(Class javaType, QName xmlType) {
			if (instance == null) {
				instance = new SAddReqParamsDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}
		
	public static class SAddReqParamsSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory {
	
		private static SAddReqParamsSerializerFactory instance;
		
		public SAddReqParamsSerializerFactory(Class javaType, QName xmlType) {
			// The two-argument constructor wires in this class's serializer, while the
			// three-argument one lets a subclass factory, such as the localpath one, pass its own.
			super(javaType, xmlType, new SAddReqParamsSerializer(javaType, xmlType));
		}
	
		public SAddReqParamsSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
			super(javaType, xmlType, serializer);
		}
	
		public static SerializerFactory create(Class javaType, QName xmlType) {
			if (instance == null) {
				instance = new SAddReqParamsSerializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}
		
	public static class SAddReqParamsSerializer extends SoapObjectSerialization.SoapObjectSerializer{
		public static final String PARAM_PATH = "path";
		public static final String PARAM_MIMETYPE = "mimetype";
		public static final String PARAM_LOCKTOKEN = "locktoken";
		public static final String PARAM_CONTENT = "content";

		public SAddReqParamsSerializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
			
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
			
			SAddReqParams saddreqparams = (SAddReqParams) sObj;
			// The parent writes its fields first, then the four elements follow in the order path,
			// mimetype, locktoken, content, each under its PARAM_ name.
			super.serializeObjects(context, saddreqparams);
			serializeObject(context, PARAM_PATH, saddreqparams.getPath());
			serializeObject(context, PARAM_MIMETYPE, saddreqparams.getMimetype());
			serializeObject(context, PARAM_LOCKTOKEN, saddreqparams.getLocktoken());
			serializeObject(context, PARAM_CONTENT, saddreqparams.getContent());
			
		}
		
	}//SAddReqParamsSerializer

	
	public static class SAddReqParamsDeserializer extends SoapObjectSerialization.SoapObjectDeserializer{
		public SAddReqParamsDeserializer() { }
		public SAddReqParamsDeserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}
	
		/**
		 * Static, so every deserializer shares one table built at class load. Its keys are the
		 * serializer's constants, which keeps the names read and written in step.
		 */
		private static Map targets = new HashMap();
		static {
			SoapTarget t;
			t = new SoapTarget() {
				public void set(Object value) {
					// Null values are skipped, so a nil element leaves the field at its current
					// value; a value of any type other than String fails the cast.
					if (value != null)
					((SAddReqParams)getSoapObject()).setPath((String)value);
				}
			};
			targets.put(SAddReqParamsSerializer.PARAM_PATH, t);
			t = new SoapTarget() {
				public void set(Object value) {
					if (value != null)
					((SAddReqParams)getSoapObject()).setMimetype((String)value);
				}
			};
			targets.put(SAddReqParamsSerializer.PARAM_MIMETYPE, t);
			t = new SoapTarget() {
				public void set(Object value) {
					if (value != null)
					((SAddReqParams)getSoapObject()).setLocktoken((String)value);
				}
			};
			targets.put(SAddReqParamsSerializer.PARAM_LOCKTOKEN, t);

			t = new SoapTarget() {
				public void set(Object value) {
					// Content must arrive as a Binary, or the cast throws ClassCastException.
					if(value != null) {
						((SAddReqParams)getSoapObject()).setContent((Binary)value);
					}
				}
			};
			targets.put(SAddReqParamsSerializer.PARAM_CONTENT, t);

				
		}
	
		/**
		 * The localpath deserializer overrides this so the same targets fill the subclass
		 * instance.
		 */
		public Object getSObjectInstance() { return new SAddReqParams(); }
	
		public Target getTarget(String localName, Object sObj) {
			// Names mapped by the SoapObject deserializer take priority over this table; when
			// neither resolves a name, prepareSoapTarget receives null.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}	
			return prepareSoapTarget(t, sObj);
		}
	}
}
