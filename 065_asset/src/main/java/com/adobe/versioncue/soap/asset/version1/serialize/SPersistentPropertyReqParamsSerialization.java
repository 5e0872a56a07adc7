/*
 * Converts SPersistentPropertyReqParams request objects to and from SOAP for Apache Axis. The
 * serializer factory gives Axis a serializer that writes the inherited SoapObject content and then
 * the "properties" and "asset" elements. The deserializer factory builds a deserializer that
 * starts from an empty SPersistentPropertyReqParams and maps each incoming element name to a
 * setter target. Both directions use the serializer's PARAM_ constants as element names, so
 * changing one changes the wire name for writing and for reading.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization;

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
 * Object implementation for SPersistentPropertyReqParams serialization
 */
public class SPersistentPropertyReqParamsSerialization
{

	/** SPersistentPropertyReqParams (SObject) Serializer Factory */
	public static class SPersistentPropertyReqParamsSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory
	{
		/**
		 * Cached by create; only the javaType and xmlType of the first create call reach the
		 * constructor, and later calls return the same object.
		 */
		private static SPersistentPropertyReqParamsSerializerFactory instance;
		
		public SPersistentPropertyReqParamsSerializerFactory(Class javaType, QName xmlType)
		{
			// Creates the serializer for this type at once and hands it to the base factory.
			super(javaType, xmlType, new SPersistentPropertyReqParamsSerializer(javaType, xmlType));
		}
		
		/**
		 * Lets a caller pass in a different serializer instead of the default one.
		 */
		public SPersistentPropertyReqParamsSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
		{
			super(javaType, xmlType, serializer);
		}
		
		public static SerializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null ){
				instance = new SPersistentPropertyReqParamsSerializerFactory(javaType, xmlType);
			}
			return instance;
		}
    }

	/** SPersistentPropertyReqParams (SObject) Deserializer Factory */
	public static class SPersistentPropertyReqParamsDeserializerFactory extends SoapObjectSerialization.SoapObjectDeserializerFactory
	{
		private static SPersistentPropertyReqParamsDeserializerFactory instance;
		
		public SPersistentPropertyReqParamsDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
	
	 	/* (non-Javadoc)
	 	 * @see com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization.SoapObjectDeserializerFactory#getDeserializerAs(java.lang.String)
	 	 */
	 	public Deserializer getDeserializerAs(String mechanism) {	
			// The mechanism argument is not consulted; every call returns a new deserializer.
			return new SPersistentPropertyReqParamsDeserializer();			
	 	}
		
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null ){
				instance = new SPersistentPropertyReqParamsDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}
	
	/** SPersistentPropertyReqParams (SObject) Serializer */
	public static class SPersistentPropertyReqParamsSerializer extends SoapObjectSerialization.SoapObjectSerializer
	{		
		public static final String PARAM_PROPERTIES = "properties";
		public static final String PARAM_ASSET = "asset";
		
		public SPersistentPropertyReqParamsSerializer(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{			
			SPersistentPropertyReqParams reqParams = (SPersistentPropertyReqParams) sObj;			
			// Base SoapObject content goes first, so the elements appear in this order: inherited
			// ones, then properties, then asset.
			super.serializeObjects(context, reqParams);
			serializeObject(context, PARAM_PROPERTIES, reqParams.getProperties());
			serializeObject(context, PARAM_ASSET, reqParams.getAsset());				
		}		
	}
	
	/** SPersistentPropertyReqParams (SObject) Deserializer */
	public static class SPersistentPropertyReqParamsDeserializer extends SoapObjectSerialization.SoapObjectDeserializer
	{
		/**
		 * Static and shared by every deserializer of this type. Each key is an element local name,
		 * and each value is a target that casts getSoapObject() and calls one setter. A null value
		 * is skipped, so that field stays null on the new object.
		 */
		private static Map targets = new HashMap();
		
		static
		{	
			targets.put(SPersistentPropertyReqParamsSerializer.PARAM_PROPERTIES, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SPersistentPropertyReqParams)getSoapObject()).setProperties((ISAssetProperty[]) value);}}});
			targets.put(SPersistentPropertyReqParamsSerializer.PARAM_ASSET, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SPersistentPropertyReqParams)getSoapObject()).setAsset((ISAsset) value);}}});
		}
		
		public SPersistentPropertyReqParamsDeserializer() {
			super();
		}
		
		public SPersistentPropertyReqParamsDeserializer(Class javaType, QName xmlType)
		{			
			super(javaType, xmlType);
		}
		
		public Object getSObjectInstance()
		{	
			// Each deserialization starts from a new, empty request object, which the targets then
			// fill.
			return new SPersistentPropertyReqParams();
		}	
				
	    public Target getTarget(String localName, Object sObj) {
			// Names the superclass knows are resolved first, so an entry in the local map never
			// overrides them. A name found in neither place passes null to prepareSoapTarget.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);		}
	}
}
