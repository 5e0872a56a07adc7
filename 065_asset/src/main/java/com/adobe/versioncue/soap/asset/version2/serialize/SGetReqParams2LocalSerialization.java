/*
 * Provides Axis serialization for SGetReqParams2Local, which adds a local path to the get request
 * parameters. The serializer writes the SGetReqParams2 elements followed by a localpath element.
 * The deserializer resolves names through the SGetReqParams2 deserializer first and otherwise
 * through a static table whose single entry stores a non-null value with setLocalpath. Each
 * factory keeps one lazily built instance in a static field.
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

public class SGetReqParams2LocalSerialization
{
	public static class SGetReqParams2LocalSerializerFactory extends SGetReqParams2Serialization.SGetReqParams2SerializerFactory
	{
		private static SGetReqParams2LocalSerializerFactory instance = null;

		public SGetReqParams2LocalSerializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname, new SGetReqParams2LocalSerialization.SGetReqParams2LocalSerializer(js_class, qname));
		}

		public SGetReqParams2LocalSerializerFactory(Class js_class, QName qname, Serializer serializer)
		{
			super(js_class, qname, serializer);
		}

		/**
		 * Only the first call's class and QName are used; later calls get the cached factory back.
		 */
		public static SerializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SGetReqParams2LocalSerializerFactory(js_class, qname);
			}
			return instance;
		}
	}

	public static class SGetReqParams2LocalDeserializerFactory extends SGetReqParams2Serialization.SGetReqParams2DeserializerFactory
	{
		private static SGetReqParams2LocalDeserializerFactory instance = null;

		public SGetReqParams2LocalDeserializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		/**
		 * The string argument is not read; a new deserializer is built with the no-argument
		 * constructor on every call.
		 */
		public Deserializer getDeserializerAs(String s)
		{
			return new SGetReqParams2LocalSerialization.SGetReqParams2LocalDeserializer();
		}

		public static DeserializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SGetReqParams2LocalDeserializerFactory(js_class, qname);
			}
			return instance;
		}

	}

	public static class SGetReqParams2LocalSerializer extends SGetReqParams2Serialization.SGetReqParams2Serializer
	{
		/**
		 * Element name shared by the serializer and the deserializer's target table; both sides
		 * must use the same value for the path to round-trip.
		 */
		public static final String PARAM_LOCALPATH = "localpath";

		public SGetReqParams2LocalSerializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		protected void serializeObjects(SerializationContext scontext, Object obj) throws IOException
		{
			SGetReqParams2Local sobj = (SGetReqParams2Local) obj;
			// The inherited revision, lock and asset elements are written first, so localpath is
			// the last element emitted.
			super.serializeObjects(scontext, sobj);
			// The path is passed on as held, including when it is null.
			serializeObject(scontext, PARAM_LOCALPATH, sobj.getLocalpath());
		}
	}


	public static class SGetReqParams2LocalDeserializer extends SGetReqParams2Serialization.SGetReqParams2Deserializer
	{
		/**
		 * Built once when the class loads and shared by all deserializer instances; keyed by
		 * element name.
		 */
		private static Map targets;

		static
		{
			targets = new HashMap();

			targets.put(SGetReqParams2LocalSerializer.PARAM_LOCALPATH,
				new SoapTarget()
				{
					public void set(Object value)
					{
						// A null value leaves the local path unchanged instead of clearing it.
						if (value != null)
						{
							((SGetReqParams2Local) getSoapObject()).setLocalpath((String) value);
						}
					}
				});
		}

		public SGetReqParams2LocalDeserializer() {
		}

		public SGetReqParams2LocalDeserializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		public Object getSObjectInstance()
		{
			// Each call yields a new SGetReqParams2Local with every field at its default.
			return new SGetReqParams2Local();
		}

		public Target getTarget(String name, Object ctx)
		{
			// The parent's targets are checked first, so the localpath entry is used only for
			// names the SGetReqParams2 deserializer does not handle.
			SoapTarget t = (SoapTarget) super.getTarget(name, ctx);
			if (t == null)
			{
				t = (SoapTarget) targets.get(name);
			}
			return prepareSoapTarget(t, ctx);
		}
	}
}
