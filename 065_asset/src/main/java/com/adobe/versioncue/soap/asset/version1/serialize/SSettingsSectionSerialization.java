/*
 * Converts SSettingsSection objects to and from SOAP for Apache Axis, built on the
 * SSerializableStatus mapping. The serializer writes the inherited status content and then value,
 * name and id. The deserializer creates an empty SSettingsSection and routes each element name
 * first to the status superclass targets, and otherwise to the three string setters in its own
 * map.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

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

public class SSettingsSectionSerialization
{

	/** SSettingsSection (SSerializableStatus) Serializer Factory */
	public static class SSettingsSectionSerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory
	{
		/**
		 * Cached by create; only the first call's javaType and xmlType are used, and later calls
		 * return this object.
		 */
		private static SSettingsSectionSerializerFactory instance;
		
		public SSettingsSectionSerializerFactory(Class javaType, QName xmlType)
		{
			// Hands the section serializer to the status factory, so status content and section
			// fields are written by one serializer.
			super(javaType, xmlType, new SSettingsSectionSerializer(javaType, xmlType));
		}
		
		public SSettingsSectionSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
		{
			super(javaType, xmlType, serializer);
		}
		
		public static SerializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null ){
				instance = new SSettingsSectionSerializerFactory(javaType, xmlType);
			}
			return instance;
		}
    }

	/** SSettingsSection (SSerializableStatus) Deserializer Factory */
	public static class SSettingsSectionDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
	{
		private static SSettingsSectionDeserializerFactory instance;
		
		public SSettingsSectionDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
	
	 	/* (non-Javadoc)
	 	 * @see com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization.SoapObjectDeserializerFactory#getDeserializerAs(java.lang.String)
	 	 */
	 	public Deserializer getDeserializerAs(String mechanism) {	
			// Every call returns a new deserializer; the mechanism argument is not consulted.
			return new SSettingsSectionDeserializer();			
	 	}
		
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null ){
				instance = new SSettingsSectionDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}
	
	/** SSettingsSection (SSerializableStatus) Serializer */
	public static class SSettingsSectionSerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer
	{		
		public static final String PARAM_VALUE = "value";
		public static final String PARAM_NAME = "name";
		public static final String PARAM_ID = "id";
		
		public SSettingsSectionSerializer(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{			
			SSettingsSection section = (SSettingsSection) sObj;			
			// Status content comes first, then value, name and id in that order.
			super.serializeObjects(context, section);
			serializeObject(context, PARAM_VALUE, section.getValue());
			serializeObject(context, PARAM_NAME, section.getName());
			serializeObject(context, PARAM_ID, section.getId());				
		}		
	}
	
	/** SSettingsSection (SSerializableStatus) Deserializer */
	public static class SSettingsSectionDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer
	{
		/**
		 * Static map from element name to a target that casts getSoapObject() to SSettingsSection
		 * and sets one string field. All three targets skip a null value.
		 */
		private static Map targets = new HashMap();
		
		static
		{		
			targets.put(SSettingsSectionSerializer.PARAM_VALUE, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SSettingsSection)getSoapObject()).setValue((String) value);}}});
			targets.put(SSettingsSectionSerializer.PARAM_NAME, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SSettingsSection)getSoapObject()).setName((String) value);}}});
			targets.put(SSettingsSectionSerializer.PARAM_ID, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SSettingsSection)getSoapObject()).setId((String) value);}}});
		}
		
		public SSettingsSectionDeserializer() {
			super();
		}
		
		public SSettingsSectionDeserializer(Class javaType, QName xmlType)
		{			
			super(javaType, xmlType);
		}
		
		public Object getSObjectInstance()
		{	
			// Each deserialization starts from a new, empty section.
			return new SSettingsSection();
		}	
				
	    public Target getTarget(String localName, Object sObj) {
			// Status element names are resolved by the superclass first, and only names it does
			// not know reach this map.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);		}
	}
}
