/*
 * Serializes and deserializes SAddReqParamsLocal objects by extending each SAddReqParams
 * serialization class and handling only the extra localpath element. Each factory's create caches
 * one static instance. The serializer writes the base elements and then localpath. The
 * deserializer builds an SAddReqParamsLocal and resolves element names through the base chain
 * before its own table.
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

public class SAddReqParamsLocalSerialization {
public static class SAddReqParamsLocalDeserializerFactory extends SAddReqParamsSerialization.SAddReqParamsDeserializerFactory {
		
	private static SAddReqParamsLocalDeserializerFactory instance;
	
	public SAddReqParamsLocalDeserializerFactory(Class javaType, QName xmlType) {
		super(javaType, xmlType);
	}

	/**
	 * Returns a fresh deserializer on every call, built with the no-argument constructor, whatever
	 * mechanismType is passed.
	 */
	public Deserializer getDeserializerAs(String mechanismType) { return new SAddReqParamsLocalDeserializer(); }
	
	/**
	 * The first call fixes the instance with its javaType and xmlType; later calls return that
	 * instance and their arguments have no effect.
	 */
	public static DeserializerFactory create(Class javaType, QName xmlType) {
		if (instance == null) {
			instance = new SAddReqParamsLocalDeserializerFactory(javaType, xmlType);
		}
		return instance;
	}
}
	
public static class SAddReqParamsLocalSerializerFactory extends SAddReqParamsSerialization.SAddReqParamsSerializerFactory {

	private static SAddReqParamsLocalSerializerFactory instance;
	
	public SAddReqParamsLocalSerializerFactory(Class javaType, QName xmlType) {
		super(javaType, xmlType, new SAddReqParamsLocalSerializer(javaType, xmlType));
	}

	public SAddReqParamsLocalSerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
		super(javaType, xmlType, serializer);
	}

	public static SerializerFactory create(Class javaType, QName xmlType) {
		if (instance == null) {
			instance = new SAddReqParamsLocalSerializerFactory(javaType, xmlType);
		}
		return instance;
	}
}
	
public static class SAddReqParamsLocalSerializer extends SAddReqParamsSerialization.SAddReqParamsSerializer{
	public static final String PARAM_LOCALPATH = "localpath";

	public SAddReqParamsLocalSerializer(Class javaType, QName xmlType) {
		super(javaType, xmlType);
		
	}
	
	protected void serializeObjects(SerializationContext context, Object sObj) throws IOException {
		
		SAddReqParamsLocal saddreqparamslocal = (SAddReqParamsLocal) sObj;
		// Calling the parent first puts the base elements ahead of localpath in the output; the
		// cast throws ClassCastException if the object is not an SAddReqParamsLocal.
		super.serializeObjects(context, saddreqparamslocal);
		serializeObject(context, PARAM_LOCALPATH, saddreqparamslocal.getLocalpath());
		
	}
	
	
}//SAddReqParamsLocalSerializer

	public static class SAddReqParamsLocalDeserializer extends SAddReqParamsSerialization.SAddReqParamsDeserializer{
		public SAddReqParamsLocalDeserializer() { }
		public SAddReqParamsLocalDeserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}
	
		/**
		 * Shared by all instances and filled once by the static block. It is keyed by the same
		 * constant the serializer writes, so renaming that constant changes both sides.
		 */
		private static Map targets = new HashMap();
		static {
			SoapTarget t;
			t = new SoapTarget() {
				public void set(Object value) {
					// A null value leaves localpath unset; a non-String value fails the cast.
					if (value != null)
					((SAddReqParamsLocal)getSoapObject()).setLocalpath((String)value);
				}
			};
			targets.put(SAddReqParamsLocalSerializer.PARAM_LOCALPATH, t);
		}
	
		/**
		 * Creating the subclass lets both the base targets' SAddReqParams casts and this table's
		 * SAddReqParamsLocal cast succeed.
		 */
		public Object getSObjectInstance() { return new SAddReqParamsLocal(); }
	
		public Target getTarget(String localName, Object sObj) {
			// Base names such as path or content resolve through the parent chain first, and only
			// names it leaves unresolved reach this table.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}	
			return prepareSoapTarget(t, sObj);
		}
	}
}
