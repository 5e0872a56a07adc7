/*
 * Axis serialization support for the boolean variant, with a deserializer, a serializer and one
 * factory for each. Reading starts from an empty SSoapVariant2Boolean made by getSObjectInstance
 * and routes the child named "value" through the static targets map to setValue. When the value is
 * complete, a variant is unwrapped to a boxed Boolean. Writing lets the base serializer emit its
 * part first and then adds the flag as the "value" child.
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

public class SSoapVariant2BooleanSerialization
{
	public static class SSoapVariant2BooleanDeserializer extends SSoapVariant2Serialization.SSoapVariant2Deserializer
	{
			/**
			 * Static, so every deserializer of this type shares it; the static block adds its only
			 * key, "value".
			 */
			private static Map targets = new HashMap();
			public SSoapVariant2BooleanDeserializer()
			{
			}
			public SSoapVariant2BooleanDeserializer(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			static
			{
				targets.put("value", new SoapTarget()
				{
					public void set(Object value)
					{
						// A null value is skipped, so the flag keeps its default false; any
						// non-null value must be a Boolean or the cast fails.
						if(value != null)
							((SSoapVariant2Boolean)getSoapObject()).setValue(((java.lang.Boolean)value).booleanValue());
					}
				});
			}
			public Object getSObjectInstance()
			{
				return new SSoapVariant2Boolean();
			}
			public Target getTarget(String namespace, Object hint)
			{
				// The superclass lookup wins; the local map is consulted only when it returns
				// null, so the map only fills gaps the superclass leaves.
				SoapTarget result = (SoapTarget)super.getTarget(namespace, hint);
				if(result == null) result = (SoapTarget)targets.get(namespace);
				return prepareSoapTarget(result, hint);
			}
			public void valueComplete()
				throws SAXException
			{
				// Unwrap a variant into its plain value
				Object value = getValue();
				// Only a variant is replaced, by its getObject result: a variant holding true
				// becomes a new Boolean equal to true. Any other value reaches the superclass
				// untouched.
				if(value instanceof SSoapVariant2)
					setValue(((SSoapVariant2)value).getObject());
				super.valueComplete();
			}
	}
	public static class SSoapVariant2BooleanDeserializerFactory extends SSoapVariant2Serialization.SSoapVariant2DeserializerFactory
	{
			private static SSoapVariant2BooleanDeserializerFactory instance;
			public SSoapVariant2BooleanDeserializerFactory(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			public Deserializer getDeserializerAs(String mechanismType)
			{
				// mechanismType is ignored; each call returns a fresh deserializer made with the
				// no-argument constructor.
				return new SSoapVariant2BooleanDeserializer();
			}
			public static DeserializerFactory create(Class inJavaType, QName inXmlType)
			{
				// The first call fixes the instance; later calls return it whatever types they
				// pass.
				if(instance == null)
					instance = new SSoapVariant2BooleanDeserializerFactory(inJavaType, inXmlType);
				return instance;
			}
	}
	public static class SSoapVariant2BooleanSerializer extends SSoapVariant2Serialization.SSoapVariant2Serializer
	{
			public static final String PARAM_VALUE = "value";
			public SSoapVariant2BooleanSerializer(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			protected void serializeObjects(SerializationContext context, Object inOb)
				throws IOException
			{
				SSoapVariant2Boolean ob = (SSoapVariant2Boolean)inOb;
				super.serializeObjects(context, ob);
				// Runs after the superclass part, so the "value" child follows it; the primitive
				// is mapped to the shared Boolean constants rather than new objects.
				serializeObject(context, PARAM_VALUE, ob.getValue() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE);
			}
	}
	public static class SSoapVariant2BooleanSerializerFactory extends SSoapVariant2Serialization.SSoapVariant2SerializerFactory
	{
			private static SSoapVariant2BooleanSerializerFactory instance;
			public SSoapVariant2BooleanSerializerFactory(Class inJavaType, QName inXmlType)
			{
				// Builds this type's serializer from the same Java and XML types and hands it up;
				// the three-argument form accepts any other serializer.
				super(inJavaType, inXmlType, new SSoapVariant2BooleanSerializer(inJavaType, inXmlType));
			}
			public SSoapVariant2BooleanSerializerFactory(Class inJavaType, QName inXmlType, Serializer serialize)
			{
				super(inJavaType, inXmlType, serialize);
			}
			public static SerializerFactory create(Class inJavaType, QName inXmlType)
			{
				if(instance == null)
					instance = new SSoapVariant2BooleanSerializerFactory(inJavaType, inXmlType);
				return instance;
			}
	}
}
