/*
 * Provides the Axis serializer, deserializer and their factories for SAddReqParams2Local, each
 * extending its SAddReqParams2 counterpart and adding a single "localpath" element. Writing emits
 * the inherited elements first and localpath last. Reading creates an SAddReqParams2Local and
 * resolves each element name through the parent's targets before this class's own map. Both
 * factories hand out a static instance that the first create call builds.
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
 * Serializer classes.
 */
public class SAddReqParams2LocalSerialization 
{

	/**
	 * Abstract factory to create the SAddReqParams2LocalSerializer instance.
	 */
	public static class SAddReqParams2LocalSerializerFactory extends SAddReqParams2Serialization.SAddReqParams2SerializerFactory 
	{
		/**
		 * Shared by all callers of create; stays null until the first call builds it, then is
		 * reused.
		 */
		private static SAddReqParams2LocalSerializerFactory instance = null;

		public SAddReqParams2LocalSerializerFactory(Class javaType, QName xmlType) 
		{
			// Hands the subclass serializer to the parent factory, so this factory writes
			// localpath instead of using the parent's default SAddReqParams2Serializer.
			super(javaType, xmlType, new SAddReqParams2LocalSerializer(javaType, xmlType));
		}
		
		public SAddReqParams2LocalSerializerFactory(Class javaType, QName xmlType, Serializer serializer) 
		{
			super(javaType, xmlType, serializer);
		}
		
		/**
		 * Creates the SAddReqParams2LocalSerializerFactory instance.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType)  
		{
			// Only the first call's javaType and xmlType take effect; later calls with other
			// arguments still receive the first instance.
			if (SAddReqParams2LocalSerializerFactory.instance == null)  
			{
				SAddReqParams2LocalSerializerFactory.instance = new SAddReqParams2LocalSerializerFactory(javaType, xmlType);
			}
			return SAddReqParams2LocalSerializerFactory.instance;
		}
	}


	/**
	 * Abstract factory to create the SAddReqParams2LocalDeserializer instance.
	 */
	public static class SAddReqParams2LocalDeserializerFactory extends SAddReqParams2Serialization.SAddReqParams2DeserializerFactory 
	{
		private static SAddReqParams2LocalDeserializerFactory instance = null;

		public SAddReqParams2LocalDeserializerFactory(Class javaType, QName xmlType) 
		{
			super(javaType, xmlType);
		}

		/**
		 * Ignores mechanismType and builds a new deserializer on each call through the no-argument
		 * constructor, so the factory's javaType and xmlType are not passed to it.
		 */
		public Deserializer getDeserializerAs(String mechanismType) 
		{
			return new SAddReqParams2LocalDeserializer();
		}
		
		/**
		 * Creates the SAddReqParams2LocalDeserializerFactory instance.
		 */
		public static DeserializerFactory create(Class javaType, QName xmlType)  
		{
			if (SAddReqParams2LocalDeserializerFactory.instance == null)  
			{
				SAddReqParams2LocalDeserializerFactory.instance = new SAddReqParams2LocalDeserializerFactory(javaType, xmlType);
			}
			return SAddReqParams2LocalDeserializerFactory.instance;
		}
	}

	/**
	 * Serializes an SAddReqParams2Local instance.
	 */
	public static class SAddReqParams2LocalSerializer extends SAddReqParams2Serialization.SAddReqParams2Serializer 
	{
		/**
		 * Element name used both when writing and as the key of the deserializer's target map, so
		 * both sides stay in step.
		 */
		public static final String PARAM_LOCALPATH = "localpath";
		
		public SAddReqParams2LocalSerializer(Class javaType, QName xmlType) 
		{
			super(javaType, xmlType);
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SAddReqParams2Local saddreqparams2local = (SAddReqParams2Local)sObj;
			// The parent writes path, mimetype, locktoken and content before localpath is
			// appended.
			super.serializeObjects(context, saddreqparams2local);
			serializeObject(context, PARAM_LOCALPATH, saddreqparams2local.getLocalpath());			
		}		
	}

	/**
	 * Deserializes an SAddReqParams2Local instance.
	 */
	public static class SAddReqParams2LocalDeserializer extends SAddReqParams2Serialization.SAddReqParams2Deserializer
	{
		
		/**
		 * Filled once when the class loads and shared by every deserializer instance.
		 */
		private static Map targets = new HashMap();
		static
		{
			targets.put(
				SAddReqParams2LocalSerializer.PARAM_LOCALPATH, 
				new SoapTarget()
				{
					public void set(Object value)
					{
						// A null value leaves localpath unchanged instead of clearing it.
						if (value != null)
							((SAddReqParams2Local)(getSoapObject())).setLocalpath((String)value);
					}
				});
		}		
		
		public SAddReqParams2LocalDeserializer()
		{}
		
		public SAddReqParams2LocalDeserializer(Class javaType, QName xmlType)
		{ 
			super(javaType, xmlType);
		}
		
		
		/**
		 * Gets an SAddReqParams2Local instance.
		 */
		public Object getSObjectInstance()
		{
			// Returning the subclass lets the inherited targets, which cast to SAddReqParams2,
			// fill it as well.
			return new SAddReqParams2Local();
		}

		/**
		 * Gets a Target by the property name.
		 */
		public Target getTarget(String localName, Object sObj) 
		{
			// The parent lookup runs first, so localpath falls through to this class's map; an
			// unknown name leaves t null, and that null goes to prepareSoapTarget.
			SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
			if ( t == null ) t = (SoapTarget)targets.get(localName);
			return prepareSoapTarget(t, sObj);
		}
				
	}
}
