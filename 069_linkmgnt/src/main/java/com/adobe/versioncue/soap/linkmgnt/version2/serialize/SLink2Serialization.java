/*
 * Groups the Axis serializer and deserializer for SLink2 with their factories. On output,
 * SLink2Serializer writes the inherited status elements and then seven link elements in a fixed
 * order. On input, SLink2Deserializer resolves each element name to a setter, first through the
 * inherited status targets and then through its own static table keyed by the same PARAM names, so
 * both sides agree on element names. Each factory keeps one lazily created static instance.
 */
package com.adobe.versioncue.soap.linkmgnt.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Serialization;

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

public class SLink2Serialization {
	public static class SLink2SerializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {

		/**
		 * Cached by create; the first call's javaType and xmlType fix it, and later arguments are
		 * ignored.
		 */
		private static SLink2SerializerFactory instance = null;

		public SLink2SerializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType, new SLink2Serializer(javaType, xmlType));
		}

		public SLink2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		public static SerializerFactory create(Class javaType, QName xmlType) {
			if (instance == null) {
				instance = new SLink2SerializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}

	public static class SLink2DeserializerFactory extends SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {
		private static SLink2DeserializerFactory instance = null;
		public SLink2DeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * Ignores the argument and returns a new SLink2Deserializer built with the no-argument
		 * constructor, so this factory's javaType and xmlType are not passed on.
		 */
		public Deserializer getDeserializerAs(String arg0) {
			return new SLink2Deserializer();
		}

		/**
		 * Like the serializer factory, returns the first instance created, whatever types later
		 * calls pass.
		 */
		public static DeserializerFactory create(Class javaType, QName xmlType) {
			if (instance == null) {
				instance = new SLink2DeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}

		public static class SLink2Serializer extends SSerializableStatus2Serialization.SSerializableStatus2Serializer {

		/**
		 * These names are both the element names on the wire and the keys of SLink2Deserializer's
		 * target table, so changing one changes both sides.
		 */
		public static final String PARAM_TYPE = "type";
		public static final String PARAM_MODDATE = "moddate";
		public static final String PARAM_LNKSRC = "lnksrc";
		public static final String PARAM_LNKDEST = "lnkdest";
		public static final String PARAM_ISREL = "isrel";
		public static final String PARAM_ISBROKEN = "isbroken";
		public static final String PARAM_ID = "id";

		public SLink2Serializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		protected void serializeObjects(SerializationContext context, Object sObject) throws IOException {
			SLink2 slink2 = (SLink2) sObject;
			// Status elements come first, then the link fields in this order.
			super.serializeObjects(context, slink2);

			// The int and boolean fields are boxed as Integer and Boolean objects before being
			// written.
			serializeObject(context, PARAM_TYPE, new Integer(slink2.getType()));
			serializeObject(context, PARAM_MODDATE, slink2.getModdate());
			serializeObject(context, PARAM_LNKSRC, slink2.getLnksrc());
			serializeObject(context, PARAM_LNKDEST, slink2.getLnkdest());
			serializeObject(context, PARAM_ISREL, slink2.getIsrel() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(context, PARAM_ISBROKEN, slink2.getIsbroken() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(context, PARAM_ID, slink2.getId());
		}
		}

		public static class SLink2Deserializer extends SSerializableStatus2Serialization.SSerializableStatus2Deserializer {

			/**
			 * One table is shared by all deserializer instances and filled once when the class
			 * loads; each SoapTarget writes into the object returned by getSoapObject.
			 */
			private static Map targets = new HashMap();

			static {
				targets.put(SLink2Serializer.PARAM_TYPE, new SoapTarget() {
					public void set(Object value) {
						// A null value leaves the field as it is, which is 0 for a new SLink2.
						if (value != null) {
							((SLink2) getSoapObject()).setType(((Integer) value).intValue());
						}
					}
				});
				targets.put(SLink2Serializer.PARAM_MODDATE, new SoapTarget() {
					public void set(Object value) {
						// JavaUtils.convert turns the incoming value into a java.util.Date when it
						// arrives as another type.
						if (value != null) {
							((SLink2) getSoapObject()).setModdate((java.util.Date) JavaUtils.convert(value, Date.class));
						}
					}
				});
				targets.put(SLink2Serializer.PARAM_LNKSRC, new SoapTarget() {
					public void set(Object value) {
						if (value != null) {
							((SLink2) getSoapObject()).setLnksrc((ISAsset) value);
						}
					}
				});
				targets.put(SLink2Serializer.PARAM_LNKDEST, new SoapTarget() {
					public void set(Object value) {
						if (value != null) {
							((SLink2) getSoapObject()).setLnkdest((ISAsset) value);
						}
					}
				});
				targets.put(SLink2Serializer.PARAM_ISREL, new SoapTarget() {
					public void set(Object value) {
						if (value != null) {
							((SLink2) getSoapObject()).setIsrel(((Boolean) value).booleanValue());
						}
					}
				});
				targets.put(SLink2Serializer.PARAM_ISBROKEN, new SoapTarget() {
					public void set(Object value) {
						if (value != null) {
							((SLink2) getSoapObject()).setIsbroken(((Boolean) value).booleanValue());
						}
					}
				});
				targets.put(SLink2Serializer.PARAM_ID, new SoapTarget() {
					public void set(Object value) {
						if (value != null) {
							((SLink2) getSoapObject()).setId((String) value);
						}
					}
				});
			}

			public SLink2Deserializer() {
			}

			public SLink2Deserializer(Class javaType, QName xmlType) {
				super(javaType, xmlType);
			}

			/**
			 * Supplies the empty SLink2 that the targets fill in.
			 */
			public Object getSObjectInstance() {
				return new SLink2();
			}

			/**
			 * Inherited status names take precedence; this table is consulted only when the
			 * superclass returns null. A name found in neither still yields a null target, which
			 * is handed to prepareSoapTarget.
			 */
			public Target getTarget(final String localName, final Object sObj) {
				SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
				if (t == null) {
					t = (SoapTarget) targets.get(localName);
				}
				return prepareSoapTarget(t, sObj);
			}

		}

}
