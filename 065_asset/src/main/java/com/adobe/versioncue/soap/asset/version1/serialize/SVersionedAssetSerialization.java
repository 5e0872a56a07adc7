/*
 * Provides the Axis serializer and deserializer for the versioned-asset fields, layered on the
 * plain asset serialization. The serializer writes the asset elements through its parent and then
 * xmp, revnum, isheadrev, cthumbnail, checkincomment and ccontent. The deserializer routes each of
 * those element names to a target that casts the decoded value and stores it on the object being
 * built, after first trying the parent's targets. Because SVersionedAsset is abstract, this
 * deserializer cannot create the object itself, so concrete asset deserializers must supply the
 * instance.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISThumbnail;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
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

public class SVersionedAssetSerialization
{
	static public class SVersionedAssetSerializerFactory 
		extends SAssetSerialization.SAssetSerializerFactory
	{
		public SVersionedAssetSerializerFactory( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType, new SVersionedAssetSerializer(javaType, xmlType) );
		}
		public SVersionedAssetSerializerFactory( Class javaType, QName xmlType, Serializer serializer ) 
		{
			super( javaType, xmlType, serializer );
		}
		
		private static SVersionedAssetSerializerFactory instance;
		/**
		 * Lazily creates one shared factory; calls after the first ignore their arguments.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType)
		{
			if( instance == null )
				instance = new SVersionedAssetSerializerFactory(javaType, xmlType);
			return instance;
		}
	}
	
	static public class SVersionedAssetDeserializerFactory 
		extends SAssetSerialization.SAssetDeserializerFactory
	{
		public SVersionedAssetDeserializerFactory( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType );
		}
		public Deserializer getDeserializerAs(String mechanismType)
		{
			return new SVersionedAssetDeserializer();
		}
		private static SVersionedAssetDeserializerFactory instance;
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if( instance == null )
				instance = new SVersionedAssetDeserializerFactory(javaType, xmlType);
			return instance;
		}
	}
	
	static public class SVersionedAssetSerializer 
		extends SAssetSerialization.SAssetSerializer
	{
		/**
		 * These names are both the written element names and the keys of the deserializer's target
		 * map, so renaming one constant changes both sides together.
		 */
		static public final String PARAM_XMP = "xmp";
    	static public final String PARAM_REVNUM = "revnum";
    	static public final String PARAM_ISHEADREV = "isheadrev";
    	static public final String PARAM_CTHUMBNAIL = "cthumbnail";
    	static public final String PARAM_CHECKINCOMMENT = "checkincomment";
    	static public final String PARAM_CCONTENT = "ccontent";
		
		public SVersionedAssetSerializer( Class javaType, QName xmlType ) 
		{
			super( javaType, xmlType );
		}
		
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SVersionedAsset sversionedasset = (SVersionedAsset) sObj;
			// The parent's asset elements are handled before the versioned fields.
			super.serializeObjects(context, sversionedasset);
			
			serializeObject(context, PARAM_XMP, sversionedasset.getXmp());
	    	serializeObject(context, PARAM_REVNUM, new Integer(sversionedasset.getRevnum()));
	    	// The flag is sent as a Boolean object to match the Boolean cast in the isheadrev
	    	// target.
	    	serializeObject(context, PARAM_ISHEADREV, (sversionedasset.getIsheadrev())?Boolean.TRUE:Boolean.FALSE);
	    	serializeObject(context, PARAM_CTHUMBNAIL, sversionedasset.getCthumbnail());
	    	serializeObject(context, PARAM_CHECKINCOMMENT, sversionedasset.getCheckincomment());
	    	serializeObject(context, PARAM_CCONTENT, sversionedasset.getCcontent());
		}
	}
	
	static public class SVersionedAssetDeserializer 
		extends SAssetSerialization.SAssetDeserializer
	{
		/**
		 * Shared across all instances and filled once by the static initializer below.
		 */
		static private Map targets = new HashMap();
		
		public SVersionedAssetDeserializer()
		{
			super( );
		}
		public SVersionedAssetDeserializer( Class javaType, QName xmlType )
		{
			super( javaType, xmlType );
		}
		
		public Object getSObjectInstance()
		{
			// Always throws, because the abstract SVersionedAsset cannot be instantiated; concrete
			// subclasses must override this and return their own object.
			throw new UnsupportedOperationException("Never, never call this method for abstract SObjects. Please keep this in mind!");
		}
		
		static
		{
			targets.put(SVersionedAssetSerializer.PARAM_XMP, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SVersionedAsset)getSoapObject()).setXmp((Binary)base);
				}
			});
			
			// Null values are skipped, so a missing revnum leaves 0 and a missing isheadrev leaves
			// false.
			targets.put(SVersionedAssetSerializer.PARAM_REVNUM, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SVersionedAsset)getSoapObject()).setRevnum(((Integer)base).intValue());
				}
			});
			
			targets.put(SVersionedAssetSerializer.PARAM_ISHEADREV, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SVersionedAsset)getSoapObject()).setIsheadrev(((Boolean)base).booleanValue());
				}
			});
			
			// The decoded thumbnail must implement ISThumbnail, the interface type the field
			// holds.
			targets.put(SVersionedAssetSerializer.PARAM_CTHUMBNAIL, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SVersionedAsset)getSoapObject()).setCthumbnail((ISThumbnail)base);
				}
			});
			
			targets.put(SVersionedAssetSerializer.PARAM_CHECKINCOMMENT, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SVersionedAsset)getSoapObject()).setCheckincomment((String)base);
				}
			});
			
			targets.put(SVersionedAssetSerializer.PARAM_CCONTENT, new SoapTarget(){
				public void set(Object base) {
					if(base != null)
						((SVersionedAsset)getSoapObject()).setCcontent((Binary)base);
				}
			});
		}
		
		public Target getTarget(String localName, Object sObj)
		{
	    	// Parent targets take priority; only names the parent does not handle are looked up in
	    	// this map before the result goes to prepareSoapTarget.
	    	SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
	    	if( t == null )
	    		t = (SoapTarget)targets.get(localName);
	    	return prepareSoapTarget(t, sObj);
		}
		
		
	}
}
