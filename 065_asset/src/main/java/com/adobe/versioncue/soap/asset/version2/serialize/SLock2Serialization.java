/*
 * Axis serialization support for SLock2. The serializer writes the lock's seven fields after those
 * of its status parent. The deserializer maps each element name back to a setter on a new SLock2.
 * Both sides use the PARAM constants, so the names written match the names read. The owner is the
 * one field written with multi-ref encoding on, which fits the converter giving the same SUser2 to
 * every lock of one owner. The two factories are single static instances made on the first create
 * call.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization;
import com.adobe.versioncue.soap.user.isobject.ISUser;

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
 * Object serializer class for 'SLock2'.
 * 
 * 
 */
public class SLock2Serialization
{

	/**
	 * Object serializer factory class for 'SLock2'.
	 * 
	 * 
	 */
	public static class SLock2SerializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory
	{

		public SLock2SerializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType, new SLock2Serializer(javaType, xmlType));
		}

		public SLock2SerializerFactory(Class javaType, QName xmlType, Serializer ser)
		{
			super(javaType, xmlType, ser);
		}

		static private SLock2SerializerFactory instance = null;

		/**
		 * The first call's arguments fix the factory, and later calls get that same instance.
		 */
		static public SerializerFactory create(Class javaType, QName xmlType)
		{
			if (instance == null)
				instance = new SLock2SerializerFactory(javaType, xmlType);
			return (instance);
		}
	}

	/**
	 * Object deserializer factory class for 'SLock2'.
	 * 
	 * 
	 */
	public static class SLock2DeserializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory
	{

		public SLock2DeserializerFactory(Class jclass, QName qname)
		{
			super(jclass, qname);
		}

		/**
		 * Hands out a new SLock2Deserializer on each call, whatever mechanism is asked for.
		 */
		public Deserializer getDeserializerAs(String mechanism)
		{
			return new SLock2Deserializer();
		}

		static private SLock2DeserializerFactory instance = null;

		/**
		 * Same pattern as the serializer factory: created once, then always returned.
		 */
		static public DeserializerFactory create(Class jclass, QName qname)
		{
			if (instance == null)
				instance = new SLock2DeserializerFactory(jclass, qname);
			return (instance);
		}
	}

	/**
	 * Object serializer class for 'SLock2'.
	 * 
	 * 
	 */
	public static class SLock2Serializer extends SSerializableStatus2Serialization.SSerializableStatus2Serializer
	{

		public SLock2Serializer(Class javaType, QName qname)
		{
			super(javaType, qname);
		}

		static final public String PARAM_TIMEOUT = "timeout";

		static final public String PARAM_OWNERCOMMENT = "ownercomment";

		static final public String PARAM_OWNER = "owner";

		static final public String PARAM_LOCKTYPE = "locktype";

		static final public String PARAM_LOCKSCOPE = "lockscope";

		static final public String PARAM_IDENTIFICATION = "identification";

		static final public String PARAM_DEPTH = "depth";

		/**
		 * Parent elements come first, then timeout, owner comment, owner, type, scope,
		 * identification and depth, in that order. Timeout and depth are boxed to Long and Integer
		 * because serializeObject takes objects.
		 */
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SLock2 object = (SLock2) sObj;
			super.serializeObjects(context, object);

			this.serializeObject(context, PARAM_TIMEOUT, new Long(object.getTimeout()));
			this.serializeObject(context, PARAM_OWNERCOMMENT, object.getOwnercomment());

			// Multi-ref encoding is on only for the owner, so an owner instance shared by several
			// locks can be written once and referenced; the previous setting is restored right
			// after for the remaining fields.
			boolean doMultiRefs = context.getDoMultiRefs();
			context.setDoMultiRefs(true);
			this.serializeObject(context, PARAM_OWNER, object.getOwner());
			context.setDoMultiRefs(doMultiRefs);

			this.serializeObject(context, PARAM_LOCKTYPE, object.getLocktype());
			this.serializeObject(context, PARAM_LOCKSCOPE, object.getLockscope());
			this.serializeObject(context, PARAM_IDENTIFICATION, object.getIdentification());
			this.serializeObject(context, PARAM_DEPTH, new Integer(object.getDepth()));

		}
	}

	/**
	 * Object deserializer class for 'SLock2'.
	 * 
	 * 
	 */
	public static class SLock2Deserializer extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer
	{

		public SLock2Deserializer()
		{
			super();
		}

		public SLock2Deserializer(Class javaType, QName qname)
		{
			super(javaType, qname);
		}

		/**
		 * Every deserialization starts from a new, empty SLock2 that the targets then fill.
		 */
		public Object getSObjectInstance()
		{
			return (new SLock2());
		}

		/**
		 * One shared static table from element name to target, filled when the class loads.
		 */
		static private Map targets = new HashMap();

		static
		{
			targets.put(SLock2Serializer.PARAM_TIMEOUT, new SoapTarget()
			{
				public void set(Object value)
				{
					// Timeout must arrive as a Long and depth as an Integer, matching how the
					// serializer boxes them. A null value for any field leaves that field as the
					// new object had it.
					if (value != null)
						((SLock2) this.getSoapObject()).setTimeout(((Long) value).longValue());
				}

			});
			targets.put(SLock2Serializer.PARAM_OWNERCOMMENT, new SoapTarget()
			{
				public void set(Object value)
				{
					if (value != null)
						((SLock2) this.getSoapObject()).setOwnercomment((String) value);
				}

			});
			targets.put(SLock2Serializer.PARAM_OWNER, new SoapTarget()
			{
				public void set(Object value)
				{
					// The owner is stored as an ISUser, so the value must implement that interface
					// or the cast fails.
					if (value != null)
						((SLock2) this.getSoapObject()).setOwner((ISUser) value);
				}

			});
			targets.put(SLock2Serializer.PARAM_LOCKTYPE, new SoapTarget()
			{
				public void set(Object value)
				{
					if (value != null)
						((SLock2) this.getSoapObject()).setLocktype((String) value);
				}

			});
			targets.put(SLock2Serializer.PARAM_LOCKSCOPE, new SoapTarget()
			{
				public void set(Object value)
				{
					if (value != null)
						((SLock2) this.getSoapObject()).setLockscope((String) value);
				}

			});
			targets.put(SLock2Serializer.PARAM_IDENTIFICATION, new SoapTarget()
			{
				public void set(Object value)
				{
					if (value != null)
						((SLock2) this.getSoapObject()).setIdentification((String) value);
				}

			});
			targets.put(SLock2Serializer.PARAM_DEPTH, new SoapTarget()
			{
				public void set(Object value)
				{
					if (value != null)
						((SLock2) this.getSoapObject()).setDepth(((Integer) value).intValue());
				}

			});

		}

		/**
		 * The status parent's targets win for names both know, and the local table is only a
		 * fallback. An unknown name gives null, which is passed to prepareSoapTarget as is.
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
