/*
 * Axis serialization for the date variant, with a deserializer, a serializer and cached factories.
 * Incoming "value" children are coerced to java.util.Date with Axis JavaUtils.convert before
 * setValue, using a Class kept in dateClass and resolved on first use. On completion a variant is
 * unwrapped to the Date it holds. On output the base part is written first, then the stored Date
 * under "value".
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
import org.apache.axis.utils.JavaUtils;
import org.xml.sax.SAXException;

public class SSoapVariant2DateSerialization
{
	public static class SSoapVariant2DateDeserializer extends SSoapVariant2Serialization.SSoapVariant2Deserializer
	{
			/**
			 * Static and shared across instances; the static block puts in its single key,
			 * "value".
			 */
			private static Map targets = new HashMap();
			public SSoapVariant2DateDeserializer()
			{
			}
			public SSoapVariant2DateDeserializer(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			static
			{
				targets.put("value", new SoapTarget()
				{
					public void set(Object value)
					{
						// Null is skipped, so the date stays null; otherwise JavaUtils.convert
						// turns the parsed value into a Date. dateClass is looked up through
						// classForName the first time and reused afterwards.
						if(value != null)
							((SSoapVariant2Date)getSoapObject()).setValue((java.util.Date)JavaUtils.convert(value, (com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2DateSerialization.dateClass == null ? (com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2DateSerialization.dateClass = com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2DateSerialization.classForName("java.util.Date")) : com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2DateSerialization.dateClass)));
					}
				});
			}
			public Object getSObjectInstance()
			{
				return new SSoapVariant2Date();
			}
			public Target getTarget(String namespace, Object hint)
			{
				// Base-class targets take precedence; the local map is only a fallback keyed by
				// the namespace argument.
				SoapTarget result = (SoapTarget)super.getTarget(namespace, hint);
				if(result == null) result = (SoapTarget)targets.get(namespace);
				return prepareSoapTarget(result, hint);
			}
			public void valueComplete()
				throws SAXException
			{
				// Unwrap a variant into its plain value
				Object value = getValue();
				// A finished variant is replaced by the Date reference it holds, which may be
				// null; anything else goes to the superclass as it is.
				if(value instanceof SSoapVariant2)
					setValue(((SSoapVariant2)value).getObject());
				super.valueComplete();
			}
	}
	public static class SSoapVariant2DateDeserializerFactory extends SSoapVariant2Serialization.SSoapVariant2DeserializerFactory
	{
			private static SSoapVariant2DateDeserializerFactory instance;
			public SSoapVariant2DateDeserializerFactory(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			public Deserializer getDeserializerAs(String mechanismType)
			{
				// Each call yields a new deserializer from the no-argument constructor;
				// mechanismType plays no part.
				return new SSoapVariant2DateDeserializer();
			}
			public static DeserializerFactory create(Class inJavaType, QName inXmlType)
			{
				// Only the first call's types are used; every later call gets the cached factory
				// back.
				if(instance == null)
					instance = new SSoapVariant2DateDeserializerFactory(inJavaType, inXmlType);
				return instance;
			}
	}
	public static class SSoapVariant2DateSerializer extends SSoapVariant2Serialization.SSoapVariant2Serializer
	{
			public static final String PARAM_VALUE = "value";
			public SSoapVariant2DateSerializer(Class inJavaType, QName inXmlType)
			{
				super(inJavaType, inXmlType);
			}
			protected void serializeObjects(SerializationContext context, Object inOb)
				throws IOException
			{
				SSoapVariant2Date ob = (SSoapVariant2Date)inOb;
				super.serializeObjects(context, ob);
				// Written after the superclass fields; the Date is passed on as it is, even when
				// null.
				serializeObject(context, PARAM_VALUE, ob.getValue());
			}
	}
	public static class SSoapVariant2DateSerializerFactory extends SSoapVariant2Serialization.SSoapVariant2SerializerFactory
	{
			private static SSoapVariant2DateSerializerFactory instance;
			public SSoapVariant2DateSerializerFactory(Class inJavaType, QName inXmlType)
			{
				// Builds the matching date serializer and hands it to the superclass; the
				// three-argument constructor lets a caller supply another serializer.
				super(inJavaType, inXmlType, new SSoapVariant2DateSerializer(inJavaType, inXmlType));
			}
			public SSoapVariant2DateSerializerFactory(Class inJavaType, QName inXmlType, Serializer serialize)
			{
				super(inJavaType, inXmlType, serialize);
			}
			public static SerializerFactory create(Class inJavaType, QName inXmlType)
			{
				if(instance == null)
					instance = new SSoapVariant2DateSerializerFactory(inJavaType, inXmlType);
				return instance;
			}
	}
	// Lazily resolved java.util.Date class
	static Class dateClass;
	/**
	 * Wraps a missing class in NoClassDefFoundError, with the original exception as its cause, so
	 * callers need no checked-exception handling.
	 */
	static Class classForName(String x1)
	{
		try
		{
			return Class.forName(x1);
		}
		catch(ClassNotFoundException x2)
		{
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(x2);
		}
	}
}
