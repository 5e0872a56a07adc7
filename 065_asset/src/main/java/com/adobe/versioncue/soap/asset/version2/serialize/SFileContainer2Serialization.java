/*
 * Supplies the Axis serializer and deserializer factories for SFileContainer2 objects, which add
 * no fields to SAsset2. Writing casts the object and hands all element output to the SAsset2
 * serializer. Reading creates a fresh SFileContainer2 and resolves each element name through the
 * SAsset2 deserializer first, then through a local table. Each factory's create method builds one
 * instance on first use and keeps it in a static field.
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

public class SFileContainer2Serialization
{
	public static class SFileContainer2SerializerFactory extends SAsset2Serialization.SAsset2SerializerFactory
	{
		/**
		 * Set by create on its first call and returned to every later caller.
		 */
		private static SFileContainer2SerializerFactory instance = null;

		public SFileContainer2SerializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname, new SFileContainer2Serialization.SFileContainer2Serializer(js_class, qname));
		}

		public SFileContainer2SerializerFactory(Class js_class, QName qname, Serializer serializer)
		{
			super(js_class, qname, serializer);
		}

		/**
		 * Builds the factory only when none is cached; later calls return the first instance and
		 * ignore the class and QName they pass.
		 */
		public static SerializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SFileContainer2SerializerFactory(js_class, qname);
			}
			return instance;
		}
	}

	public static class SFileContainer2DeserializerFactory extends SAsset2Serialization.SAsset2DeserializerFactory
	{
		private static SFileContainer2DeserializerFactory instance = null;

		public SFileContainer2DeserializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		/**
		 * The type name argument is not read; each call returns a new deserializer made with the
		 * no-argument constructor.
		 */
		public Deserializer getDeserializerAs(String s)
		{
			return new SFileContainer2Serialization.SFileContainer2Deserializer();
		}

		public static DeserializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SFileContainer2DeserializerFactory(js_class, qname);
			}
			return instance;
		}

	}

	public static class SFileContainer2Serializer extends SAsset2Serialization.SAsset2Serializer
	{
		public SFileContainer2Serializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		protected void serializeObjects(SerializationContext scontext, Object obj) throws IOException
		{
			// The cast comes first, so an object that is not an SFileContainer2 throws
			// ClassCastException before any element is written.
			SFileContainer2 sobj = (SFileContainer2) obj;
			super.serializeObjects(scontext, sobj);
		}
	}

	public static class SFileContainer2Deserializer extends SAsset2Serialization.SAsset2Deserializer
	{
		/**
		 * Maps element names to SoapTargets and is consulted only when the parent has no target
		 * for a name; it has no entries because the container carries only SAsset2 data.
		 */
		private static Map targets;

		static
		{
			targets = new HashMap();
		}

		public SFileContainer2Deserializer() {
		}

		public SFileContainer2Deserializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		public Object getSObjectInstance()
		{
			return new SFileContainer2();
		}

		public Target getTarget(String name, Object ctx)
		{
			// Parent targets take precedence, so a name the SAsset2 deserializer knows is never
			// looked up in the local table.
			SoapTarget t = (SoapTarget) super.getTarget(name, ctx);
			if (t == null)
			{
				t = (SoapTarget) targets.get(name);
			}
			// Whatever target was found, or null when neither table knows the name, is prepared
			// with the parsing context.
			return prepareSoapTarget(t, ctx);
		}
	}
}
