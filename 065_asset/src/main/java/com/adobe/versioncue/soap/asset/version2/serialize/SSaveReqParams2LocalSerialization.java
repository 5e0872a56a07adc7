package com.adobe.versioncue.soap.asset.version2.serialize;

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

/**
 * Serialization for SSaveReqParams2Local, built on the SSaveReqParams2 classes so inherited fields
 * are handled by the parent code.
 */
public class SSaveReqParams2LocalSerialization {

	public static class SSaveReqParams2LocalSerializerFactory extends SSaveReqParams2Serialization.SSaveReqParams2SerializerFactory
	{

		private static SSaveReqParams2LocalSerializerFactory instance;

		/** constructor needed for JAX-RPC */
		public SSaveReqParams2LocalSerializerFactory(Class _targetClass, QName _xmlType)
		{
			// Passes its own serializer through the parent's subclass constructor, so the parent
			// factory writes the local type.
			super(_targetClass, _xmlType, new SSaveReqParams2LocalSerializer(_targetClass, _xmlType));
		}

		/** needed for subclasses */
		public SSaveReqParams2LocalSerializerFactory(Class _targetClass, QName _xmlType, Serializer _serializer)
		{
			super(_targetClass, _xmlType, _serializer);
		}

    /** Returns the shared instance of this SerializerFactory, creating it on first call */
		public static SerializerFactory create(Class _targetClass, QName _xmlType)
		{
			// Only the first call builds the factory. Later calls return it whatever arguments
			// they pass.
			if (instance == null) {
				instance = new SSaveReqParams2LocalSerializerFactory(_targetClass, _xmlType);
			}
			return instance;
		}

	}

	public static class SSaveReqParams2LocalDeserializerFactory extends SSaveReqParams2Serialization.SSaveReqParams2DeserializerFactory
	{

		private static SSaveReqParams2LocalDeserializerFactory instance;

		/** constructor needed by JAX-RPC */
		public SSaveReqParams2LocalDeserializerFactory(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

    	/** creates a new Deserializer */
		public Deserializer getDeserializerAs(String mechanismType)
		{
			// mechanismType is ignored. A new deserializer is returned on each call.
			return new SSaveReqParams2LocalDeserializer();
		}

    	/** Returns the shared instance of this DeserializerFactory, creating it on first call */
		public static DeserializerFactory create(Class _targetClass, QName _xmlType)
		{
			if (instance == null) {
				instance = new SSaveReqParams2LocalDeserializerFactory(_targetClass, _xmlType);
			}
			return instance;
		}

	}

	public static class SSaveReqParams2LocalSerializer extends SSaveReqParams2Serialization.SSaveReqParams2Serializer
	{

    /**
     * Also the key in the deserializer's target map below.
     */
    public final static String PARAM_LOCALPATH = "localpath";

		/** constructor needed by JAX-RPC */
		public SSaveReqParams2LocalSerializer(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

		/** see superclass for description of this method */
		 protected void serializeObjects(SerializationContext _context, Object _object) throws IOException
		 {
			SSaveReqParams2Local s = (SSaveReqParams2Local)_object;
			// The parent writes base and save fields first, so localpath is always the last
			// element.
			super.serializeObjects(_context, s);

			serializeObject(_context, PARAM_LOCALPATH, s.getLocalpath());

		 }

	}

	public static class SSaveReqParams2LocalDeserializer extends SSaveReqParams2Serialization.SSaveReqParams2Deserializer
	{

		/** targets for the XML elements */
		private static Map targets = new HashMap();

		/** static code to fill map with xml element name and corresponding SoapTarget */
		static {
			// A null value is skipped and localpath stays null.
			targets.put(SSaveReqParams2LocalSerializer.PARAM_LOCALPATH, new SoapTarget() {
				public void set(Object _value) {
					if (_value != null) {
						((SSaveReqParams2Local)getSoapObject()).setLocalpath((String)_value);
					}
				}
			});

		}

		/** default constructor needed by JAX-RPC */
		public SSaveReqParams2LocalDeserializer()
		{
		}

		/** constructor needed by JAX-RPC */
		public SSaveReqParams2LocalDeserializer(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

		/** see interface class for description of this method */
		public Object getSObjectInstance()
		{
			// The parent's targets cast to SSaveReqParams2, which this subclass satisfies, so one
			// object receives both inherited and local fields.
			return new SSaveReqParams2Local();
		}

		/** see interface class for description of this method */
		public Target getTarget(String _localName, Object _hint)
		{
			// Lookup runs through the parent chain first. Only "localpath" is resolved by this
			// map.
			SoapTarget t = (SoapTarget) super.getTarget(_localName, _hint);
			if (t == null) {
				t = (SoapTarget) targets.get(_localName);
			}
			return prepareSoapTarget(t, _hint);
		}

	}

}
