/*
 * Provides the Axis serializer, deserializer and their factories for SAddReqParams2, built on the
 * SoapObject2 versions. The serializer writes the inherited elements followed by path, mimetype,
 * locktoken and content. The deserializer creates an empty SAddReqParams2 and looks up a target
 * for each incoming element name, first in the parent and then in a static map keyed by the same
 * names. The factories keep a static instance built on the first create call, and the Local
 * variants extend each of these classes.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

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

/**
 * Serializer classes.
 */
public class SAddReqParams2Serialization 
{

	/**
	 * Abstract factory to create the SAddReqParams2Serializer instance.
	 */
	public static class SAddReqParams2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory 
	{
		/**
		 * Shared by all callers of create; stays null until the first call builds it, then is
		 * reused.
		 */
		private static SAddReqParams2SerializerFactory instance = null;

		public SAddReqParams2SerializerFactory(Class javaType, QName xmlType) 
		{
			// The default serializer for this type; subclasses use the three-argument constructor
			// to supply their own.
			super(javaType, xmlType, new SAddReqParams2Serializer(javaType, xmlType));
		}
		
		public SAddReqParams2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) 
		{
			super(javaType, xmlType, serializer);
		}
		
		/**
		 * Creates the SAddReqParams2SerializerFactory instance.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType)  
		{
			// Only the first call's javaType and xmlType take effect; later calls with other
			// arguments still receive the first instance.
			if (SAddReqParams2SerializerFactory.instance == null)  
			{
				SAddReqParams2SerializerFactory.instance = new SAddReqParams2SerializerFactory(javaType, xmlType);
			}
			return SAddReqParams2SerializerFactory.instance;
		}
	}


	/**
	 * Abstract factory to create the SAddReqParams2Deserializer instance.
	 */
	public static class SAddReqParams2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory 
	{
		private static SAddReqParams2DeserializerFactory instance = null;

		public SAddReqParams2DeserializerFactory(Class javaType, QName xmlType) 
		{
			super(javaType, xmlType);
		}

		/**
		 * Ignores mechanismType and returns a new deserializer on each call through the
		 * no-argument constructor.
		 */
		public Deserializer getDeserializerAs(String mechanismType) 
		{
			return new SAddReqParams2Deserializer();
		}
		
		/**
		 * Creates the SAddReqParams2DeserializerFactory instance.
		 */
		public static DeserializerFactory create(Class javaType, QName xmlType)  
		{
			if (SAddReqParams2DeserializerFactory.instance == null)  
			{
				SAddReqParams2DeserializerFactory.instance = new SAddReqParams2DeserializerFactory(javaType, xmlType);
			}
			return SAddReqParams2DeserializerFactory.instance;
		}
	}

	/**
	 * Serializes an SAddReqParams2 instance.
	 */
	public static class SAddReqParams2Serializer extends SoapObject2Serialization.SoapObject2Serializer 
	{
		/**
		 * These names are written as element names by serializeObjects and also serve as keys of
		 * the deserializer's target map, so renaming one changes both sides together.
		 */
		public static final String PARAM_PATH 			= "path";
		public static final String PARAM_MIMETYPE 		= "mimetype";
		public static final String PARAM_LOCKTOKEN 		= "locktoken";
		public static final String PARAM_CONTENT 		= "content";			
		
		public SAddReqParams2Serializer(Class javaType, QName xmlType) 
		{
			super(javaType, xmlType);
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SAddReqParams2 saddreqparams2 = (SAddReqParams2)sObj;
			// Inherited elements are written before the four fields of this class.
			super.serializeObjects(context, saddreqparams2);
			serializeObject(context, PARAM_PATH, saddreqparams2.getPath());			
			serializeObject(context, PARAM_MIMETYPE, saddreqparams2.getMimetype());			
			serializeObject(context, PARAM_LOCKTOKEN, saddreqparams2.getLocktoken());			
			// The Binary is handed to serializeObject unchanged; a null field is still passed
			// along.
			serializeObject(context, PARAM_CONTENT, saddreqparams2.getContent());			
		}		
	}

	/**
	 * Deserializes an SAddReqParams2 instance.
	 */
	public static class SAddReqParams2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer
	{
		
		/**
		 * Filled once when the class loads and shared by every deserializer instance; each target
		 * fills the object that getSoapObject returns.
		 */
		private static Map targets = new HashMap();
		static
		{
			targets.put(
				SAddReqParams2Serializer.PARAM_PATH, 
				new SoapTarget()
				{
					public void set(Object value)
					{
						// A null value leaves the field unchanged, so a missing or nil element
						// does not clear an existing value; the same rule holds for the other
						// three targets.
						if (value != null)
							((SAddReqParams2)(getSoapObject())).setPath((String)value);
					}
				});
			targets.put(
				SAddReqParams2Serializer.PARAM_MIMETYPE, 
				new SoapTarget()
				{
					public void set(Object value)
					{
						if (value != null)
							((SAddReqParams2)(getSoapObject())).setMimetype((String)value);
					}
				});
			targets.put(
				SAddReqParams2Serializer.PARAM_LOCKTOKEN, 
				new SoapTarget()
				{
					public void set(Object value)
					{
						if (value != null)
							((SAddReqParams2)(getSoapObject())).setLocktoken((String)value);
					}
				});
			targets.put(
				SAddReqParams2Serializer.PARAM_CONTENT, 
				new SoapTarget()
				{
					public void set(Object value)
					{
						// A value that is not a Binary throws ClassCastException here.
						if (value != null)
							((SAddReqParams2)(getSoapObject())).setContent((Binary)value);
					}
				});
		}		

		/**
		 * Used by the factory's getDeserializerAs, which passes no type information.
		 */
		public SAddReqParams2Deserializer()
		{}

		public SAddReqParams2Deserializer(Class javaType, QName xmlType)
		{ 
			super(javaType, xmlType);
		}


		
		/**
		 * Gets an SAddReqParams2 instance.
		 */
		public Object getSObjectInstance()
		{
			// Overridden by the Local subclass so that the same targets fill an
			// SAddReqParams2Local.
			return new SAddReqParams2();
		}
		
		/**
		 * Gets a Target by the property name.
		 */
		public Target getTarget(String localName, Object sObj) 
		{
			// The parent lookup runs first; a name in neither map gives null, which is still
			// passed to prepareSoapTarget.
			SoapTarget t = (SoapTarget)super.getTarget(localName, sObj);
			if ( t == null ) t = (SoapTarget)targets.get(localName);
			return prepareSoapTarget(t, sObj);
		}
		
	}
}
