/*
 * Supplies the Axis serializer and deserializer factories for SFont2, which adds no fields to
 * SLinkRef2. Writing casts the object and delegates all element output to the SLinkRef2
 * serializer. Reading creates an SFont2 and resolves element names through the SLinkRef2
 * deserializer, falling back to a local table that has no entries. Each factory's create method
 * caches its first instance statically.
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

public class SFont2Serialization
{
	public static class SFont2SerializerFactory extends SLinkRef2Serialization.SLinkRef2SerializerFactory
	{
		private static SFont2SerializerFactory instance = null;

		public SFont2SerializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname, new SFont2Serialization.SFont2Serializer(js_class, qname));
		}

		public SFont2SerializerFactory(Class js_class, QName qname, Serializer serializer)
		{
			super(js_class, qname, serializer);
		}

		/**
		 * The first call builds and caches the factory; later calls return it whatever class or
		 * QName they pass.
		 */
		public static SerializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SFont2SerializerFactory(js_class, qname);
			}
			return instance;
		}
	}

	public static class SFont2DeserializerFactory extends SLinkRef2Serialization.SLinkRef2DeserializerFactory
	{
		private static SFont2DeserializerFactory instance = null;

		public SFont2DeserializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		/**
		 * The string argument is not read; a new deserializer is built on each call.
		 */
		public Deserializer getDeserializerAs(String s)
		{
			return new SFont2Serialization.SFont2Deserializer();
		}

		public static DeserializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SFont2DeserializerFactory(js_class, qname);
			}
			return instance;
		}

	}

	public static class SFont2Serializer extends SLinkRef2Serialization.SLinkRef2Serializer
	{
		public SFont2Serializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		protected void serializeObjects(SerializationContext scontext, Object obj) throws IOException
		{
			// Casting first makes a non-SFont2 argument fail before the parent writes anything.
			SFont2 sobj = (SFont2) obj;
			super.serializeObjects(scontext, sobj);
		}
	}


	public static class SFont2Deserializer extends SLinkRef2Serialization.SLinkRef2Deserializer
	{
		/**
		 * Has no entries, since SFont2 carries only SLinkRef2 data; a name the parent does not
		 * know finds nothing here either.
		 */
		private static Map targets;

		static
		{
			targets = new HashMap();
		}

		public SFont2Deserializer() {
		}

		public SFont2Deserializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		/**
		 * Returns a new, empty SFont2 on each call.
		 */
		public Object getSObjectInstance()
		{
			return new SFont2();
		}

		public Target getTarget(String name, Object ctx)
		{
			// The parent's target wins; when both lookups give null, that null is still passed
			// with the context to prepareSoapTarget.
			SoapTarget t = (SoapTarget) super.getTarget(name, ctx);
			if (t == null)
			{
				t = (SoapTarget) targets.get(name);
			}
			return prepareSoapTarget(t, ctx);
		}
	}
}
