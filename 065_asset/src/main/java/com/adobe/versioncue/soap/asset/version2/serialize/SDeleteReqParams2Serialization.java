package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization;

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
 * SDeleteReqParams2Serialization holds the serializer and deserializer for the {@link SDeleteReqParams2}
 */
public class SDeleteReqParams2Serialization
{
	/**
	 * This is the SDeleteReqParams2 specific deserializer factory which extends the generic SoapObject2DeserializerFactory
	 */
	public static class SDeleteReqParams2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory
	{
		/**
		 * Shared factory built by the first create call. Later calls return it and ignore their
		 * javaType and xmlType.
		 */
		private static SDeleteReqParams2DeserializerFactory instance; 
		public SDeleteReqParams2DeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
		public Deserializer getDeserializerAs(String mechanismType)
		{
			// Returns a new deserializer on every call, built without this factory's types.
			return new SDeleteReqParams2Deserializer();
		}
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if( instance == null)
			{
				instance = new SDeleteReqParams2DeserializerFactory(javaType,xmlType);
			}
			return instance;
		}
	}//end class

	/**
	 * This is the SDeleteReqParams2 specific serializer factory which extends the generic SoapObject2SerializerFactory
	 */
	public static class SDeleteReqParams2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory
	{
	    private static SDeleteReqParams2SerializerFactory instance;
	    public SDeleteReqParams2SerializerFactory(Class javaType, QName xmlType)
	    {
		// Every factory built through this constructor creates its own serializer for the given
		// types.
		super(javaType,xmlType,new SDeleteReqParams2Serializer(javaType, xmlType));
	    }

	    public SDeleteReqParams2SerializerFactory(Class javaType, QName xmlType, Serializer serializer)
	    {
	        super(javaType, xmlType, serializer);
	    }

	    public static SerializerFactory create(Class javaType, QName xmlType)
	    {
	        if( instance == null)
	        {
	            instance = new SDeleteReqParams2SerializerFactory(javaType,xmlType);
	        }
	        return instance;
	    }

	}//end class

	/**
	 * The SDeleteReqParams2 specific deserializer extends the generic SoapObject2Deserializer.  Note that this class holds the static target object which contain the mappings 
	 * for each of the supported elements that are expected to be found on this object.
	 */
	public static class SDeleteReqParams2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer
	{
		/**
		 * Maps element local names to setters. Null values are skipped, so locktoken and asset
		 * stay null when the message carries null for them.
		 */
		private static Map targets = new HashMap();
		static
		{
			
			// A locktoken value that is not a String fails with ClassCastException.
			targets.put(SDeleteReqParams2Serializer.PARAM_LOCKTOKEN,              new SoapTarget() {public void set(Object value) { if(value != null) ((SDeleteReqParams2) getSoapObject()).setLocktoken( (String) value );} } );
            targets.put(SDeleteReqParams2Serializer.PARAM_ASSET, 				  new SoapTarget() {public void set(Object value) {if(value != null) ((SDeleteReqParams2)getSoapObject()).setAsset((ISAsset)value); }}  );

		}//end static
		public SDeleteReqParams2Deserializer() {}
		public SDeleteReqParams2Deserializer(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}

		public Object getSObjectInstance()
		{
			return new SDeleteReqParams2();
		}

		public Target getTarget(String localName, Object sObj)
		{

			// Inherited targets are tried first. A local name that the base class also handles
			// never reaches the map below.
			SoapTarget t = (SoapTarget) super.getTarget(localName,sObj);
			if (t == null)
				t = (SoapTarget) targets.get(localName);
			return prepareSoapTarget(t, sObj);
		}
	} //end deserializer class

	/**
	 * The SDeleteReqParams2 specific serializer extends the generic SoapObject2Serializer.  
	 */
	public static class SDeleteReqParams2Serializer extends SoapObject2Serialization.SoapObject2Serializer
	{
		
		public static final String PARAM_LOCKTOKEN          = "locktoken";
		public static final String PARAM_ASSET              = "asset";

	    public SDeleteReqParams2Serializer(Class javaType, QName xmlType)
	    {
	        super(javaType,xmlType);
	    }

	    /**
	     * Obtains the object data from the SDeleteReqParams2 object and
	     * sends that object data to its corresponding parameters in soap message and serializes
	     * 
	     * @param context
	     * @param sObj
	     * @throws IOException
	     */
	    protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
	    {
	    
	    	SDeleteReqParams2 sobjParams = (SDeleteReqParams2) sObj;

	    	// Inherited elements are written before locktoken and asset.
	    	super.serializeObjects(context, sobjParams);
	    
		    // A null locktoken or asset is passed to serializeObject as it is.
		    serializeObject(context, PARAM_LOCKTOKEN, 	sobjParams.getLocktoken() );
		    serializeObject( context, PARAM_ASSET,	   	sobjParams.getAsset());
	    }
  	
	} //end serializer class
}
