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
 * SCopyMoveReqParams2Serialization holds the serializer and deserializer for the {@link SCopyMoveReqParams2}
 */
public class SCopyMoveReqParams2Serialization
{
	/**
	 * This is the SCopyMoveReqParams2 specific deserializer factory which extends the generic SoapObject2DeserializerFactory
	 */
	public static class SCopyMoveReqParams2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory
	{
		/**
		 * Shared factory built by the first create call. Later calls return it and ignore their
		 * javaType and xmlType.
		 */
		private static SCopyMoveReqParams2DeserializerFactory instance; 
		public SCopyMoveReqParams2DeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
		public Deserializer getDeserializerAs(String mechanismType)
		{
			// Returns a new deserializer on every call. It is built with the no-argument
			// constructor, so it gets none of this factory's types.
			return new SCopyMoveReqParams2Deserializer();
		}
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if( instance == null)
			{
				instance = new SCopyMoveReqParams2DeserializerFactory(javaType,xmlType);
			}
			return instance;
		}
	}//end class

	/**
	 * This is the SCopyMoveReqParams2 specific serializer factory which extends the generic SoapObject2SerializerFactory
	 */
	public static class SCopyMoveReqParams2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory
	{
	    private static SCopyMoveReqParams2SerializerFactory instance;
	    public SCopyMoveReqParams2SerializerFactory(Class javaType, QName xmlType)
	    {
		// Every factory built through this constructor creates its own serializer for the given
		// types.
		super(javaType,xmlType,new SCopyMoveReqParams2Serializer(javaType, xmlType));
	    }

	    public SCopyMoveReqParams2SerializerFactory(Class javaType, QName xmlType, Serializer serializer)
	    {
	        super(javaType, xmlType, serializer);
	    }

	    public static SerializerFactory create(Class javaType, QName xmlType)
	    {
	        if( instance == null)
	        {
	            instance = new SCopyMoveReqParams2SerializerFactory(javaType,xmlType);
	        }
	        return instance;
	    }

	}//end class

	/**
	 * The SCopyMoveReqParams2 specific deserializer extends the generic SoapObject2Deserializer.  Note that this class holds the static target object which contain the mappings 
	 * for each of the supported elements that are expected to be found on this object.
	 */
	public static class SCopyMoveReqParams2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer
	{
		/**
		 * Maps element local names to setters on the object being read. Null values are skipped,
		 * so the field keeps its default: overwrite stays false and the others stay null.
		 */
		private static Map targets = new HashMap();
		static
		{
			// The Boolean is unboxed into the primitive setter. A value of any other type fails
			// with ClassCastException.
			targets.put(SCopyMoveReqParams2Serializer.PARAM_OVERWRITE,            new SoapTarget() {public void set(Object value) { if(value != null) ((SCopyMoveReqParams2) getSoapObject()).setOverwrite((Boolean) value);} } );

			targets.put(SCopyMoveReqParams2Serializer.PARAM_NEWNAME,              new SoapTarget() {public void set(Object value) { if(value != null) ((SCopyMoveReqParams2) getSoapObject()).setNewname( (String) value);} } );

			targets.put(SCopyMoveReqParams2Serializer.PARAM_LOCKS,                new SoapTarget() {public void set(Object value) { if(value != null) ((SCopyMoveReqParams2) getSoapObject()).setLocks((String[]) value); } } );

            targets.put(SCopyMoveReqParams2Serializer.PARAM_ASSET,				new SoapTarget() {public void set(Object value) {if(value != null) ((SCopyMoveReqParams2)getSoapObject()).setAsset((ISAsset)value); }}  );

		}//end static
		public SCopyMoveReqParams2Deserializer() {}
		public SCopyMoveReqParams2Deserializer(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}

		public Object getSObjectInstance()
		{
			return new SCopyMoveReqParams2();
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
	 * The SCopyMoveReqParams2 specific serializer extends the generic SoapObject2Serializer.  
	 */
	public static class SCopyMoveReqParams2Serializer extends SoapObject2Serialization.SoapObject2Serializer
	{
		
		public static final String PARAM_OVERWRITE          = "overwrite";
		public static final String PARAM_NEWNAME            = "newname";
		public static final String PARAM_LOCKS              = "locks";
		public static final String PARAM_ASSET              = "asset";

	    public SCopyMoveReqParams2Serializer(Class javaType, QName xmlType)
	    {
	        super(javaType,xmlType);
	    }

	    /**
	     * Obtains the object data from the SCopyMoveReqParams2 object and
	     * sends that object data to its corresponding parameters in soap message and serializes
	     * 
	     * @param context
	     * @param sObj
	     * @throws IOException
	     */
	    protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
	    {
	    
	    	SCopyMoveReqParams2 sobjParams = (SCopyMoveReqParams2) sObj;

	    	// Inherited elements are written first, so they come before the four request
	    	// parameters in the message.
	    	super.serializeObjects(context, sobjParams);
	    	
	    	// The primitive is boxed because serializeObject takes an object. False is written out
	    	// explicitly rather than left out.
	    	serializeObject(context, PARAM_OVERWRITE,   sobjParams.getOverwrite() ? Boolean.TRUE : Boolean.FALSE);
		    // A null name, locks or asset is passed through unchanged.
		    serializeObject(context, PARAM_NEWNAME, 	sobjParams.getNewname() );
		    serializeObject(context, PARAM_LOCKS, 	    sobjParams.getLocks() );
		    serializeObject(context, PARAM_ASSET,		sobjParams.getAsset());

	    }

	} //end serializer class
}
