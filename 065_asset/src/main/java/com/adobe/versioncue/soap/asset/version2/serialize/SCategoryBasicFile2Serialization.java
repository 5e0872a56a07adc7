/*
 * Extends the versioned-asset serialization with two file elements, mimetype and length, for
 * SCategoryBasicFile2. Writing runs down the serializeObjects chain, so the SoapObject2, category
 * and versioned-asset elements come first and these two last. Reading resolves each element name
 * through the ancestor deserializers before this class's own two targets. The concrete
 * SCategoryBasicFile2 instance comes from this deserializer, because the versioned-asset level
 * cannot create one.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import java.io.IOException;

import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;

public class SCategoryBasicFile2Serialization {
	public static class SCategoryBasicFile2SerializerFactory extends SCategoryBasicVersionedAsset2Serialization.SCategoryBasicVersionedAsset2SerializerFactory {
		private static SCategoryBasicFile2SerializerFactory instance;
		/**
		 * Passes the file serializer up through the three-argument constructors, so the base
		 * factory ends up holding it.
		 */
		public SCategoryBasicFile2SerializerFactory(Class javaType, javax.xml.namespace.QName xmlQName) {
			super(javaType, xmlQName, new SCategoryBasicFile2Serializer(javaType, xmlQName));
		}
		public SCategoryBasicFile2SerializerFactory(Class javaType, javax.xml.namespace.QName xmlQName, Serializer serializer) {
			super(javaType, xmlQName, serializer);
		}
	    /**
	     * Keeps its own static instance, separate from the parent factories', so this create
	     * always yields a file factory; arguments after the first call are ignored.
	     */
	    public static SerializerFactory create(Class javaType, javax.xml.namespace.QName xmlQName) {
	        if (instance == null) instance = new com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasicFile2Serialization.SCategoryBasicFile2SerializerFactory(javaType, xmlQName);
	        return instance;
		}
	}
	
	public static class SCategoryBasicFile2DeserializerFactory extends SCategoryBasicVersionedAsset2Serialization.SCategoryBasicVersionedAsset2DeserializerFactory {
		private static SCategoryBasicFile2DeserializerFactory instance;
		public SCategoryBasicFile2DeserializerFactory(Class javaType, javax.xml.namespace.QName xmlQName) {super(javaType, xmlQName);}
		/**
		 * Returns a new file deserializer on every call, whatever the mechanismType.
		 */
		public Deserializer getDeserializerAs(String mechanismType) {
			return new SCategoryBasicFile2Deserializer();
		}
	    public static DeserializerFactory create(Class javaType, javax.xml.namespace.QName xmlQName) {
	        if (instance == null) instance = new com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasicFile2Serialization.SCategoryBasicFile2DeserializerFactory(javaType, xmlQName);
	        return instance;
		}
	}
	
	public static class SCategoryBasicFile2Serializer extends SCategoryBasicVersionedAsset2Serialization.SCategoryBasicVersionedAsset2Serializer {
		public static final String PARAM_MIMETYPE = "mimetype";
		public static final String PARAM_LENGTH = "length";
		public SCategoryBasicFile2Serializer(Class javaType, javax.xml.namespace.QName xmlQName) {
			super(javaType, xmlQName);
		}
		
		
		@Override
		protected void serializeObjects(SerializationContext ctx, Object input) throws IOException {
			SCategoryBasicFile2 obj = (SCategoryBasicFile2) input;
			// Ancestor elements are written first; mimetype and length follow in that order.
			super.serializeObjects(ctx, obj);
			serializeObject(ctx, PARAM_MIMETYPE, obj.getMimetype());
			// The long is boxed as a Long, the type the length target casts back to.
			serializeObject(ctx, PARAM_LENGTH, new Long(obj.getLength()));
		}
	}
	
	
	public static class SCategoryBasicFile2Deserializer extends SCategoryBasicVersionedAsset2Serialization.SCategoryBasicVersionedAsset2Deserializer {
		public SCategoryBasicFile2Deserializer(){
			super();
		}
		public SCategoryBasicFile2Deserializer(Class javaType, javax.xml.namespace.QName xmlQName) {super(javaType, xmlQName);}
		/**
		 * Overrides the versioned-asset level, which throws, with the concrete object that all
		 * inherited targets fill.
		 */
		public Object getSObjectInstance() {return new com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasicFile2();}
	
		/**
		 * Only the two file fields live here; inherited names are served by the parent maps.
		 */
		private static java.util.Map targets = new java.util.HashMap();
		static {
			targets.put("mimetype", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasicFile2) this.getSoapObject()).setMimetype((String) value);
					}
				}
			});
			targets.put("length", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					// A wrapper other than Long, such as an Integer, throws ClassCastException; a
					// null value leaves the length at 0.
					if (value != null) {
						((SCategoryBasicFile2) this.getSoapObject()).setLength(((Long) value).longValue());
					}
				}
			});
		}
		public org.apache.axis.encoding.Target getTarget(String name, Object hint) {
			com.adobe.versioncue.soap.base.serialize.SoapTarget target = (com.adobe.versioncue.soap.base.serialize.SoapTarget) super.getTarget(name, hint);
			// Reached only when no ancestor deserializer knows the name.
			if (target == null) target = (com.adobe.versioncue.soap.base.serialize.SoapTarget) targets.get(name);
			return prepareSoapTarget(target, hint);
		}
	}
	
}
