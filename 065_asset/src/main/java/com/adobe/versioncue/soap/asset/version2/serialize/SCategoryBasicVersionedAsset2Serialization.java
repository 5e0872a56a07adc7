/*
 * Adds the revision number, head-revision flag and check-in comment to the category serialization
 * for abstract SCategoryBasicVersionedAsset2 objects. Its serializer and deserializer sit between
 * the SCategoryBasic2 classes and concrete subclasses such as the file ones. Writing calls up the
 * chain before adding three elements, and reading consults the parent targets before its own map.
 * Because the data class is abstract, this deserializer cannot build an object itself, so a
 * subclass deserializer must override getSObjectInstance.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import java.io.IOException;

import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;

public class SCategoryBasicVersionedAsset2Serialization {
	public static class SCategoryBasicVersionedAsset2SerializerFactory extends com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2Serialization.SCategoryBasic2SerializerFactory {
		private static SCategoryBasicVersionedAsset2SerializerFactory instance;
		public SCategoryBasicVersionedAsset2SerializerFactory(Class javaType, javax.xml.namespace.QName xmlQName) {
			// Used when this factory is built directly; subclass factories take the three-argument
			// path instead and supply their own serializer.
			super(javaType, xmlQName, new SCategoryBasicVersionedAsset2Serializer(javaType, xmlQName));
		}
		public SCategoryBasicVersionedAsset2SerializerFactory(Class javaType, javax.xml.namespace.QName xmlQName, Serializer serializer) {
			super(javaType, xmlQName, serializer);
		}
	    /**
	     * One instance per class, created on the first call; arguments of later calls are ignored.
	     */
	    public static SerializerFactory create(Class javaType, javax.xml.namespace.QName xmlQName) {
	        if (instance == null) instance = new com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasicVersionedAsset2Serialization.SCategoryBasicVersionedAsset2SerializerFactory(javaType, xmlQName);
	        return instance;
		}
	}
	
	public static class SCategoryBasicVersionedAsset2DeserializerFactory extends com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2Serialization.SCategoryBasic2DeserializerFactory {
		private static SCategoryBasicVersionedAsset2DeserializerFactory instance;
		public SCategoryBasicVersionedAsset2DeserializerFactory(Class javaType, javax.xml.namespace.QName xmlQName) {super(javaType, xmlQName);}
		/**
		 * Returns a fresh deserializer per call; mechanismType is not consulted.
		 */
		public Deserializer getDeserializerAs(String mechanismType) {
			return new SCategoryBasicVersionedAsset2Deserializer();
		}
	    public static DeserializerFactory create(Class javaType, javax.xml.namespace.QName xmlQName) {
	        if (instance == null) instance = new com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasicVersionedAsset2Serialization.SCategoryBasicVersionedAsset2DeserializerFactory(javaType, xmlQName);
	        return instance;
		}
	}
	
	public static class SCategoryBasicVersionedAsset2Serializer extends com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2Serialization.SCategoryBasic2Serializer {
		public static final String PARAM_REVNUM = "revnum";
		public static final String PARAM_ISHEADREV = "isheadrev";
		public static final String PARAM_CHECKINCOMMENT = "checkincomment";
		public SCategoryBasicVersionedAsset2Serializer(Class javaType, javax.xml.namespace.QName xmlQName) {
			super(javaType, xmlQName);
		}
		
		
		@Override
		protected void serializeObjects(SerializationContext ctx, Object input) throws IOException {
			SCategoryBasicVersionedAsset2 obj = (SCategoryBasicVersionedAsset2) input;
			// Category and base elements come first, then revnum, isheadrev and checkincomment in
			// that order, before any subclass elements.
			super.serializeObjects(ctx, obj);
			serializeObject(ctx, PARAM_REVNUM, new Integer(obj.getRevnum()));
			// Boxes the flag as a Boolean, matching the cast in the isheadrev target.
			serializeObject(ctx, PARAM_ISHEADREV, new Boolean(obj.getIsheadrev()));
			serializeObject(ctx, PARAM_CHECKINCOMMENT, obj.getCheckincomment());
		}
	}
	
	
	public static class SCategoryBasicVersionedAsset2Deserializer extends com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2Serialization.SCategoryBasic2Deserializer {
		public SCategoryBasicVersionedAsset2Deserializer(){
			super();
		}
		public SCategoryBasicVersionedAsset2Deserializer(Class javaType, javax.xml.namespace.QName xmlQName) {super(javaType, xmlQName);}
		/**
		 * Throws because SCategoryBasicVersionedAsset2 is abstract; concrete subclass
		 * deserializers override this to return their own type.
		 */
		public Object getSObjectInstance() {throw new UnsupportedOperationException("Never, never call this method for abstract SObjects. Please keep this in mind!");}
	
		/**
		 * A static map separate from the parent's, so these three names are known only to this
		 * level and its subclasses.
		 */
		private static java.util.Map targets = new java.util.HashMap();
		static {
			targets.put("revnum", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasicVersionedAsset2) this.getSoapObject()).setRevnum(((Integer) value).intValue());
					}
				}
			});
			targets.put("isheadrev", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasicVersionedAsset2) this.getSoapObject()).setIsheadrev(((Boolean) value).booleanValue());
					}
				}
			});
			targets.put("checkincomment", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					// A null comment is skipped, and the field stays null.
					if (value != null) {
						((SCategoryBasicVersionedAsset2) this.getSoapObject()).setCheckincomment((String) value);
					}
				}
			});
		}
		/**
		 * Lookup goes to the ancestors first: a name such as type is resolved by
		 * SCategoryBasic2Deserializer, and only revnum, isheadrev or checkincomment fall through
		 * to this map.
		 */
		public org.apache.axis.encoding.Target getTarget(String name, Object hint) {
			com.adobe.versioncue.soap.base.serialize.SoapTarget target = (com.adobe.versioncue.soap.base.serialize.SoapTarget) super.getTarget(name, hint);
			if (target == null) target = (com.adobe.versioncue.soap.base.serialize.SoapTarget) targets.get(name);
			// Each level in the chain passes its result through prepareSoapTarget, so an inherited
			// target goes through it again here.
			return prepareSoapTarget(target, hint);
		}
	}
	
}
