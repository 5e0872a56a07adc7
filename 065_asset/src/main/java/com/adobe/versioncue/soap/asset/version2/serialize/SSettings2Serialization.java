package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISSettingsSection;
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
 * Axis serializer, deserializer and factories for SSettings2, layered on the SSerializableStatus2
 * classes for the status fields.
 */
public class SSettings2Serialization {

	public static class SSettings2SerializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory
	{

		private static SSettings2SerializerFactory instance;

		/** constructor needed for JAX-RPC */
		public SSettings2SerializerFactory(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType, new SSettings2Serializer(_targetClass, _xmlType));
		}

		/** needed for subclasses */
		public SSettings2SerializerFactory(Class _targetClass, QName _xmlType, Serializer _serializer)
		{
			// Lets a subclass factory supply its own serializer.
			super(_targetClass, _xmlType, _serializer);
		}

    /** Returns the shared instance of this SerializerFactory, creating it on first call */
		public static SerializerFactory create(Class _targetClass, QName _xmlType)
		{
			// Only the first call builds the factory. Later calls return it and ignore their
			// arguments.
			if (instance == null) {
				instance = new SSettings2SerializerFactory(_targetClass, _xmlType);
			}
			return instance;
		}

	}

	public static class SSettings2DeserializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory
	{

		private static SSettings2DeserializerFactory instance;

		/** constructor needed by JAX-RPC */
		public SSettings2DeserializerFactory(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

    	/** creates a new Deserializer */
		public Deserializer getDeserializerAs(String mechanismType)
		{
			// mechanismType is ignored. A new deserializer is returned on each call.
			return new SSettings2Deserializer();
		}

    	/** Returns the shared instance of this DeserializerFactory, creating it on first call */
		public static DeserializerFactory create(Class _targetClass, QName _xmlType)
		{
			if (instance == null) {
				instance = new SSettings2DeserializerFactory(_targetClass, _xmlType);
			}
			return instance;
		}

	}

	public static class SSettings2Serializer extends SSerializableStatus2Serialization.SSerializableStatus2Serializer
	{

    /**
     * Also the key in the deserializer's target map, so it names the element in both directions.
     */
    public final static String PARAM_SECTIONS = "sections";

		/** constructor needed by JAX-RPC */
		public SSettings2Serializer(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

		/** see superclass for description of this method */
		 protected void serializeObjects(SerializationContext _context, Object _object) throws IOException
		 {
			SSettings2 s = (SSettings2)_object;
			// Status fields are written before the sections element.
			super.serializeObjects(_context, s);

      serializeObject(_context, PARAM_SECTIONS, s.getSections());

		 }

	}

	public static class SSettings2Deserializer extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer
	{

		/** targets for the XML elements */
		private static Map targets = new HashMap();

		/** static code to fill map with xml element name and corresponding SoapTarget */
		static {
			// Filled once at class load and shared by all instances. A null value is skipped, so
			// sections stays null as created.
			targets.put(SSettings2Serializer.PARAM_SECTIONS, new SoapTarget() {
				public void set(Object _value) {
					if (_value != null) {
						((SSettings2)getSoapObject()).setSections((ISSettingsSection[])_value);
					}
				}
			});

		}

		/** default constructor needed by JAX-RPC */
		public SSettings2Deserializer()
		{
		}

		/** constructor needed by JAX-RPC */
		public SSettings2Deserializer(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

		/** see interface class for description of this method */
		public Object getSObjectInstance()
		{
			// The sections target casts getSoapObject() to SSettings2, so an override must return
			// a subclass of it.
			return new SSettings2();
		}

		/** see interface class for description of this method */
		public Target getTarget(String _localName, Object _hint)
		{
			// Status targets from the base win. This map is consulted only when the base returns
			// null.
			SoapTarget t = (SoapTarget) super.getTarget(_localName, _hint);
			if (t == null) {
				t = (SoapTarget) targets.get(_localName);
			}
			return prepareSoapTarget(t, _hint);
		}

	}

}
