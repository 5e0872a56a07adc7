/*
 * Converts SSaveReqParams save requests to and from SOAP for Apache Axis. Writing goes through the
 * serializer, which emits the inherited SoapObject content and then mimetype, locktoken, content
 * and asset. Reading creates an SSaveReqParams through getSObjectInstance and fills it through
 * name-keyed targets. SSaveReqParamsLocalSerialization subclasses all four nested classes, so
 * changes here (element names, order, instance type) carry over to the local variant.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization;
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
 * Object implementation for SSaveReqParams serialization
 */
public class SSaveReqParamsSerialization
{

	/** SSaveReqParams (SObject) Serializer Factory */
	public static class SSaveReqParamsSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory
	{
		/**
		 * Cached by create; only the first call's javaType and xmlType are used. The subclass
		 * factory keeps its own field.
		 */
		private static SSaveReqParamsSerializerFactory instance;
		
		public SSaveReqParamsSerializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType, new SSaveReqParamsSerializer(javaType, xmlType));
		}
		
		/**
		 * Used by SSaveReqParamsLocalSerializerFactory to put its own serializer in place of
		 * SSaveReqParamsSerializer.
		 */
		public SSaveReqParamsSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
		{
			super(javaType, xmlType, serializer);
		}
		
		public static SerializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null ){
				instance = new SSaveReqParamsSerializerFactory(javaType, xmlType);
			}
			return instance;
		}
    }

	/** SSaveReqParams (SObject) Deserializer Factory */
	public static class SSaveReqParamsDeserializerFactory extends SoapObjectSerialization.SoapObjectDeserializerFactory
	{
		private static SSaveReqParamsDeserializerFactory instance;
		
		public SSaveReqParamsDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
	
	 	/* (non-Javadoc)
	 	 * @see com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization.SoapObjectDeserializerFactory#getDeserializerAs(java.lang.String)
	 	 */
	 	public Deserializer getDeserializerAs(String mechanism) {	
			// A new deserializer on each call, whatever the mechanism; subclasses override this to
			// return their own deserializer type.
			return new SSaveReqParamsDeserializer();			
	 	}
		
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null ){
				instance = new SSaveReqParamsDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}
	
	/** SSaveReqParams (SObject) Serializer */
	public static class SSaveReqParamsSerializer extends SoapObjectSerialization.SoapObjectSerializer
	{		
		public static final String PARAM_MIMETYPE = "mimetype";
		public static final String PARAM_LOCKTOKEN = "locktoken";
		public static final String PARAM_CONTENT = "content";
		public static final String PARAM_ASSET = "asset";
		
		public SSaveReqParamsSerializer(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{			
			SSaveReqParams reqParams = (SSaveReqParams) sObj;			
			// Inherited content first, then the four fields in a fixed order; the local serializer
			// adds localpath after all of them.
			super.serializeObjects(context, reqParams);
			serializeObject(context, PARAM_MIMETYPE, reqParams.getMimetype());
			serializeObject(context, PARAM_LOCKTOKEN, reqParams.getLocktoken());
			// The Binary content is passed to serializeObject as it stands, the same as the string
			// fields.
			serializeObject(context, PARAM_CONTENT, reqParams.getContent());
			serializeObject(context, PARAM_ASSET, reqParams.getAsset());				
		}		
	}
	
	/** SSaveReqParams (SObject) Deserializer */
	public static class SSaveReqParamsDeserializer extends SoapObjectSerialization.SoapObjectDeserializer
	{
		/**
		 * Static map from element name to setter target, shared by all instances of this
		 * deserializer and not visible to subclasses, which call getTarget to reach it.
		 */
		private static Map targets = new HashMap();
		
		static
		{		
			// Each target ignores a null value, so an element that decodes to null leaves the
			// field null instead of failing.
			targets.put(SSaveReqParamsSerializer.PARAM_MIMETYPE, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SSaveReqParams)getSoapObject()).setMimetype((String) value);}}});
			targets.put(SSaveReqParamsSerializer.PARAM_LOCKTOKEN, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SSaveReqParams)getSoapObject()).setLocktoken((String) value);}}});
			targets.put(SSaveReqParamsSerializer.PARAM_CONTENT, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SSaveReqParams)getSoapObject()).setContent((Binary) value);}}});
			targets.put(SSaveReqParamsSerializer.PARAM_ASSET, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SSaveReqParams)getSoapObject()).setAsset((ISAsset) value);}}});
		}

		public SSaveReqParamsDeserializer() {
			super();
		}
		
		public SSaveReqParamsDeserializer(Class javaType, QName xmlType)
		{			
			super(javaType, xmlType);
		}
		
		public Object getSObjectInstance()
		{	
			// Subclasses override this so the same targets fill a more specific object.
			return new SSaveReqParams();
		}	
				
	    public Target getTarget(String localName, Object sObj) {
			// The superclass targets win over this map for the same name; the chosen target, or
			// null, is bound to sObj by prepareSoapTarget.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);		}
	}
}
