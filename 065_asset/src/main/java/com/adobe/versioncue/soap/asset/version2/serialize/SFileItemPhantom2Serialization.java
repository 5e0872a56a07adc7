/*
 * Provides Axis serialization for SFileItemPhantom2. The serializer writes all SAsset2 elements
 * and then a lock element; the deserializer maps that same element name back to setLock through a
 * static target table, after letting the SAsset2 deserializer claim the names it knows. Each
 * factory keeps one lazily created instance in a static field, so the arguments of later create
 * calls are ignored.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISLock;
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

public class SFileItemPhantom2Serialization
{
	public static class SFileItemPhantom2SerializerFactory extends SAsset2Serialization.SAsset2SerializerFactory
	{
		private static SFileItemPhantom2SerializerFactory instance = null;

		public SFileItemPhantom2SerializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname, new SFileItemPhantom2Serialization.SFileItemPhantom2Serializer(js_class, qname));
		}

		public SFileItemPhantom2SerializerFactory(Class js_class, QName qname, Serializer serializer)
		{
			super(js_class, qname, serializer);
		}

		/**
		 * Only the first call's class and QName are used; every later call gets that cached
		 * factory back.
		 */
		public static SerializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SFileItemPhantom2SerializerFactory(js_class, qname);
			}
			return instance;
		}
	}


	public static class SFileItemPhantom2DeserializerFactory extends SAsset2Serialization.SAsset2DeserializerFactory
	{
		private static SFileItemPhantom2DeserializerFactory instance = null;

		public SFileItemPhantom2DeserializerFactory(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		/**
		 * Ignores its argument and builds a new deserializer with the no-argument constructor on
		 * every call.
		 */
		public Deserializer getDeserializerAs(String s)
		{
			return new SFileItemPhantom2Serialization.SFileItemPhantom2Deserializer();
		}

		public static DeserializerFactory create(Class js_class, QName qname)
		{
			if(instance == null)
			{
				instance = new SFileItemPhantom2DeserializerFactory(js_class, qname);
			}
			return instance;
		}
	}

	public static class SFileItemPhantom2Serializer extends SAsset2Serialization.SAsset2Serializer
	{
		/**
		 * Element name shared by the serializer and the deserializer's target table; changing it
		 * on one side alone stops the lock from round-tripping.
		 */
		public static final String PARAM_LOCK = "lock";

		public SFileItemPhantom2Serializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		protected void serializeObjects(SerializationContext scontext, Object obj) 
				throws IOException
		{
			SFileItemPhantom2 sobj = (SFileItemPhantom2) obj;
			// The parent's elements are written before the lock, so the lock element follows all
			// SAsset2 elements in the output.
			super.serializeObjects(scontext, sobj);
			
			// The lock is passed on as held, including when it is null.
			serializeObject(scontext, PARAM_LOCK, sobj.getLock());
		}

	}
	
	public static class SFileItemPhantom2Deserializer extends SAsset2Serialization.SAsset2Deserializer
	{
		/**
		 * Built once when the class loads and shared by every deserializer instance; keyed by
		 * element name.
		 */
		private static Map targets;

		static 
		{
			targets = new HashMap();
			
			targets.put(SFileItemPhantom2Serializer.PARAM_LOCK, 
				new SoapTarget()
				{
					public void set(Object value)
					{
						// A null value leaves the lock field as it was rather than clearing it.
						if (value != null)
						{
							((SFileItemPhantom2) getSoapObject()).setLock((ISLock) value);
						}
						
					}
				});
			
			
		}

		public SFileItemPhantom2Deserializer() {
		}

		public SFileItemPhantom2Deserializer(Class js_class, QName qname)
		{
			super(js_class, qname);
		}

		public Object getSObjectInstance()
		{
			return new SFileItemPhantom2();
		}

		public Target getTarget(String name, Object ctx)
		{
			// The parent is asked first, so this table only supplies the lock target for names the
			// SAsset2 deserializer does not handle.
			SoapTarget t = (SoapTarget) super.getTarget(name, ctx);
			if (t == null)
			{
				t = (SoapTarget) targets.get(name);
			}
			return prepareSoapTarget(t, ctx);
		}
	}
}
