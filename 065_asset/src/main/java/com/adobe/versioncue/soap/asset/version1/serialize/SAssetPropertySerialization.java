/*
 * Maps SAssetProperty objects to and from SOAP elements named value, name and id, extending the
 * SSerializableStatus serialization classes. A cached serializer factory writes the parent's
 * elements and then the three elements. A cached deserializer factory yields deserializers that
 * create an SAssetProperty and dispatch each element, first through the parent's targets and then
 * through a static name table.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;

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

public class SAssetPropertySerialization {

public static class SAssetPropertyDeserializerFactory extends SSerializableStatusSerialization.SSerializableStatusDeserializerFactory {
	
	private static SAssetPropertyDeserializerFactory instance;
	
	public SAssetPropertyDeserializerFactory(Class javaType, QName xmlType) {
		super(javaType, xmlType);
	}

	public Deserializer getDeserializerAs(String mechanismType) { return new SAssetPropertyDeserializer(); }
	
	/**
	 * Only the first call's javaType and xmlType are used; afterwards the cached factory is
	 * returned unchanged.
	 */
	public static DeserializerFactory create(Class javaType, QName xmlType) {
		if (instance == null) {
			instance = new SAssetPropertyDeserializerFactory(javaType, xmlType);
		}
		return instance;
	}
		
}

public static class SAssetPropertySerializerFactory extends SSerializableStatusSerialization.SSerializableStatusSerializerFactory {

	private static SAssetPropertySerializerFactory instance;
	
	public SAssetPropertySerializerFactory(Class javaType, QName xmlType) {
		// The two-argument form builds a property serializer, while the three-argument constructor
		// accepts any serializer instead.
		super(javaType, xmlType, new SAssetPropertySerializer(javaType, xmlType));
	}

	public SAssetPropertySerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
		super(javaType, xmlType, serializer);
	}

	public static SerializerFactory create(Class javaType, QName xmlType) {
		if (instance == null) {
			instance = new SAssetPropertySerializerFactory(javaType, xmlType);
		}
		return instance;
	}
}

public static class SAssetPropertySerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer{
	public static final String PARAM_VALUE = "value";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_ID = "id";

	public SAssetPropertySerializer(Class javaType, QName xmlType) {
		super(javaType, xmlType);
	}
	
	protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
		SAssetProperty sassetproperty = (SAssetProperty) sObj;
		// The parent's elements go out first, then value, name and id in that order; the cast
		// requires an SAssetProperty.
		super.serializeObjects(context, sassetproperty);
		serializeObject(context, PARAM_VALUE, sassetproperty.getValue());
		serializeObject(context, PARAM_NAME, sassetproperty.getName());
		serializeObject(context, PARAM_ID, sassetproperty.getId());
	}
}

public static class SAssetPropertyDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer{
	public SAssetPropertyDeserializer() { }
	public SAssetPropertyDeserializer(Class javaType, QName xmlType) {
		super(javaType, xmlType);
	}

	/**
	 * One table for all instances, filled at class load and keyed by the serializer's PARAM_
	 * constants.
	 */
	private static Map targets = new HashMap();
	static {
		SoapTarget t;
		t = new SoapTarget() {
			public void set(Object value) {
				// Value is stored uncast, since SAssetPropertyConverter may place a converted
				// non-String object there; null is ignored.
				if (value != null)
				((SAssetProperty)getSoapObject()).setValue(value);
			}
		};
		targets.put(SAssetPropertySerializer.PARAM_VALUE, t);
		t = new SoapTarget() {
			public void set(Object value) {
				// Name and id must arrive as Strings or the cast throws ClassCastException, and
				// null leaves them unset.
				if (value != null)
				((SAssetProperty)getSoapObject()).setName((String)value);
			}
		};
		targets.put(SAssetPropertySerializer.PARAM_NAME, t);
		t = new SoapTarget() {
			public void set(Object value) {
				if (value != null)
				((SAssetProperty)getSoapObject()).setId((String)value);
			}
		};
		targets.put(SAssetPropertySerializer.PARAM_ID, t);
	}

	/**
	 * Returns a new SAssetProperty for the targets to fill.
	 */
	public Object getSObjectInstance() { return new SAssetProperty(); }

	public Target getTarget(String localName, Object sObj) {
		// The parent's targets are tried first, so a parent element with the same name would hide
		// an entry in this table.
		SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
		if (t == null) {
			t = (SoapTarget) targets.get(localName);
		}	
		return prepareSoapTarget(t, sObj);
	}
}
}
