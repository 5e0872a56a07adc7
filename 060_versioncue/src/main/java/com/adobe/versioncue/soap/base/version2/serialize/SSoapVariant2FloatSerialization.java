/*
 * Axis serialization for the float variant, built from a deserializer, a serializer and cached
 * factories. The deserializer creates an empty SSoapVariant2Float, stores a "value" child through
 * the static targets map, and unwraps a finished variant to its Float in valueComplete. The
 * serializer writes the base-class part, then the float under "value".
 */
package com.adobe.versioncue.soap.base.version2.serialize;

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
import org.xml.sax.SAXException;

public class SSoapVariant2FloatSerialization
{
	public static class SSoapVariant2FloatDeserializer extends SSoapVariant2Serialization.SSoapVariant2Deserializer
	{
			/**
			 * Shared static lookup with the single "value" entry, added in the static block below.
			 */
			private static Map targets = new HashMap();
			public SSoapVariant2FloatDeserializer()
			{
			}
			public SSoapVariant2FloatDeserializer(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			static
			{
				targets.put("value", new SoapTarget()
				{
					public void set(Object value)
					{
						// A null value is ignored and the float stays 0.0f; anything else must be
						// a Float, or the cast throws.
						if(value != null)
							((SSoapVariant2Float)getSoapObject()).setValue(((java.lang.Float)value).floatValue());
					}
				});
			}
			public Object getSObjectInstance()
			{
				return new SSoapVariant2Float();
			}
			public Target getTarget(String namespace, Object hint)
			{
				// Superclass targets come first; the local map answers only when the superclass
				// returns null.
				SoapTarget result = (SoapTarget)super.getTarget(namespace, hint);
				if(result == null) result = (SoapTarget)targets.get(namespace);
				return prepareSoapTarget(result, hint);
			}
			public void valueComplete()
				throws SAXException
			{
				// Unwrap a variant into its plain value
				Object value = getValue();
				// Turns a completed variant into its boxed Float, so a variant holding 1.5f
				// becomes Float 1.5 before the superclass handles it.
				if(value instanceof SSoapVariant2)
					setValue(((SSoapVariant2)value).getObject());
				super.valueComplete();
			}
	}
	public static class SSoapVariant2FloatDeserializerFactory extends SSoapVariant2Serialization.SSoapVariant2DeserializerFactory
	{
			private static SSoapVariant2FloatDeserializerFactory instance;
			public SSoapVariant2FloatDeserializerFactory(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			public Deserializer getDeserializerAs(String mechanismType)
			{
				// Returns a fresh deserializer on every call, made with the no-argument
				// constructor; mechanismType is unused.
				return new SSoapVariant2FloatDeserializer();
			}
			public static DeserializerFactory create(Class inJavaType, QName inXmlType)
			{
				// Cached after the first call; the arguments of later calls have no effect.
				if(instance == null)
					instance = new SSoapVariant2FloatDeserializerFactory(inJavaType, inXmlType);
				return instance;
			}
	}
	public static class SSoapVariant2FloatSerializer extends SSoapVariant2Serialization.SSoapVariant2Serializer
	{
			public static final String PARAM_VALUE = "value";
			public SSoapVariant2FloatSerializer(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			protected void serializeObjects(SerializationContext context, Object inOb)
				throws IOException
			{
				SSoapVariant2Float ob = (SSoapVariant2Float)inOb;
				super.serializeObjects(context, ob);
				// Follows the superclass output; the primitive is boxed for the "value" child.
				serializeObject(context, PARAM_VALUE, new java.lang.Float(ob.getValue()));
			}
	}
	public static class SSoapVariant2FloatSerializerFactory extends SSoapVariant2Serialization.SSoapVariant2SerializerFactory
	{
			private static SSoapVariant2FloatSerializerFactory instance;
			public SSoapVariant2FloatSerializerFactory(Class inJavaType, QName inXmlType)
			{
				// Builds the float serializer from the same types and passes it up; the
				// three-argument constructor takes another serializer instead.
				super(inJavaType, inXmlType, new SSoapVariant2FloatSerializer(inJavaType, inXmlType));
			}
			public SSoapVariant2FloatSerializerFactory(Class inJavaType, QName inXmlType, Serializer serialize)
			{
				super(inJavaType, inXmlType, serialize);
			}
			public static SerializerFactory create(Class inJavaType, QName inXmlType)
			{
				if(instance == null)
					instance = new SSoapVariant2FloatSerializerFactory(inJavaType, inXmlType);
				return instance;
			}
	}
}
