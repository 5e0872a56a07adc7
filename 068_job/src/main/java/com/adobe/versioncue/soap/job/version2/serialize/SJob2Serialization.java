/*
 * Supplies the Axis serializer and deserializer machinery for SJob2. The serializer factory wraps
 * an SJob2Serializer, which writes the inherited status fields and then the result and id
 * elements. The deserializer factory hands out a new SJob2Deserializer per request. That
 * deserializer creates an empty SJob2 and routes each incoming element name to a setter, checking
 * the parent's targets before its own map. Each factory keeps one shared instance made by its
 * create method.
 */
package com.adobe.versioncue.soap.job.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization;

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

public class SJob2Serialization {

	public static class SJob2SerializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {

		private static SJob2SerializerFactory instance;

		public SJob2SerializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType, new SJob2Serializer(javaType, xmlType));
		}

		public SJob2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		public static SerializerFactory create(Class javaType, QName xmlType) {
			// The first call's javaType and xmlType fix the shared factory; later calls with other
			// arguments get that same instance back.
			if (SJob2SerializerFactory.instance == null) {
				SJob2SerializerFactory.instance = new SJob2SerializerFactory(javaType, xmlType);
			}
			return SJob2SerializerFactory.instance;
		}

	}

	public static class SJob2DeserializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {

		private static SJob2DeserializerFactory instance;

		public SJob2DeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		public Deserializer getDeserializerAs(String mechanismType) {
			return new SJob2Deserializer();
		}

		public static DeserializerFactory create(Class javaType, QName xmlType) {
			if (SJob2DeserializerFactory.instance == null) {
				SJob2DeserializerFactory.instance = new SJob2DeserializerFactory(javaType, xmlType);
			}
			return SJob2DeserializerFactory.instance;
		}

	}

	public static class SJob2Serializer extends SSerializableStatus2Serialization.SSerializableStatus2Serializer {
		public static final String PARAM_RESULT = "result";

		public static final String PARAM_ID = "id";

		public SJob2Serializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
			SJob2 sjob2 = ((SJob2) sObj);
			super.serializeObjects(context, sjob2);
			serializeObject(context, PARAM_RESULT, sjob2.getResult());
			// The id is boxed as an Integer for serializeObject, and the id target below casts it
			// back from Integer.
			serializeObject(context, PARAM_ID, new Integer(sjob2.getId()));
			
		}

	}

	public static class SJob2Deserializer extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer {
		/**
		 * Shared by every deserializer instance and filled once in the static block; its keys are
		 * the element names the serializer writes.
		 */
		private static Map targets = new HashMap();

		static {
			targets.put(SJob2Serializer.PARAM_RESULT, new SoapTarget() {
				public void set(Object value) {
					// A null value leaves the field untouched, so a missing result stays null and
					// a missing id stays 0.
					if (value != null) {
						((SJob2) getSoapObject()).setResult(value);
					}
				}
			});
			targets.put(SJob2Serializer.PARAM_ID, new SoapTarget() {
				public void set(Object value) {
					if (value != null) {
						((SJob2) getSoapObject()).setId(((Integer) value).intValue());
					}
				}
			});
		}

		public SJob2Deserializer() {
			super();
		}

		public SJob2Deserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		public Object getSObjectInstance() {
			return new SJob2();
		}

		public Target getTarget(String localName, Object sObj) {
			// Names known to the status superclass win, and only unknown names fall back to result
			// and id here; a name found in neither passes null to prepareSoapTarget.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);
		}
	}

}
