/*
 * Axis serialization support for SLockReqParams2. The serializer writes lock and asset after the
 * SoapObject2 elements. The deserializer creates a new SLockReqParams2 and routes each element by
 * name to its setter. The same PARAM constants serve both directions, so the names stay in step.
 * Each factory keeps one static instance, made on the first create call.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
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
 * Object serializer class for 'SLockReqParams2'.
 * 
 * 
 */
public class SLockReqParams2Serialization
{

	/**
	 * Object serializer factory class for 'SLockReqParams2'.
	 * 
	 * 
	 */
	public static class SLockReqParams2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory
	{

		public SLockReqParams2SerializerFactory(Class javaType, QName xmlType)
		{
			// Builds its own serializer for the given types and passes it to the parent.
			super(javaType, xmlType, new SLockReqParams2Serializer(javaType, xmlType));
		}

		public SLockReqParams2SerializerFactory(Class javaType, QName xmlType, Serializer ser)
		{
			super(javaType, xmlType, ser);
		}

		static private SLockReqParams2SerializerFactory instance = null;

		/**
		 * Later calls return the first instance, whatever types they pass.
		 */
		static public SerializerFactory create(Class javaType, QName xmlType)
		{
			if (instance == null)
				instance = new SLockReqParams2SerializerFactory(javaType, xmlType);
			return (instance);
		}
	}

	/**
	 * Object deserializer factory class for 'SLockReqParams2'.
	 * 
	 * 
	 */
	public static class SLockReqParams2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory
	{

		public SLockReqParams2DeserializerFactory(Class jclass, QName qname)
		{
			super(jclass, qname);
		}

		/**
		 * Returns a fresh deserializer per call, regardless of mechanism.
		 */
		public Deserializer getDeserializerAs(String mechanism)
		{
			return new SLockReqParams2Deserializer();
		}

		static private SLockReqParams2DeserializerFactory instance = null;

		static public DeserializerFactory create(Class jclass, QName qname)
		{
			if (instance == null)
				instance = new SLockReqParams2DeserializerFactory(jclass, qname);
			return (instance);
		}
	}

	/**
	 * Object serializer class for 'SLockReqParams2'.
	 * 
	 * 
	 */
	public static class SLockReqParams2Serializer extends SoapObject2Serialization.SoapObject2Serializer
	{

		public SLockReqParams2Serializer(Class javaType, QName qname)
		{
			super(javaType, qname);
		}

		static final public String PARAM_LOCK = "lock";

		static final public String PARAM_ASSET = "asset";

		/**
		 * Writes the parent's elements first, then lock and asset. A null lock or asset is still
		 * handed to serializeObject.
		 */
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SLockReqParams2 object = (SLockReqParams2) sObj;
			super.serializeObjects(context, object);

			this.serializeObject(context, PARAM_LOCK, object.getLock());
			this.serializeObject(context, PARAM_ASSET, object.getAsset());
		}
	}

	/**
	 * Object deserializer class for 'SLockReqParams2'.
	 * 
	 * 
	 */
	public static class SLockReqParams2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer
	{

		public SLockReqParams2Deserializer()
		{
			super();
		}

		public SLockReqParams2Deserializer(Class javaType, QName qname)
		{
			super(javaType, qname);
		}

		/**
		 * Each read starts from a new SLockReqParams2 that the targets fill.
		 */
		public Object getSObjectInstance()
		{
			return (new SLockReqParams2());
		}

		/**
		 * Static name-to-target table, filled once at class load and shared by every deserializer
		 * of this class.
		 */
		static private Map targets = new HashMap();

		static
		{
			targets.put(SLockReqParams2Serializer.PARAM_LOCK, new SoapTarget()
			{
				public void set(Object value)
				{
					// Null values are skipped, so a missing lock or asset stays null. A non-null
					// value must implement ISLock or ISAsset.
					if (value != null)
						((SLockReqParams2) this.getSoapObject()).setLock((ISLock) value);
				}

			});
			targets.put(SLockReqParams2Serializer.PARAM_ASSET, new SoapTarget()
			{
				public void set(Object value)
				{
					if (value != null)
						((SLockReqParams2) this.getSoapObject()).setAsset((ISAsset) value);
				}

			});

		}

		/**
		 * Parent targets are checked first, and the local table answers only when the parent has
		 * none. An unknown name yields null for prepareSoapTarget.
		 */
		public Target getTarget(String localName, Object sObj)
		{
			SoapTarget target = (SoapTarget) super.getTarget(localName, sObj);

			if (target == null)
				target = (SoapTarget) targets.get(localName);

			return (this.prepareSoapTarget(target, sObj));
		}

	}

}
