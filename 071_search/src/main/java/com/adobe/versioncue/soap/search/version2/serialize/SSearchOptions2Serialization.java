package com.adobe.versioncue.soap.search.version2.serialize;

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

/**
 * Axis factories, serializer and deserializer for SSearchOptions2. Element names come from the
 * PARAM_ constants shared by both directions.
 */
public class SSearchOptions2Serialization {

	public static class SSearchOptions2SerializerFactory extends
			SoapObject2Serialization.SoapObject2SerializerFactory {

		/**
		 * Singleton instance of this factory
		 */
		private static SSearchOptions2SerializerFactory instance;

		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SSearchOptions2SerializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType, new SSearchOptions2Serializer(javaType,
					xmlType));
		}

		/**
		 * @param javaType
		 * @param xmlType
		 * @param serializer
		 */
		public SSearchOptions2SerializerFactory(Class javaType, QName xmlType,
				Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		/**
		 * @param javaType
		 * @param xmlType
		 * @return A singleton instance of this object.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType) {
			// The first call's javaType and xmlType are kept; later calls return that instance
			// unchanged.
			if (instance == null) {
				instance = new SSearchOptions2SerializerFactory(javaType,
						xmlType);
			}
			return instance;
		}
	}

	/**
	 * Deserializer factory for SSearchOptions2 object
	 */
	public static class SSearchOptions2DeserializerFactory extends
			SoapObject2Serialization.SoapObject2DeserializerFactory {

		private static SSearchOptions2DeserializerFactory instance;

		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SSearchOptions2DeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * @return the deserializer
		 */
		public Deserializer getDeserializerAs(String encodingStyle) {
			// encodingStyle is ignored, and each call returns a new deserializer built without
			// javaType or xmlType.
			return new SSearchOptions2Deserializer();
		}

		/**
		 * @param javaType
		 * @param xmlType
		 * @return a singleton object of this factory
		 */
		public static DeserializerFactory create(Class javaType, QName xmlType) {

			// Only the first call's arguments are used.
			if (instance == null) {
				instance = new SSearchOptions2DeserializerFactory(javaType,
						xmlType);
			}
			return instance;
		}
	}

	/**
	 * Serializer for SSearchOptions2 object
	 */
	public static class SSearchOptions2Serializer extends
			SoapObject2Serialization.SoapObject2Serializer {

		/**
		 * name of the includeversions element
		 */
		public static final String PARAM_INCLUDEVERSIONS = "includeversions";

		/**
		 * name of the includedeleted element
		 */
		public static final String PARAM_INCLUDEDELETED = "includedeleted";

		/**
		 * name of the async element
		 */
		public static final String PARAM_ASYNC = "async";

		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SSearchOptions2Serializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * {@inheritDoc}
		 */
		protected void serializeObjects(SerializationContext context, Object sObj)
				throws IOException {

			SSearchOptions2 ssearchoptions2 = (SSearchOptions2) sObj;

			// Base fields come first. Each flag is then always passed as a non-null Boolean, so
			// all three elements are written even when false.
			super.serializeObjects(context, ssearchoptions2);
			serializeObject(context, PARAM_INCLUDEVERSIONS, ssearchoptions2
					.getIncludeversions() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(context, PARAM_INCLUDEDELETED, ssearchoptions2
					.getIncludedeleted() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(context, PARAM_ASYNC, ssearchoptions2.getAsync()
					? Boolean.TRUE : Boolean.FALSE);
		}
	}

	/**
	 * Deserializer for SSearchOptions2 object
	 */
	public static class SSearchOptions2Deserializer extends
			SoapObject2Serialization.SoapObject2Deserializer {

		/**
		 * targets for deserialization
		 */
		private static Map targets = new HashMap();

		static {
			// One static name-to-target map shared by every instance.
			targets.put(
					SSearchOptions2Serializer.PARAM_INCLUDEVERSIONS,
					new SoapTarget() {
						public void set(Object value) {
							// A null value keeps the flag false. A non-Boolean value throws
							// ClassCastException.
							if (value != null) {
								((SSearchOptions2) getSoapObject())
										.setIncludeversions(((Boolean) value)
												.booleanValue());
							}
						}
					});

			targets.put(
					SSearchOptions2Serializer.PARAM_INCLUDEDELETED,
					new SoapTarget() {
						public void set(Object value) {
							if (value != null) {
								((SSearchOptions2) getSoapObject())
										.setIncludedeleted(((Boolean) value)
												.booleanValue());
							}
						}
					});

			targets.put(
					SSearchOptions2Serializer.PARAM_ASYNC,
					new SoapTarget() {
						public void set(Object value) {
							if (value != null) {
								((SSearchOptions2) getSoapObject())
										.setAsync(((Boolean) value)
												.booleanValue());
							}
						}
					});

		};

		/**
		 * Construct an empty deserializer.
		 */
		public SSearchOptions2Deserializer() {
			super();
		}

		/**
		 * Construct a simple deserializer.
		 * 
		 * @param javaType
		 * @param xmlType
		 */
		public SSearchOptions2Deserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * @return a SSearchOptions2
		 */
		public Object getSObjectInstance() {
			return new SSearchOptions2();
		}

		/**
		 * @return the target to cast a value at
		 */
		public Target getTarget(String localName, Object sObj) {
			// Base targets take precedence. The local map is used only when the base returns null,
			// and a null t still goes to prepareSoapTarget.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);
		}
	}
}
