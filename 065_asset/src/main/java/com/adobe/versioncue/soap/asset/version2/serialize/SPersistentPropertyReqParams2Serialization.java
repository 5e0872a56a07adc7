/*
 * Connects SPersistentPropertyReqParams2 to the Axis SOAP encoding layer. The serializer factory
 * hands out one serializer, which writes the inherited fields and then the properties and asset
 * elements. The deserializer factory builds a fresh deserializer on each call. That deserializer
 * creates an empty SPersistentPropertyReqParams2 and routes each incoming element, by its local
 * name, to a target that calls the matching setter. Element names come from the serializer's PARAM
 * constants, so the write and read sides stay in step.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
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

public class SPersistentPropertyReqParams2Serialization {

	public static class SPersistentPropertyReqParams2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory
	{

		/**
		 * The shared factory, created on the first call to create.
		 */
		private static SPersistentPropertyReqParams2SerializerFactory instance;

		/** constructor needed for JAX-RPC */
		public SPersistentPropertyReqParams2SerializerFactory(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType, new SPersistentPropertyReqParams2Serializer(_targetClass, _xmlType));
		}

		/** needed for subclasses */
		public SPersistentPropertyReqParams2SerializerFactory(Class _targetClass, QName _xmlType, Serializer _serializer)
		{
			super(_targetClass, _xmlType, _serializer);
		}

    /** Returns the shared instance of this SerializerFactory, creating it on first call */
		public static SerializerFactory create(Class _targetClass, QName _xmlType)
		{
			// The arguments of the first call fix the instance. Later calls ignore their arguments
			// and return that same factory, even when they pass another class or XML type.
			if (instance == null) {
				instance = new SPersistentPropertyReqParams2SerializerFactory(_targetClass, _xmlType);
			}
			return instance;
		}

	}

	public static class SPersistentPropertyReqParams2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory
	{

		private static SPersistentPropertyReqParams2DeserializerFactory instance;

		/** constructor needed by JAX-RPC */
		public SPersistentPropertyReqParams2DeserializerFactory(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

    	/** creates a new Deserializer */
		public Deserializer getDeserializerAs(String mechanismType)
		{
			// The mechanism type is ignored, and each call returns a new deserializer made with
			// the no-argument constructor.
			return new SPersistentPropertyReqParams2Deserializer();
		}

    	/** Returns the shared instance of this DeserializerFactory, creating it on first call */
		public static DeserializerFactory create(Class _targetClass, QName _xmlType)
		{
			if (instance == null) {
				instance = new SPersistentPropertyReqParams2DeserializerFactory(_targetClass, _xmlType);
			}
			return instance;
		}

	}

	public static class SPersistentPropertyReqParams2Serializer extends SoapObject2Serialization.SoapObject2Serializer
	{

    /**
     * These names are both the XML element names that are written and the keys the deserializer
     * looks up, so changing one changes the wire format on both sides.
     */
    public final static String PARAM_PROPERTIES = "properties";

    public final static String PARAM_ASSET = "asset";

		/** constructor needed by JAX-RPC */
		public SPersistentPropertyReqParams2Serializer(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

		/** see superclass for description of this method */
		 protected void serializeObjects(SerializationContext _context, Object _object) throws IOException
		 {
			SPersistentPropertyReqParams2 s = (SPersistentPropertyReqParams2)_object;
			// The superclass writes its own elements first, so properties and asset follow them in
			// the output.
			super.serializeObjects(_context, s);

      serializeObject(_context, PARAM_PROPERTIES, s.getProperties());

      serializeObject(_context, PARAM_ASSET, s.getAsset());

		 }

	}

	public static class SPersistentPropertyReqParams2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer
	{

		/** targets for the XML elements */
		private static Map targets = new HashMap();

		/** static code to fill map with xml element name and corresponding SoapTarget */
		static {
      // The map is static and filled once when the class loads, so every deserializer instance
      // shares these targets.
      targets.put(SPersistentPropertyReqParams2Serializer.PARAM_PROPERTIES, new SoapTarget() {
        public void set(Object _value) {
          // A null value is skipped, which leaves the field as it was instead of setting it to
          // null.
          if (_value != null) {
            ((SPersistentPropertyReqParams2)getSoapObject()).setProperties((ISAssetProperty[])_value);
          }
        }
      });

      targets.put(SPersistentPropertyReqParams2Serializer.PARAM_ASSET, new SoapTarget() {
        public void set(Object _value) {
          if (_value != null) {
            ((SPersistentPropertyReqParams2)getSoapObject()).setAsset((ISAsset)_value);
          }
        }
      });

		}

		/** default constructor needed by JAX-RPC */
		public SPersistentPropertyReqParams2Deserializer()
		{
		}

		/** constructor needed by JAX-RPC */
		public SPersistentPropertyReqParams2Deserializer(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

		/** see interface class for description of this method */
		public Object getSObjectInstance()
		{
			return new SPersistentPropertyReqParams2();
		}

		/** see interface class for description of this method */
		public Target getTarget(String _localName, Object _hint)
		{
			// Targets known to the superclass take precedence, and this class's map is consulted
			// only when the superclass returns null. A name found in neither place reaches
			// prepareSoapTarget as a null target.
			SoapTarget t = (SoapTarget) super.getTarget(_localName, _hint);
			if (t == null) {
				t = (SoapTarget) targets.get(_localName);
			}
			return prepareSoapTarget(t, _hint);
		}

	}

}
