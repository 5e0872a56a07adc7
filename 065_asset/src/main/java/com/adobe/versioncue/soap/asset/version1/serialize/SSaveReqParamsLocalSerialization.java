/*
 * Extends the SSaveReqParams SOAP mapping to SSaveReqParamsLocal by subclassing each of the four
 * nested classes. The serializer calls the parent serializer, which writes the base SoapObject
 * content, mimetype, locktoken, content and asset, and then adds localpath. The deserializer
 * builds an SSaveReqParamsLocal. Because that class extends SSaveReqParams, the inherited targets
 * that cast to SSaveReqParams still work, and only "localpath" has to be resolved from this
 * class's own map.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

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
 * Object implementation for SSaveReqParamsLocal serialization
 */
public class SSaveReqParamsLocalSerialization
{

	/** SSaveReqParamsLocal (SSaveReqParams) Serializer Factory */
	public static class SSaveReqParamsLocalSerializerFactory extends SSaveReqParamsSerialization.SSaveReqParamsSerializerFactory
	{
		/**
		 * A separate static field from the parent factory's instance, so each factory keeps its
		 * own cached object.
		 */
		private static SSaveReqParamsLocalSerializerFactory instance;
		
		public SSaveReqParamsLocalSerializerFactory(Class javaType, QName xmlType)
		{
			// Passes the local serializer to the parent's three-argument constructor, so the
			// parent's default serializer is not used for this type.
			super(javaType, xmlType, new SSaveReqParamsLocalSerializer(javaType, xmlType));
		}
		
		public SSaveReqParamsLocalSerializerFactory(Class javaType, QName xmlType, Serializer serializer)
		{
			super(javaType, xmlType, serializer);
		}
		
		public static SerializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null ){
				instance = new SSaveReqParamsLocalSerializerFactory(javaType, xmlType);
			}
			return instance;
		}
    }

	/** SSaveReqParamsLocal (SSaveReqParams) Deserializer Factory */
	public static class SSaveReqParamsLocalDeserializerFactory extends SSaveReqParamsSerialization.SSaveReqParamsDeserializerFactory
	{
		private static SSaveReqParamsLocalDeserializerFactory instance;
		
		public SSaveReqParamsLocalDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
	
	 	/* (non-Javadoc)
	 	 * @see com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization.SoapObjectDeserializerFactory#getDeserializerAs(java.lang.String)
	 	 */
	 	public Deserializer getDeserializerAs(String mechanism) {	
			// Returns the local deserializer, so decoded objects are SSaveReqParamsLocal and can
			// accept localpath.
			return new SSaveReqParamsLocalDeserializer();			
	 	}
		
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null ){
				instance = new SSaveReqParamsLocalDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}
	
	/** SSaveReqParamsLocal (SSaveReqParams) Serializer */
	public static class SSaveReqParamsLocalSerializer extends SSaveReqParamsSerialization.SSaveReqParamsSerializer
	{		
		public static final String PARAM_LOCALPATH = "localpath";
		
		public SSaveReqParamsLocalSerializer(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{			
			SSaveReqParamsLocal reqParamsLocal = (SSaveReqParamsLocal) sObj;			
			super.serializeObjects(context, reqParamsLocal);
			// Written last; a null local path is still handed to serializeObject.
			serializeObject(context, PARAM_LOCALPATH, reqParamsLocal.getLocalpath());				
		}		
	}
	
	/** SSaveReqParamsLocal (SSaveReqParams) Deserializer */
	public static class SSaveReqParamsLocalDeserializer extends SSaveReqParamsSerialization.SSaveReqParamsDeserializer
	{
		/**
		 * Holds only the localpath target; the parent's private map with the other four names
		 * stays in the parent class and is reached through super.getTarget.
		 */
		private static Map targets = new HashMap();
		
		static
		{	
			targets.put(SSaveReqParamsLocalSerializer.PARAM_LOCALPATH, new SoapTarget(
					) { public void set(Object value) { if(value != null) {((SSaveReqParamsLocal)getSoapObject()).setLocalpath((String) value);}}});
		}
		
		public SSaveReqParamsLocalDeserializer() {
			super();
		}
		
		public SSaveReqParamsLocalDeserializer(Class javaType, QName xmlType)
		{			
			super(javaType, xmlType);
		}
		
		public Object getSObjectInstance()
		{	
			// Overrides the parent's SSaveReqParams instance. The inherited targets' casts to
			// SSaveReqParams and the local cast to SSaveReqParamsLocal both succeed on this
			// object.
			return new SSaveReqParamsLocal();
		}	
				
	    public Target getTarget(String localName, Object sObj) {
			// Resolves through the whole chain: base names, then the parent's four fields, and
			// only then "localpath" from the local map.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);		}
	}
}
