/*
 * Converts SCategoryBasic2 objects to and from SOAP elements under Apache Axis, one level above
 * the SoapObject2 base classes. The serializer factory holds one serializer, which writes the base
 * elements and then eleven category fields in a fixed order. The deserializer factory hands out a
 * fresh deserializer, which builds an empty SCategoryBasic2 and fills it through named SoapTarget
 * setters. Element names written by the serializer must match the keys of the deserializer's
 * targets map, or that field is dropped on the way back. Subclass files extend each nested class
 * and chain to it through super.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization;

import java.io.IOException;

import javax.xml.rpc.encoding.Deserializer;

import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.Serializer;
import org.apache.axis.encoding.SerializerFactory;

public class SCategoryBasic2Serialization {
	/**
	 * Through its two-argument constructor, this factory binds a new SCategoryBasic2Serializer to
	 * the given Java type and XML name.
	 */
	public static class SCategoryBasic2SerializerFactory extends SoapObject2Serialization.SoapObject2SerializerFactory {
		private static SCategoryBasic2SerializerFactory instance;
		public SCategoryBasic2SerializerFactory(Class javaType, javax.xml.namespace.QName xmlQName) {
			super(javaType, xmlQName, new SCategoryBasic2Serializer(javaType, xmlQName));
		}
		/**
		 * Lets subclass factories pass their own serializer, so the SoapObject2 base ends up
		 * holding the most derived one.
		 */
		public SCategoryBasic2SerializerFactory(Class javaType, javax.xml.namespace.QName xmlQName, Serializer serializer) {
			super(javaType, xmlQName, serializer);
		}
	    /**
	     * Builds one factory per class on first use; once the static instance exists, later calls
	     * return it and ignore their javaType and xmlQName arguments.
	     */
	    public static SerializerFactory create(Class javaType, javax.xml.namespace.QName xmlQName) {
	        if (instance == null) instance = new com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2Serialization.SCategoryBasic2SerializerFactory(javaType, xmlQName);
	        return instance;
		}
	}
	
	public static class SCategoryBasic2DeserializerFactory extends SoapObject2Serialization.SoapObject2DeserializerFactory {
		private static SCategoryBasic2DeserializerFactory instance;
		public SCategoryBasic2DeserializerFactory(Class javaType, javax.xml.namespace.QName xmlQName) {super(javaType, xmlQName);}
		/**
		 * Ignores mechanismType and returns a new deserializer on every call, so each parse has
		 * its own object under construction.
		 */
		public Deserializer getDeserializerAs(String mechanismType) {
			return new SCategoryBasic2Deserializer();
		}
	    public static DeserializerFactory create(Class javaType, javax.xml.namespace.QName xmlQName) {
	        if (instance == null) instance = new com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2Serialization.SCategoryBasic2DeserializerFactory(javaType, xmlQName);
	        return instance;
		}
	}
	
	public static class SCategoryBasic2Serializer extends SoapObject2Serialization.SoapObject2Serializer {
		/**
		 * These are the XML element names; each must equal a key in the deserializer's targets
		 * map.
		 */
		public static final String PARAM_TYPE = "type";
		public static final String PARAM_OWNER = "owner";
		public static final String PARAM_MODDATE = "moddate";
		public static final String PARAM_LOCK = "lock";
		public static final String PARAM_ISREF = "isref";
		public static final String PARAM_ISDEL = "isdel";
		public static final String PARAM_FLAGS = "flags";
		public static final String PARAM_CREDATE = "credate";
		public static final String PARAM_BROKENLINKS = "brokenlinks";
		public static final String PARAM_ALTERNATEPREFERRED = "alternatepreferred";
		public static final String PARAM_ALTERNATECOUNT = "alternatecount";
		public SCategoryBasic2Serializer(Class javaType, javax.xml.namespace.QName xmlQName) {
			super(javaType, xmlQName);
		}
		
		
		@Override
		protected void serializeObjects(SerializationContext ctx, Object input) throws IOException {
			// Any input other than an SCategoryBasic2 fails here with a ClassCastException.
			SCategoryBasic2 obj = (SCategoryBasic2) input;
			// The SoapObject2 elements are written before the category fields, and the order of
			// the calls below is the element order in the message.
			super.serializeObjects(ctx, obj);
			serializeObject(ctx, PARAM_TYPE, new Integer(obj.getType()));
			// the owner is written as a multi-ref
			ctx.setDoMultiRefs(true);
			serializeObject(ctx, PARAM_OWNER, obj.getOwner());
			// Turning the flag off right after the owner keeps the later elements from being
			// written as multi-refs; it ends false whatever it was before.
			ctx.setDoMultiRefs(false);
			serializeObject(ctx, PARAM_MODDATE, obj.getModdate());
			serializeObject(ctx, PARAM_LOCK, obj.getLock());
			// Primitive fields are boxed before writing; booleans use the shared Boolean
			// constants.
			serializeObject(ctx, PARAM_ISREF, obj.getIsref() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(ctx, PARAM_ISDEL, obj.getIsdel() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(ctx, PARAM_CREDATE, obj.getCredate());
			serializeObject(ctx, PARAM_FLAGS, new Integer(obj.getFlags()));
			serializeObject(ctx, PARAM_BROKENLINKS, obj.getBrokenlinks() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(ctx, PARAM_ALTERNATEPREFERRED, obj.getAlternatepreferred() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(ctx, PARAM_ALTERNATECOUNT, new Integer(obj.getAlternatecount()));
		}
	}
	
	
	public static class SCategoryBasic2Deserializer extends SoapObject2Serialization.SoapObject2Deserializer {
		public SCategoryBasic2Deserializer(){
			super();
		}
		public SCategoryBasic2Deserializer(Class javaType, javax.xml.namespace.QName xmlQName) {super(javaType, xmlQName);}
		/**
		 * Supplies the empty object that the targets below fill in; the abstract versioned-asset
		 * subclass overrides this to throw.
		 */
		public Object getSObjectInstance() {return new com.adobe.versioncue.soap.asset.version2.serialize.SCategoryBasic2();}
	
		/**
		 * Static and filled once when the class loads, so every instance shares these setters; the
		 * keys are the element names read from the message.
		 */
		private static java.util.Map targets = new java.util.HashMap();
		static {
			targets.put("type", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					// A null value leaves the field at its default (0, false or null); a value of
					// the wrong wrapper type throws ClassCastException.
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setType(((Integer) value).intValue());
					}
				}
			});
			targets.put("owner", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setOwner((com.adobe.versioncue.soap.user.isobject.ISUser) value);
					}
				}
			});
			// Dates go through Axis JavaUtils.convert, so a decoded value that is not already a
			// java.util.Date is converted to one before the cast.
			targets.put("moddate", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setModdate((java.util.Date) org.apache.axis.utils.JavaUtils.convert(value, java.util.Date.class));
					}
				}
			});
			targets.put("lock", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setLock((com.adobe.versioncue.soap.asset.isobject.ISLock) value);
					}
				}
			});
			targets.put("isref", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setIsref(((Boolean) value).booleanValue());
					}
				}
			});
			targets.put("isdel", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setIsdel(((Boolean) value).booleanValue());
					}
				}
			});
			targets.put("flags", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setFlags(((Integer) value).intValue());
					}
				}
			});
			targets.put("credate", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setCredate((java.util.Date) org.apache.axis.utils.JavaUtils.convert(value, java.util.Date.class));
					}
				}
			});
			targets.put("brokenlinks", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setBrokenlinks(((Boolean) value).booleanValue());
					}
				}
			});
			targets.put("alternatepreferred", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setAlternatepreferred(((Boolean) value).booleanValue());
					}
				}
			});
			targets.put("alternatecount", new com.adobe.versioncue.soap.base.serialize.SoapTarget () {
				public void set(Object value) {
					if (value != null) {
						((SCategoryBasic2) this.getSoapObject()).setAlternatecount(((Integer) value).intValue());
					}
				}
			});
		}
		/**
		 * Asks the base deserializer first, so a name it knows is never looked up here; only names
		 * it does not know fall back to this class's map.
		 */
		public org.apache.axis.encoding.Target getTarget(String name, Object hint) {
			com.adobe.versioncue.soap.base.serialize.SoapTarget target = (com.adobe.versioncue.soap.base.serialize.SoapTarget) super.getTarget(name, hint);
			if (target == null) target = (com.adobe.versioncue.soap.base.serialize.SoapTarget) targets.get(name);
			// The target passed on is null when neither level knows the name.
			return prepareSoapTarget(target, hint);
		}
	}
}
