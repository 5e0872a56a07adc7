/*
 * Converts SFileTransferExecution objects to and from SOAP XML for Axis, adding one soapId element
 * to the fields the status base classes already handle. When reading, the deserializer first asks
 * its base class for a target for each element name. Only if the base has none does it look in a
 * static map from name to target. When writing, the serializer writes the base fields and then
 * soapId. Each factory class keeps one shared instance, built lazily from the javaType and xmlType
 * given to the first create call.
 */
package com.adobe.versioncue.soap.imexport.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;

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
 * SFileTransferExecution SOAP Serialization
 */
public class SFileTransferExecutionSerialization
{

	/**
	 * Deserialize the object
	 */
	public static class SFileTransferExecutionDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer
	{

		// Collection of targets for this class
		private static Map targets = new HashMap();

		/**
		 * Constructor for the deserializer.
		 */
		public SFileTransferExecutionDeserializer()
		{
			// SFileTransferExecutionDeserializerFactory.getDeserializerAs uses this constructor,
			// so it passes no Java or XML type to the base.
			super();
		}

		public SFileTransferExecutionDeserializer(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}

		/**
		 * Returns a new SFileTransferExecution on each call; the soapId target below casts the
		 * object it fills to this type.
		 */
		public Object getSObjectInstance()
		{
			return new SFileTransferExecution();
		}

		/**
		 * Get the target for a particular element defined in this class (soapId)
		 */
		public Target getTarget(String localName, Object sObj)
		{
			SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
			if (t == null) {
				// The local map is used only when the base deserializer has no target for this
				// element name. An unknown name leaves t null, and that null still goes to
				// prepareSoapTarget.
				t = (SoapTarget)targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);
		}

		/**
		 * Runs once when the class loads, so every deserializer instance shares the same target
		 * map.
		 */
		static
		{
			// soapId
			targets.put("soapId",new SoapTarget()
			{
				public void set(Object value)
				{
					// A null value is skipped, so soapId keeps its earlier value, which is null on
					// a new instance.
					if (value != null)
					{
						((SFileTransferExecution)getSoapObject()).setSoapId((String)value);
					}
				}
			});
		}

	}

	/**
	 * Serialize the object
	 */
	public static class SFileTransferExecutionSerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer
	{

		/**
		 * This element name must match the "soapId" key in the deserializer's target map, or
		 * written XML will not read back into the field.
		 */
		public static final String PARAM_SOAPID = "soapId"; //$NON-NLS-1$

		public SFileTransferExecutionSerializer(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}


		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SFileTransferExecution sfiletransferexecution = (SFileTransferExecution)sObj;

			// Writing the base fields before soapId fixes the element order in the output.
			super.serializeObjects(context, sfiletransferexecution);

			// soapId
			serializeObject(context, PARAM_SOAPID, sfiletransferexecution.getSoapId());

		}

	}


	/**
	 * SerializerFactory for the class SFileTransferExecution
	 */
	public static class SFileTransferExecutionSerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory
	{

		/**
		 * Factory constructor
		 */
		public SFileTransferExecutionSerializerFactory(Class javaType, QName xmlType)
		{
			// Builds a new serializer from the same javaType and xmlType and passes it to the base
			// factory.
			super(javaType, xmlType, new SFileTransferExecutionSerializer(javaType, xmlType));
		}

		public SFileTransferExecutionSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
		{
			super(javaType, xmlType, serializer);
		}

		private static SFileTransferExecutionSerializerFactory instance;

		/**
		 * factory method
		 */
		public static SerializerFactory create(Class javaType, QName xmlType)
		{
			// The instance is built lazily, so the first call's javaType and xmlType fix it. Later
			// calls get the same instance whatever arguments they pass.
			if (instance == null)
			{
				instance = new SFileTransferExecutionSerializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}

	/**
	 * DeserializerFactory for the class SFileTransferExecution
	 */
	public static class SFileTransferExecutionDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
	{

		/**
		 * Factory constructor
		 */
		public SFileTransferExecutionDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}

		public Deserializer getDeserializerAs(String mechanismType)
		{
			// Ignores mechanismType and builds a new deserializer on each call instead of sharing
			// one.
			return new SFileTransferExecutionDeserializer();
		}

		private static SFileTransferExecutionDeserializerFactory instance;

		/**
		 * factory method
		 */
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			// Same lazy rule as the serializer factory: later arguments are ignored once the
			// instance exists.
			if (instance == null)
			{
				instance = new SFileTransferExecutionDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}

}
