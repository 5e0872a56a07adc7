/*
 * Maps SCategoryBasic to and from Axis SOAP elements on top of the generic SoapObject mapping. The
 * serializer boxes primitives and writes eight named fields after the inherited ones, turning
 * multi-ref output on only around the owner. The deserializer fills a new SCategoryBasic from a
 * static table of name-to-setter targets, checked after the superclass's.
 * SCategoryBasicFileSerialization extends each piece. The PARAM_ names are the element names on
 * the wire, and both directions depend on them.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObjectSerialization;
import com.adobe.versioncue.soap.user.isobject.ISUser;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.Target;
import org.apache.axis.utils.JavaUtils;

public class SCategoryBasicSerialization
{
	public static class SCategoryBasicSerializerFactory extends SoapObjectSerialization.SoapObjectSerializerFactory
	{
		private static SCategoryBasicSerializerFactory instance = null;

		public SCategoryBasicSerializerFactory(Class type, QName qname)
		{
			super(type, qname, new SCategoryBasicSerializer(type, qname));
		}

		public SCategoryBasicSerializerFactory(Class type, QName qname, Serializer serializer)
		{
			super(type, qname, serializer);
		}

		/**
		 * Lazily made singleton; the first call's type and qname stay fixed for all later calls.
		 */
		public static SerializerFactory create(Class type, QName qname)
		{
			if(instance == null)
			{
				instance = new SCategoryBasicSerializerFactory(type, qname);
			}
			return instance;
		}
	};

	public static class SCategoryBasicDeserializerFactory extends SoapObjectSerialization.SoapObjectDeserializerFactory
	{
		private static SCategoryBasicDeserializerFactory instance = null;

		public SCategoryBasicDeserializerFactory(Class javaType, QName xmlType)
		{
			super(javaType, xmlType);
		}

		public Deserializer getDeserializerAs(String mechanismType)
		{
			return new SCategoryBasicDeserializer();
		}

		public static DeserializerFactory create(Class javaType, QName xmlType)
		{
			if(instance == null)
			{
				instance = new SCategoryBasicDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	};

	public static class SCategoryBasicSerializer extends SoapObjectSerialization.SoapObjectSerializer
	{
		public static final String PARAM_TYPE = "type";
		public static final String PARAM_OWNER = "owner";
		public static final String PARAM_MODDATE = "moddate";
		public static final String PARAM_LOCK = "lock";
		public static final String PARAM_ISREF = "isref";
		public static final String PARAM_ISDEL = "isdel";
		public static final String PARAM_CREDATE = "credate";
		public static final String PARAM_BROKENLINKS = "brokenlinks";

    	public SCategoryBasicSerializer(Class type, QName qname)
    	{
    	    super(type, qname);
    	}

	    /**
	     * Order is fixed: inherited fields, then type, owner, moddate, lock, isref, isdel,
	     * credate, brokenlinks.
	     */
	    protected void serializeObjects(SerializationContext ctx, Object sObj) throws IOException
	    {
	        SCategoryBasic scls = (SCategoryBasic)sObj;
	        super.serializeObjects(ctx, scls);

			// The int is boxed to Integer; the matching target unboxes it with an Integer cast.
			serializeObject(ctx, PARAM_TYPE, new Integer(scls.getType()));
			// the owner is written as a multi-ref so it can be shared between objects
			ctx.setDoMultiRefs(true);
			serializeObject(ctx, PARAM_OWNER, scls.getOwner());
			// Multi-refs are switched off here rather than restored, so the fields after owner are
			// written with them off, whatever setting the context had before.
			ctx.setDoMultiRefs(false);
			serializeObject(ctx, PARAM_MODDATE, scls.getModdate());
			serializeObject(ctx, PARAM_LOCK, scls.getLock());
			// Booleans are boxed to the shared Boolean constants; for example, isref true is
			// written as Boolean.TRUE and read back through booleanValue().
			Boolean aBoolean = scls.getIsref() ? Boolean.TRUE : Boolean.FALSE;
			serializeObject(ctx, PARAM_ISREF, aBoolean);
			aBoolean = scls.getIsdel() ? Boolean.TRUE : Boolean.FALSE;
			serializeObject(ctx, PARAM_ISDEL, aBoolean);
			serializeObject(ctx, PARAM_CREDATE, scls.getCredate());
			aBoolean = scls.getBrokenlinks() ? Boolean.TRUE : Boolean.FALSE;
			serializeObject(ctx, PARAM_BROKENLINKS, aBoolean);

	    }
	}

	public static class SCategoryBasicDeserializer extends SoapObjectSerialization.SoapObjectDeserializer
	{
        /**
         * One table shared by all instances and filled once at class load. Each target writes into
         * the object that getSoapObject returns, cast to SCategoryBasic.
         */
        private static Map targets = new HashMap();

        static
		{
			// Every target below skips null, leaving the field at its current value, so a
			// primitive field stays 0 or false.
			targets.put(SCategoryBasicSerializer.PARAM_TYPE, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasic) getSoapObject()).setType((int) ((Integer) value).intValue());
					}
				}
			});
			// owner and lock are stored by direct cast with no conversion; a value of another type
			// throws ClassCastException.
			targets.put(SCategoryBasicSerializer.PARAM_OWNER, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasic) getSoapObject()).setOwner((ISUser) value);
					}
				}
			});
			// JavaUtils.convert turns the deserialized value into a Date, since the value handed
			// over need not already be a Date.
			targets.put(SCategoryBasicSerializer.PARAM_MODDATE, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasic) getSoapObject()).setModdate((Date) JavaUtils.convert(value, Date.class));
					}
				}
			});
			targets.put(SCategoryBasicSerializer.PARAM_LOCK, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasic) getSoapObject()).setLock((ISLock) value);
					}
				}
			});
			targets.put(SCategoryBasicSerializer.PARAM_ISREF, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasic) getSoapObject()).setIsref((boolean) ((Boolean) value).booleanValue());
					}
				}
			});
			targets.put(SCategoryBasicSerializer.PARAM_ISDEL, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasic) getSoapObject()).setIsdel((boolean) ((Boolean) value).booleanValue());
					}
				}
			});
			targets.put(SCategoryBasicSerializer.PARAM_CREDATE, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasic) getSoapObject()).setCredate((Date) JavaUtils.convert(value, Date.class));
					}
				}
			});
			targets.put(SCategoryBasicSerializer.PARAM_BROKENLINKS, new SoapTarget()
			{
				public void set(Object value)
				{
					if(value != null)
					{
						((SCategoryBasic) getSoapObject()).setBrokenlinks((boolean) ((Boolean) value).booleanValue());
					}
				}
			});
		}

        public SCategoryBasicDeserializer(){}
	    public SCategoryBasicDeserializer(Class javaType, QName xmlType)
	    {
		    super(javaType, xmlType);
	    }

		/**
		 * Creates the empty SCategoryBasic that the targets fill; the file subclass overrides this
		 * to create SCategoryBasicFile.
		 */
		public Object getSObjectInstance()
		{
            return new SCategoryBasic();
	    }

        /**
         * A name known to the superclass uses its target. Only otherwise is the local table
         * searched, and the result goes through prepareSoapTarget with sObj.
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
