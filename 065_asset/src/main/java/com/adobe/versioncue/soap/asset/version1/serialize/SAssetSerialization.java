/*
 * Wires SAsset into Axis SOAP encoding. A serializer writes an SAsset's fields as named child
 * elements after the inherited status fields, a deserializer maps each incoming element name back
 * to a setter, and two factories hand these out. The PARAM_ constants are the shared element
 * names, so writer and reader stay matched only while both use them. Deserialization resolves each
 * element by asking the superclass first and the local table second. The deserializer refuses to
 * create an SAsset itself, treating it as abstract.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;

public class SAssetSerialization
{
	public static class SAssetSerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory
	{
		private static SAssetSerializerFactory instance = null;

		public SAssetSerializerFactory(Class type, QName qname)
		{
			super(type, qname, new SAssetSerializer(type, qname));
		}
		
		public SAssetSerializerFactory(Class type, QName qname, Serializer serializer)
		{
			super(type, qname, serializer);
		}
		
		/**
		 * Lazily builds one shared factory. The type and qname of the first call are kept, and
		 * later calls get that same instance even when they pass different arguments.
		 */
		public static SerializerFactory create(Class type, QName qname)
		{
			if(instance == null)
			{
				instance = new SAssetSerializerFactory(type, qname);
			}
			return instance;
		}
	};
	
	public static class SAssetDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory
	{
		private static SAssetDeserializerFactory instance = null;

		public SAssetDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
		
		/**
		 * Ignores mechanismType and returns a fresh SAssetDeserializer on every call, so each
		 * deserialization gets its own instance while the static target table is shared.
		 */
		public Deserializer getDeserializerAs(String mechanismType)
		{
			return new SAssetDeserializer();
		}
		
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null)
			{
				instance = new SAssetDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	};
	
	public static class SAssetSerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer
	{
		public static final String PARAM_URI = "uri";
		public static final String PARAM_STRUCTURECACHE = "structureCache";
		public static final String PARAM_NAME = "name";
		public static final String PARAM_METADATACACHE = "metadataCache";
		public static final String PARAM_CONTENTCACHE = "contentCache";
		public static final String PARAM_CMETADATA = "cmetadata";
		public static final String PARAM_CLINKS = "clinks";
		public static final String PARAM_CBASIC = "cbasic";
		public static final String PARAM_BASICCACHE = "basicCache";

    	public SAssetSerializer(Class type, QName qname)
    	{
    	    super(type, qname);
    	}

	    /**
	     * Writes the inherited fields first through super, then the nine asset fields in a fixed
	     * order. The cast throws ClassCastException if sObj is not an SAsset.
	     */
	    protected void serializeObjects(SerializationContext ctx, Object sObj) throws IOException
	    {
	        SAsset scls = (SAsset)sObj;
	        super.serializeObjects(ctx, scls);

			serializeObject(ctx, PARAM_URI, scls.getUri());
			serializeObject(ctx, PARAM_STRUCTURECACHE, scls.getStructureCache());
			serializeObject(ctx, PARAM_NAME, scls.getName());
			serializeObject(ctx, PARAM_METADATACACHE, scls.getMetadataCache());
			serializeObject(ctx, PARAM_CONTENTCACHE, scls.getContentCache());

			serializeObject(ctx, PARAM_CMETADATA, scls.getCmetadata());
			serializeObject(ctx, PARAM_CLINKS, scls.getClinks());
			serializeObject(ctx, PARAM_CBASIC, scls.getCbasic());
			serializeObject(ctx, PARAM_BASICCACHE, scls.getBasicCache());
	    }	    
	}
	
	public static class SAssetDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer
	{
        /**
         * Shared by every SAssetDeserializer and filled once in the static block. Keys are the
         * serializer's PARAM_ names, and each value sets the matching property on the object being
         * read.
         */
        private static Map targets = new HashMap();
        
        /**
         * Each target ignores a null value, so a null element leaves the property as it was. A
         * value of the wrong type fails its cast with ClassCastException.
         */
        static
		{
			targets.put(SAssetSerializer.PARAM_URI, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setUri((String) value);
					}
				}
			});

			targets.put(SAssetSerializer.PARAM_STRUCTURECACHE, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setStructureCache((String) value);
					}
				}
			});
			
			targets.put(SAssetSerializer.PARAM_NAME, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setName((String) value);
					}
				}
			});
			
			targets.put(SAssetSerializer.PARAM_METADATACACHE, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setMetadataCache((String) value);
					}
				}
			});
			
			targets.put(SAssetSerializer.PARAM_CONTENTCACHE, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setContentCache((String) value);
					}
				}
			});
			
			
			// cmetadata must arrive as an ISAssetProperty array, clinks as a List and cbasic as an
			// ISCategoryBasic; these casts do no conversion.
			targets.put(SAssetSerializer.PARAM_CMETADATA, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setCmetadata((ISAssetProperty[]) value);
					}
				}
			});			
			
			targets.put(SAssetSerializer.PARAM_CLINKS, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setClinks((List) value);
					}
				}
			});			
			
			targets.put(SAssetSerializer.PARAM_CBASIC, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setCbasic((ISCategoryBasic) value);
					}
				}
			});			
			
			targets.put(SAssetSerializer.PARAM_BASICCACHE, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SAsset) getSoapObject()).setBasicCache((String) value);
					}
				}
			});			
		}

        public SAssetDeserializer(){}
	    public SAssetDeserializer(Class javaType, QName xmlType)
	    {
		    super(javaType, xmlType);
	    }

		/**
		 * Always throws, so this deserializer can never create the SAsset it fills. A subclass
		 * that needs an instance must override this.
		 */
		public Object getSObjectInstance()
		{
			throw new UnsupportedOperationException("Never, never call this method for abstract SObjects. " +
			"Please keep this in mind!");
	    }
	    
        /**
         * Superclass targets win: the local table is consulted only when super returns null, so a
         * name defined at both levels uses the inherited setter. The chosen target, null included,
         * goes through prepareSoapTarget with sObj.
         */
        public Target getTarget(String localName, Object sObj)
		{
	        SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			
			if (t == null)
			{
	            t = (SoapTarget) targets.get(localName);
	        }
			return prepareSoapTarget(t, sObj);
		}
	}
}
