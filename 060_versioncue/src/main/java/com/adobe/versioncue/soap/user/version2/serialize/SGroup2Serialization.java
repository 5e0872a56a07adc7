/*
 * Writes and reads SGroup2 objects as SOAP elements through Axis. The serializer emits the
 * superclass's elements and then "name" and "id"; the deserializer resolves each incoming element
 * first through the superclass and then through its own table of setters keyed by the same names.
 * The two factories hand these to the Axis type mapping, and each caches the first factory it
 * creates.
 */
package com.adobe.versioncue.soap.user.version2.serialize;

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

/**
 * SOAP serializer, deserializer and their factories for <code>SGroup2</code>.
 */
public class SGroup2Serialization {

	public static class SGroup2Serializer extends
			SSerializableStatus2Serialization.SSerializableStatus2Serializer {

		/**
		 * These names are used both for writing and for looking up setters when reading, so
		 * renaming one changes the wire format in both directions at once.
		 */
		public static final String PARAM_NAME = "name";
		public static final String PARAM_ID = "id";

		public SGroup2Serializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		protected void serializeObjects(SerializationContext context,
				Object object) throws IOException {

			SGroup2 sobject = (SGroup2) object;

			// Superclass elements are written first, so they come before name and id in the
			// output.
			super.serializeObjects(context, sobject);

			serializeObject(context, PARAM_NAME, sobject.getName());
			serializeObject(context, PARAM_ID, sobject.getId());

		}

	}

	public static class SGroup2Deserializer extends
			SSerializableStatus2Serialization.SSerializableStatus2Deserializer {

		// element name -> setter on the deserialized SGroup2
		private final static Map targets = new HashMap();
		static {
			// A null value is ignored, so an element that arrives without content leaves the field
			// at its current value, null for a fresh object.
			targets.put(SGroup2Serializer.PARAM_NAME, new SoapTarget() {
				public void set(final Object value) {
					if (value != null)
						((SGroup2) getSoapObject()).setName((String) value);
				}
			});
			targets.put(SGroup2Serializer.PARAM_ID, new SoapTarget() {
				public void set(final Object value) {
					if (value != null)
						((SGroup2) getSoapObject()).setId((String) value);
				}
			});
		}

		public SGroup2Deserializer() {
			super();
		}

		public SGroup2Deserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * Gives the empty object that the table's setters fill while the message is read.
		 */
		public Object getSObjectInstance() {
			return new SGroup2();
		}

		public Target getTarget(String localName, Object target) {
			// The superclass is asked first, so an element name it handles is never routed to this
			// class's table.
			SoapTarget t = (SoapTarget) super.getTarget(localName, target);
			if (t == null)
				t = (SoapTarget) targets.get(localName);
			return prepareSoapTarget(t, target);
		}
	}

	public static class SGroup2SerializerFactory extends
			SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {

		private static SGroup2SerializerFactory instance = null;

		public SGroup2SerializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType, new SGroup2Serializer(javaType, xmlType));
		}

		public SGroup2SerializerFactory(Class javaType, QName xmlType,
				Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		/**
		 * The first call's javaType and xmlType fix the cached factory; later calls return that
		 * same instance whatever arguments they pass.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType) {
			if (instance == null)
				instance = new SGroup2SerializerFactory(javaType, xmlType);
			return instance;
		}
	}

	public static class SGroup2DeserializerFactory extends
			SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {

		private static SGroup2DeserializerFactory instance = null;

		public SGroup2DeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * The argument is ignored; each call returns a new deserializer built without a type or
		 * QName.
		 */
		public Deserializer getDeserializerAs(String s) {
			return new SGroup2Deserializer();
		}

		public static DeserializerFactory create(Class javaType, QName xmlType) {
			if (instance == null)
				instance = new SGroup2DeserializerFactory(javaType, xmlType);
			return instance;
		}
	}
}
