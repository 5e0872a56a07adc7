/*
 * Axis serialization support for the abstract SLinkRef2. The serializer appends value and isused
 * after the SAsset2 elements, and the deserializer maps those two names to their setters. Because
 * the type is abstract, this deserializer cannot create an instance itself. Its target table is
 * reached through getTarget by deserializers that extend it. The factories are single static
 * instances made lazily.
 */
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
 * Object serializer class for 'SLinkRef2'.
 * 
 * 
 */
public class SLinkRef2Serialization
{

	/**
	 * Object serializer factory class for 'SLinkRef2'.
	 * 
	 * 
	 */
	public static class SLinkRef2SerializerFactory extends SAsset2Serialization.SAsset2SerializerFactory
	{

		public SLinkRef2SerializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType, new SLinkRef2Serializer(javaType, xmlType));
		}

		public SLinkRef2SerializerFactory(Class javaType, QName xmlType, Serializer ser)
		{
			super(javaType, xmlType, ser);
		}

		static private SLinkRef2SerializerFactory instance = null;

		/**
		 * The first call fixes the instance, and the arguments of later calls are ignored.
		 */
		static public SerializerFactory create(Class javaType, QName xmlType)
		{
			if (instance == null)
				instance = new SLinkRef2SerializerFactory(javaType, xmlType);
			return (instance);
		}
	}

	/**
	 * Object deserializer factory class for 'SLinkRef2'.
	 * 
	 * 
	 */
	public static class SLinkRef2DeserializerFactory extends SAsset2Serialization.SAsset2DeserializerFactory
	{

		public SLinkRef2DeserializerFactory(Class jclass, QName qname)
		{
			super(jclass, qname);
		}

		/**
		 * Returns a new SLinkRef2Deserializer per call, whatever the mechanism. That deserializer
		 * cannot create an object on its own (see getSObjectInstance).
		 */
		public Deserializer getDeserializerAs(String mechanism)
		{
			return new SLinkRef2Deserializer();
		}

		static private SLinkRef2DeserializerFactory instance = null;

		static public DeserializerFactory create(Class jclass, QName qname)
		{
			if (instance == null)
				instance = new SLinkRef2DeserializerFactory(jclass, qname);
			return (instance);
		}
	}

	/**
	 * Object serializer class for 'SLinkRef2'.
	 * 
	 * 
	 */
	public static class SLinkRef2Serializer extends SAsset2Serialization.SAsset2Serializer
	{

		public SLinkRef2Serializer(Class javaType, QName qname)
		{
			super(javaType, qname);
		}

		static final public String PARAM_VALUE = "value";

		static final public String PARAM_ISUSED = "isused";

		/**
		 * Parent elements are written first. Isused is written as Boolean.TRUE or Boolean.FALSE so
		 * the primitive travels as an object.
		 */
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SLinkRef2 object = (SLinkRef2) sObj;
			super.serializeObjects(context, object);

			this.serializeObject(context, PARAM_VALUE, object.getValue());
			this.serializeObject(context, PARAM_ISUSED, (object.getIsused()) ? Boolean.TRUE : Boolean.FALSE);

		}
	}

	/**
	 * Object deserializer class for 'SLinkRef2'.
	 * 
	 * 
	 */
	public static class SLinkRef2Deserializer extends SAsset2Serialization.SAsset2Deserializer
	{

		public SLinkRef2Deserializer()
		{
			super();
		}

		public SLinkRef2Deserializer(Class javaType, QName qname)
		{
			super(javaType, qname);
		}

		/**
		 * Always throws, since SLinkRef2 is abstract and this class has no instance to return.
		 */
		public Object getSObjectInstance()
		{
			throw new UnsupportedOperationException("Never, never call this method for abstract SObjects. Please keep this in mind!");
		}

		/**
		 * One static table for the class, filled at class load and shared by all its
		 * deserializers.
		 */
		static private Map targets = new HashMap();

		static
		{
			targets.put(SLinkRef2Serializer.PARAM_VALUE, new SoapTarget()
			{
				public void set(Object value)
				{
					// A null value is skipped and the field stays as it was. A non-null isused
					// must be a Boolean or the cast fails.
					if (value != null)
						((SLinkRef2) this.getSoapObject()).setValue((String) value);
				}

			});
			targets.put(SLinkRef2Serializer.PARAM_ISUSED, new SoapTarget()
			{
				public void set(Object value)
				{
					if (value != null)
						((SLinkRef2) this.getSoapObject()).setIsused(((Boolean) value).booleanValue());
				}

			});

		}

		/**
		 * The SAsset2 deserializer's targets are tried first, then value and isused. A name that
		 * neither knows gives null, which is passed on as is.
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
