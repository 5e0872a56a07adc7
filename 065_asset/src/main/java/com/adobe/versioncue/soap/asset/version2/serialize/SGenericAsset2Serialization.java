/*
 * Supplies the Axis serializer and deserializer factories for SGenericAsset2, whose only data
 * comes from SAsset2. The serializer casts the object and lets the SAsset2 serializer write every
 * element. The deserializer creates an SGenericAsset2 and asks the SAsset2 deserializer for each
 * element's target before trying a local table with no entries. Both factories cache the instance
 * built by their first create call in a static field.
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

public class SGenericAsset2Serialization
{
	public static class SGenericAsset2SerializerFactory extends SAsset2Serialization.SAsset2SerializerFactory
	{
		/**
		 * Filled by create on its first call and shared from then on.
		 */
		private static SGenericAsset2SerializerFactory instance = null;

		public SGenericAsset2SerializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname, new SGenericAsset2Serialization.SGenericAsset2Serializer(js_class, qname));
		}

		public SGenericAsset2SerializerFactory(Class js_class, QName qname, Serializer serializer)
		{
			super(js_class, qname, serializer);
		}

		/**
		 * Lazily builds the factory once; the class and QName of every later call are ignored in
		 * favour of the cached instance.
		 */
		public static SerializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SGenericAsset2SerializerFactory(js_class, qname);
			}
			return instance;
		}
	}

	public static class SGenericAsset2DeserializerFactory extends SAsset2Serialization.SAsset2DeserializerFactory
	{
		private static SGenericAsset2DeserializerFactory instance = null;

		public SGenericAsset2DeserializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		/**
		 * Its argument is not read; each call returns a new deserializer from the no-argument
		 * constructor.
		 */
		public Deserializer getDeserializerAs(String s)
		{
			return new SGenericAsset2Serialization.SGenericAsset2Deserializer();
		}

		public static DeserializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SGenericAsset2DeserializerFactory(js_class, qname);
			}
			return instance;
		}

	}

	public static class SGenericAsset2Serializer extends SAsset2Serialization.SAsset2Serializer
	{
		public SGenericAsset2Serializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		protected void serializeObjects(SerializationContext scontext, Object obj) throws IOException
		{
			// The cast throws ClassCastException for any object that is not an SGenericAsset2,
			// before the parent writes any element.
			SGenericAsset2 sobj = (SGenericAsset2) obj;
			super.serializeObjects(scontext, sobj);
		}
	}

	public static class SGenericAsset2Deserializer extends SAsset2Serialization.SAsset2Deserializer
	{
		/**
		 * Holds no entries because the generic asset adds no fields, so every element must be
		 * resolved by the SAsset2 deserializer.
		 */
		private static Map targets;

		static
		{
			targets = new HashMap();
		}

		public SGenericAsset2Deserializer() {
		}

		public SGenericAsset2Deserializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		public Object getSObjectInstance()
		{
			// Each call yields a new, empty SGenericAsset2.
			return new SGenericAsset2();
		}

		public Target getTarget(String name, Object ctx)
		{
			// The parent lookup comes first; the local table is reached only when the parent
			// returns null.
			SoapTarget t = (SoapTarget) super.getTarget(name, ctx);
			if (t == null)
			{
				t = (SoapTarget) targets.get(name);
			}
			// The target, possibly null, is prepared with the parsing context before it is
			// returned.
			return prepareSoapTarget(t, ctx);
		}
	}
}
