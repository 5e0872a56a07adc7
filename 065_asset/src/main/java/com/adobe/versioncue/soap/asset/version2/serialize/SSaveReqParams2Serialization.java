/*
 * Wires SSaveReqParams2 into Axis SOAP encoding. On the write side, the shared serializer emits
 * the inherited elements and then mimetype, locktoken, content and asset, in that order. On the
 * read side, each call to the factory yields a new deserializer. That deserializer creates an
 * empty SSaveReqParams2 and, for each incoming element, picks a setter by local name from a static
 * map. The factory, serializer and deserializer classes all have public constructors, and
 * SSaveReqParams2LocalSerialization subclasses them to add a localpath element.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization;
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

public class SSaveReqParams2Serialization {

	public static class SSaveReqParams2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory
	{

		/**
		 * The shared factory, created on the first call to create.
		 */
		private static SSaveReqParams2SerializerFactory instance;

		/** constructor needed for JAX-RPC */
		public SSaveReqParams2SerializerFactory(Class _targetClass, QName _xmlType)
		{
			// This constructor builds the serializer itself, while the three-argument constructor
			// lets a subclass factory pass in its own serializer instead.
			super(_targetClass, _xmlType, new SSaveReqParams2Serializer(_targetClass, _xmlType));
		}

		/** needed for subclasses */
		public SSaveReqParams2SerializerFactory(Class _targetClass, QName _xmlType, Serializer _serializer)
		{
			super(_targetClass, _xmlType, _serializer);
		}

    /** Returns the shared instance of this SerializerFactory, creating it on first call */
		public static SerializerFactory create(Class _targetClass, QName _xmlType)
		{
			// The arguments of the first call decide the instance, and later calls return it
			// unchanged whatever they pass.
			if (instance == null) {
				instance = new SSaveReqParams2SerializerFactory(_targetClass, _xmlType);
			}
			return instance;
		}

	}

	public static class SSaveReqParams2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory
	{

		private static SSaveReqParams2DeserializerFactory instance;

		/** constructor needed by JAX-RPC */
		public SSaveReqParams2DeserializerFactory(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

    	/** creates a new Deserializer */
		public Deserializer getDeserializerAs(String mechanismType)
		{
			// Returns a new deserializer on every call and ignores the mechanism type.
			return new SSaveReqParams2Deserializer();
		}

    	/** Returns the shared instance of this DeserializerFactory, creating it on first call */
		public static DeserializerFactory create(Class _targetClass, QName _xmlType)
		{
			if (instance == null) {
				instance = new SSaveReqParams2DeserializerFactory(_targetClass, _xmlType);
			}
			return instance;
		}

	}

	public static class SSaveReqParams2Serializer extends SoapObject2Serialization.SoapObject2Serializer
	{

    /**
     * Each constant is both an element name that is written and a key in the deserializer's target
     * map.
     */
    public final static String PARAM_MIMETYPE = "mimetype";

    public final static String PARAM_LOCKTOKEN = "locktoken";

    public final static String PARAM_CONTENT = "content";

    public final static String PARAM_ASSET = "asset";

		/** constructor needed by JAX-RPC */
		public SSaveReqParams2Serializer(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

		/** see superclass for description of this method */
		 protected void serializeObjects(SerializationContext _context, Object _object) throws IOException
		 {
			SSaveReqParams2 s = (SSaveReqParams2)_object;
			// Inherited elements go first. The Local serializer calls this method before writing
			// its own element, so localpath follows asset in its output.
			super.serializeObjects(_context, s);

			serializeObject(_context, PARAM_MIMETYPE, s.getMimetype());

			serializeObject(_context, PARAM_LOCKTOKEN, s.getLocktoken());

			serializeObject(_context, PARAM_CONTENT, s.getContent());

      serializeObject(_context, PARAM_ASSET, s.getAsset());

		 }

	}

	public static class SSaveReqParams2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer
	{

		/** targets for the XML elements */
		private static Map targets = new HashMap();

		/** static code to fill map with xml element name and corresponding SoapTarget */
		static {
			// The map is filled once at class load and shared by every instance. Its keys must
			// match the PARAM constants for incoming elements to be found.
			targets.put(SSaveReqParams2Serializer.PARAM_MIMETYPE, new SoapTarget() {
				public void set(Object _value) {
					// A null value is ignored, so a null element leaves the field unchanged. Each
					// cast must match the setter's type, or a ClassCastException is thrown.
					if (_value != null) {
						((SSaveReqParams2)getSoapObject()).setMimetype((String)_value);
					}
				}
			});

			targets.put(SSaveReqParams2Serializer.PARAM_LOCKTOKEN, new SoapTarget() {
				public void set(Object _value) {
					if (_value != null) {
						((SSaveReqParams2)getSoapObject()).setLocktoken((String)_value);
					}
				}
			});

			targets.put(SSaveReqParams2Serializer.PARAM_CONTENT, new SoapTarget() {
				public void set(Object _value) {
					if (_value != null) {
						((SSaveReqParams2)getSoapObject()).setContent((Binary)_value);
					}
				}
			});

      targets.put(SSaveReqParams2Serializer.PARAM_ASSET, new SoapTarget() {
        public void set(Object _value) {
          if (_value != null) {
            ((SSaveReqParams2)getSoapObject()).setAsset((ISAsset)_value);
          }
        }
      });

		}

		/** default constructor needed by JAX-RPC */
		public SSaveReqParams2Deserializer()
		{
		}

		/** constructor needed by JAX-RPC */
		public SSaveReqParams2Deserializer(Class _targetClass, QName _xmlType)
		{
			super(_targetClass, _xmlType);
		}

		/** see interface class for description of this method */
		public Object getSObjectInstance()
		{
			// The Local deserializer overrides this to create an SSaveReqParams2Local, which its
			// localpath target casts to.
			return new SSaveReqParams2();
		}

		/** see interface class for description of this method */
		public Target getTarget(String _localName, Object _hint)
		{
			// The superclass is asked first, and this map is used only on a miss. For the Local
			// deserializer, which calls this method, the lookup order is therefore the base
			// targets, then these, then its own localpath target.
			SoapTarget t = (SoapTarget) super.getTarget(_localName, _hint);
			if (t == null) {
				t = (SoapTarget) targets.get(_localName);
			}
			return prepareSoapTarget(t, _hint);
		}

	}

}
