/*
 * Extends the basic category SOAP mapping with the file fields mimetype and length. The serializer
 * writes all inherited basic fields first and then these two. The deserializer resolves each
 * element through the basic deserializer's chain before its own two-entry table. It creates
 * SCategoryBasicFile objects, so the inherited setters, which cast to SCategoryBasic, still apply.
 * The factories are lazily created singletons that keep the arguments of their first create call.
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

public class SCategoryBasicFileSerialization
{
	public static class SCategoryBasicFileSerializerFactory extends SCategoryBasicSerialization.SCategoryBasicSerializerFactory
	{
		private static SCategoryBasicFileSerializerFactory instance = null;

		public SCategoryBasicFileSerializerFactory(Class type, QName qname)
		{
			super(type, qname, new SCategoryBasicFileSerializer(type, qname));
		}

		public SCategoryBasicFileSerializerFactory(Class type, QName qname, Serializer serializer)
		{
			super(type, qname, serializer);
		}

		public static SerializerFactory create(Class type, QName qname)
		{
			if(instance == null)
			{
				instance = new SCategoryBasicFileSerializerFactory(type, qname);
			}
			return instance;
		}
	};

	public static class SCategoryBasicFileDeserializerFactory extends SCategoryBasicSerialization.SCategoryBasicDeserializerFactory
	{
		private static SCategoryBasicFileDeserializerFactory instance = null;

		public SCategoryBasicFileDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}

		public Deserializer getDeserializerAs(String mechanismType)
		{
			return new SCategoryBasicFileDeserializer();
		}

		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null)
			{
				instance = new SCategoryBasicFileDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	};

	public static class SCategoryBasicFileSerializer extends SCategoryBasicSerialization.SCategoryBasicSerializer
	{
		public static final String PARAM_MIMETYPE = "mimetype";
		public static final String PARAM_LENGTH = "length";

    	public SCategoryBasicFileSerializer(Class type, QName qname)
    	{
    	    super(type, qname);
    	}

	    protected void serializeObjects(SerializationContext ctx, Object sObj) throws IOException
	    {
	        SCategoryBasicFile scls = (SCategoryBasicFile)sObj;
	        super.serializeObjects(ctx, scls);

			serializeObject(ctx, PARAM_MIMETYPE, scls.getMimetype());
			// The primitive long is boxed as a Long so it can be written as an object; the
			// deserializer expects a Long back.
			serializeObject(ctx, PARAM_LENGTH, new Long(scls.getLength()));

	    }
	}

	public static class SCategoryBasicFileDeserializer extends SCategoryBasicSerialization.SCategoryBasicDeserializer
	{
        private static Map targets = new HashMap();

        static
		{
			targets.put(SCategoryBasicFileSerializer.PARAM_MIMETYPE, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasicFile) getSoapObject()).setMimetype((String) value);
					}
				}
			});
			// A value that is not a Long, such as an Integer, fails the cast with
			// ClassCastException rather than being widened.
			targets.put(SCategoryBasicFileSerializer.PARAM_LENGTH, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasicFile) getSoapObject()).setLength((long) ((Long) value).longValue());
					}
				}
			});
		}

        public SCategoryBasicFileDeserializer(){}
	    public SCategoryBasicFileDeserializer(Class javaType, QName xmlType)
	    {
		    super(javaType, xmlType);
	    }

		/**
		 * Overrides the parent to produce the subclass, so one object receives both basic and file
		 * fields.
		 */
		public Object getSObjectInstance()
		{
            return new SCategoryBasicFile();
	    }

        /**
         * Lookup order is the parent chain first, then mimetype and length here.
         */
        public Target getTarget(String localName, Object sObj)
		{
	        SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null)
				t = (SoapTarget) targets.get(localName);
			return prepareSoapTarget(t, sObj);
		}
	}
}
