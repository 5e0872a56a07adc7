/*
 * Converts SFileTransferExecution2 objects to and from SOAP XML for Axis, adding one soapId
 * element to the fields that the version 2 status base classes handle. On input, the deserializer
 * asks its base class for a target for each element name first. It falls back to a static map from
 * name to target only when the base returns none. On output, the serializer writes the base fields
 * and then soapId, so the order of the two steps sets the element order. Each factory class keeps
 * one shared instance, built from the javaType and xmlType of the first create call.
 */
package com.adobe.versioncue.soap.imexport.version2.serialize;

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
 * SFileTransferExecution2 SOAP Serialization
 */
public class SFileTransferExecution2Serialization {

	/**
	 * Deserialize the object
	 */
	public static class SFileTransferExecution2Deserializer extends
	        SSerializableStatus2Serialization.SSerializableStatus2Deserializer {

		// Collection of targets for this class
		private static Map targets = new HashMap();

		/**
		 * Constructor for the deserializer.
		 */
		public SFileTransferExecution2Deserializer() {
			// SFileTransferExecution2DeserializerFactory.getDeserializerAs uses this no-argument
			// form, so the base gets no Java or XML type.
			super();
		}

		public SFileTransferExecution2Deserializer(final Class javaType,
		        final QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * Gives the deserializer a new, empty SFileTransferExecution2 to fill; the soapId target
		 * casts the object it writes to this type.
		 */
		public Object getSObjectInstance() {
			return new SFileTransferExecution2();
		}

		/**
		 * Get the target for a particular element defined in this class
		 * (soapId)
		 */
		public Target getTarget(final String localName, final Object sObj) {
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null) {
				// The local map is reached only when the base has no target for the name. A name
				// found in neither place leaves t null, and prepareSoapTarget still receives that
				// null.
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);
		}

		static {
			// soapId
			targets.put("soapId", new SoapTarget() {

				// The static block runs once at class load, so this single target object in the
				// shared map serves every deserializer instance.
				public void set(final Object value) {
					// A null value leaves soapId unchanged, which is null on a new object.
					if (value != null) {
						((SFileTransferExecution2) getSoapObject())
						        .setSoapId((String) value);
					}
				}
			});
		}

	}

	/**
	 * Serialize the object
	 */
	public static class SFileTransferExecution2Serializer extends
	        SSerializableStatus2Serialization.SSerializableStatus2Serializer {

		/**
		 * This element name must match the "soapId" key in the deserializer's target map so that
		 * serialized data reads back into the same field.
		 */
		public static final String PARAM_SOAPID = "soapId"; //$NON-NLS-1$

		public SFileTransferExecution2Serializer(final Class javaType,
		        final QName xmlType) {
			super(javaType, xmlType);
		}

		protected void serializeObjects(final SerializationContext context,
		        final Object sObj) throws IOException {
			final SFileTransferExecution2 sfiletransferexecution2 = (SFileTransferExecution2) sObj;

			// The base fields must be written before soapId so the element order in the XML stays
			// fixed.
			super.serializeObjects(context, sfiletransferexecution2);

			// soapId
			serializeObject(context, SFileTransferExecution2Serializer.PARAM_SOAPID,
			        sfiletransferexecution2.getSoapId());

		}

	}

	/**
	 * SerializerFactory for the class SFileTransferExecution2
	 */
	public static class SFileTransferExecution2SerializerFactory extends
	        SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {

		/**
		 * Factory constructor
		 */
		public SFileTransferExecution2SerializerFactory(final Class javaType,
		        final QName xmlType) {
			// This constructor creates its own serializer from the same javaType and xmlType; the
			// three-argument form lets a caller supply one instead.
			super(javaType, xmlType, new SFileTransferExecution2Serializer(
			        javaType, xmlType));
		}

		public SFileTransferExecution2SerializerFactory(final Class javaType,
		        final QName xmlType, final Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		private static SFileTransferExecution2SerializerFactory instance;

		/**
		 * factory method
		 */
		public static SerializerFactory create(final Class javaType,
		        final QName xmlType) {
			// Lazy singleton: once the instance exists, the javaType and xmlType of later calls
			// have no effect.
			if (instance == null) {
				instance = new SFileTransferExecution2SerializerFactory(
				        javaType, xmlType);
			}
			return instance;
		}
	}

	/**
	 * DeserializerFactory for the class SFileTransferExecution2
	 */
	public static class SFileTransferExecution2DeserializerFactory extends
	        SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {

		/**
		 * Factory constructor
		 */
		public SFileTransferExecution2DeserializerFactory(final Class javaType,
		        final QName xmlType) {
			super(javaType, xmlType);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * org.apache.axis.encoding.DeserializerFactory#getDeserializerAs(java
		 * .lang.String)
		 */
		public Deserializer getDeserializerAs(final String mechanismType) {
			// The mechanism type is not checked, and each call returns a new deserializer.
			return new SFileTransferExecution2Deserializer();
		}

		private static SFileTransferExecution2DeserializerFactory instance;

		/**
		 * factory method
		 */
		public static DeserializerFactory create(final Class javaType,
		        final QName xmlType) {
			// Built on the first call; later callers receive that first instance whatever types
			// they pass.
			if (instance == null) {
				instance = new SFileTransferExecution2DeserializerFactory(
				        javaType, xmlType);
			}
			return instance;
		}
	}

}
