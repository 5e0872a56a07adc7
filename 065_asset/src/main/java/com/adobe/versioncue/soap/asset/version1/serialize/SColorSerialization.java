/*
 * Registers SColor with Axis SOAP encoding by reusing the SLinkRef mapping unchanged. The
 * serializer writes only the inherited link-reference fields. The deserializer creates SColor
 * instances but adds no element names of its own, so every field is set by SLinkRef targets. The
 * two factories are lazily built singletons that keep their first arguments.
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

public class SColorSerialization
{
	public static class SColorSerializerFactory extends SLinkRefSerialization.SLinkRefSerializerFactory
	{
		private static SColorSerializerFactory instance = null;

		public SColorSerializerFactory(Class type, QName qname)
		{
			super(type, qname, new SColorSerializer(type, qname));
		}
		
		public SColorSerializerFactory(Class type, QName qname, Serializer serializer)
		{
			super(type, qname, serializer);
		}
		
		public static SerializerFactory create(Class type, QName qname)
		{
			if(instance == null)
			{
				instance = new SColorSerializerFactory(type, qname);
			}
			return instance;
		}
	};
	
	public static class SColorDeserializerFactory extends SLinkRefSerialization.SLinkRefDeserializerFactory
	{
		private static SColorDeserializerFactory instance = null;

		public SColorDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}
		
		public Deserializer getDeserializerAs(String mechanismType)
		{
			return new SColorDeserializer();
		}
		
		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null)
			{
				instance = new SColorDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	};
	
	public static class SColorSerializer extends SLinkRefSerialization.SLinkRefSerializer
	{
    	public SColorSerializer(Class type, QName qname)
    	{
    	    super(type, qname);
    	}

	    /**
	     * Adds no fields; the cast only rejects objects that are not SColor, with
	     * ClassCastException.
	     */
	    protected void serializeObjects(SerializationContext ctx, Object sObj) throws IOException
	    {
	        SColor scls = (SColor)sObj;
	        super.serializeObjects(ctx, scls);
	    }	    
	}
	
	public static class SColorDeserializer extends SLinkRefSerialization.SLinkRefDeserializer
	{
        /**
         * No entries are put in this table, so a name the superclass does not know stays
         * unresolved and null is passed to prepareSoapTarget.
         */
        private static Map targets = new HashMap();

        public SColorDeserializer(){}
	    public SColorDeserializer(Class javaType, QName xmlType)
	    {
		    super(javaType, xmlType);
	    }

		/**
		 * Supplies a new SColor for the inherited targets to fill.
		 */
		public Object getSObjectInstance()
		{
            return new SColor();
	    }
	    
        public Target getTarget(String localName, Object sObj)
		{
	        SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			
			if (t == null)
				t = (SoapTarget) targets.get(localName);
			return prepareSoapTarget(t, sObj);
		}
	}
}
