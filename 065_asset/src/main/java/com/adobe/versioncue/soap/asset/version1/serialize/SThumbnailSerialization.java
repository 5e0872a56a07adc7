/*
 * Provides the Axis serializer and deserializer for thumbnails. The serializer writes the
 * inherited status fields and then the width, height, format and data elements. The deserializer
 * creates an empty SThumbnail and, for each child element, finds a target by local name that casts
 * the decoded value and stores it on the object under construction. The factories are lazily
 * created singletons reached through create, and the PARAM names tie the written element names to
 * the deserializer's lookup keys.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;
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

public class SThumbnailSerialization
{
	static public class SThumbnailSerializerFactory 
		extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory
	{
		public SThumbnailSerializerFactory( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType, new SThumbnailSerializer(javaType, xmlType) );
		}
		public SThumbnailSerializerFactory( Class javaType, QName xmlType, Serializer serializer ) 
		{
			super( javaType, xmlType, serializer );
		}
		
		private static SThumbnailSerializerFactory instance;
		/**
		 * Returns one shared factory; the arguments of any call after the first have no effect.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType)
		{
			if( instance == null )
				instance = new SThumbnailSerializerFactory(javaType, xmlType);
			return instance;
		}
	}
	
	static public class SThumbnailDeserializerFactory 
		extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
	{
		public SThumbnailDeserializerFactory( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType );
		}
		/**
		 * Hands out a new deserializer on each call, whatever mechanismType is, so deserializers
		 * share no state except the static target map.
		 */
		public Deserializer getDeserializerAs(String mechanismType)
		{
			return new SThumbnailDeserializer();
		}
		private static SThumbnailDeserializerFactory instance;
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if( instance == null )
				instance = new SThumbnailDeserializerFactory(javaType, xmlType);
			return instance;
		}
	}
	
	static public class SThumbnailSerializer 
		extends SSerializableStatusSerialization.SSerializableStatusSerializer
	{
		static public final String PARAM_WIDTH = "width";
		static public final String PARAM_HEIGHT = "height";
		static public final String PARAM_FORMAT = "format";
		static public final String PARAM_DATA = "data";
		
		public SThumbnailSerializer( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType );
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SThumbnail sthumbnail = (SThumbnail) sObj;
			super.serializeObjects(context, sthumbnail);
			
			// Width and height are ints, so they are boxed into Integer for serializeObject; the
			// matching targets cast back to Integer and unbox.
			serializeObject(context, PARAM_WIDTH, new Integer(sthumbnail.getWidth()) );
			serializeObject(context, PARAM_HEIGHT, new Integer(sthumbnail.getHeight()) );
			serializeObject(context, PARAM_FORMAT, sthumbnail.getFormat() );
			serializeObject(context, PARAM_DATA, sthumbnail.getData() );
		}
	}
	
	static public class SThumbnailDeserializer 
		extends SSerializableStatusSerialization.SSerializableStatusDeserializer
	{
		/**
		 * Static table from element name to target, built once and shared by all instances.
		 */
		static private Map targets = new HashMap();
		
		public SThumbnailDeserializer()
		{
			super( );
		}
		public SThumbnailDeserializer( Class javaType, QName xmlType )
		{
			super( javaType, xmlType );
		}
		
		public Object getSObjectInstance()
		{
			return new SThumbnail();
		}
		
		static
		{
			targets.put(SThumbnailSerializer.PARAM_WIDTH, new SoapTarget(){
				public void set(Object base) {
					// Null values are skipped, so a missing width keeps the default 0; a decoded
					// value of any type other than Integer would fail the cast.
					if(base != null)
						((SThumbnail)getSoapObject()).setWidth(((Integer)base).intValue());
				}
			});
			
			targets.put(SThumbnailSerializer.PARAM_HEIGHT, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SThumbnail)getSoapObject()).setHeight(((Integer)base).intValue());
				}
			});
			
			targets.put(SThumbnailSerializer.PARAM_FORMAT, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SThumbnail)getSoapObject()).setFormat(((String)base));
				}
			});
			
			// The data element must decode to a Binary, the same type the converter stores.
			targets.put(SThumbnailSerializer.PARAM_DATA, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SThumbnail)getSoapObject()).setData(((Binary)base));
				}
			});
		}
		
		public Target getTarget(String localName, Object sObj)
		{
	    	// The parent's targets are consulted first, so a name handled there is never looked up
	    	// in this map.
	    	SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
	    	if( t == null )
	    		t = (SoapTarget)targets.get(localName);
	    	return prepareSoapTarget(t, sObj);
		}
		
		
	}
}
