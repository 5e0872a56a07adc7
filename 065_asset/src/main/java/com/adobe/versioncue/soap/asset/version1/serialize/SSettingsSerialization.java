/*
 * Maps settings objects to and from SOAP through Axis encoding. The serializer factory hands out a
 * serializer that writes the inherited status fields and then a sections element. The deserializer
 * factory creates a deserializer that builds an empty SSettings and routes each incoming child
 * element to a target that stores its value. Both factories are created once per class through
 * create, and the element name is shared between the serializer and the deserializer through one
 * constant.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISSettingsSection;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;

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

public class SSettingsSerialization
{
	static public class SSettingsSerializerFactory 
		extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory
	{
		public SSettingsSerializerFactory( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType, new SSettingsSerializer(javaType, xmlType) );
		}
		public SSettingsSerializerFactory( Class javaType, QName xmlType, Serializer serializer ) 
		{
			super( javaType, xmlType, serializer );
		}
		
		private static SSettingsSerializerFactory instance;
		/**
		 * Lazily builds a single shared factory; later calls return that first instance even when
		 * passed a different javaType or xmlType.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType)
		{
			if( instance == null )
				instance = new SSettingsSerializerFactory(javaType, xmlType);
			return instance;
		}
	}
	
	static public class SSettingsDeserializerFactory 
		extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
	{
		public SSettingsDeserializerFactory( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType );
		}
		public Deserializer getDeserializerAs(String mechanismType)
		{
			return new SSettingsDeserializer();
		}
		private static SSettingsDeserializerFactory instance;
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if( instance == null )
				instance = new SSettingsDeserializerFactory(javaType, xmlType);
			return instance;
		}
	}
	
	static public class SSettingsSerializer 
		extends SSerializableStatusSerialization.SSerializableStatusSerializer
	{
		/**
		 * Element name written by the serializer and also used as the key in the deserializer's
		 * target map, so both sides must use this same constant.
		 */
		static public final String PARAM_SECTIONS = "sections";
		
		public SSettingsSerializer( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType );
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SSettings ssettings = (SSettings) sObj;
			// Inherited status fields are handled before the sections element.
			super.serializeObjects(context, ssettings);
			
			serializeObject(context, PARAM_SECTIONS, ssettings.getSections());
		}
	}
	
	static public class SSettingsDeserializer 
		extends SSerializableStatusSerialization.SSerializableStatusDeserializer
	{
		/**
		 * Shared by every deserializer instance and filled once by the static block below; keys
		 * are element local names.
		 */
		static private Map targets = new HashMap();
		
		public SSettingsDeserializer()
		{
			super( );
		}
		public SSettingsDeserializer( Class javaType, QName xmlType )
		{
			super( javaType, xmlType );
		}
		
		public Object getSObjectInstance()
		{
			return new SSettings();
		}
		
		static
		{
			targets.put(SSettingsSerializer.PARAM_SECTIONS, new SoapTarget(){
				public void set(Object base) {
					// A null sections value is ignored, leaving whatever the object already held,
					// which is null for a fresh SSettings.
					if(base != null)
						((SSettings)getSoapObject()).setSections((ISSettingsSection[])base);
				}
			});
		}
		
		public Target getTarget(String localName, Object sObj)
		{
	    	// Targets known to the parent deserializer win; only names it does not handle fall
	    	// through to this class's map, and an unknown name leaves t null when it is passed to
	    	// prepareSoapTarget.
	    	SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
	    	if( t == null )
	    		t = (SoapTarget)targets.get(localName);
	    	return prepareSoapTarget(t, sObj);
		}
		
		
	}

}
