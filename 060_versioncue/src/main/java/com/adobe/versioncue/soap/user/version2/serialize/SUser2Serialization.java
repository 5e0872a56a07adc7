/*
 * Writes and reads SUser2 objects as SOAP elements through Axis. The serializer emits the
 * superclass's elements and then all nine user fields; the deserializer resolves each incoming
 * element first through the superclass and then through a static table of setters keyed by the
 * same names. The two factories give these to the Axis type mapping and each caches its first
 * instance, while dateClass and loadClass supply the target class for date conversion.
 */
package com.adobe.versioncue.soap.user.version2.serialize;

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

/**
 * SOAP serializer, deserializer and their factories for <code>SUser2</code>.
 */
public class SUser2Serialization {

	public static class SUser2Serializer extends
			SSerializableStatus2Serialization.SSerializableStatus2Serializer {

		/**
		 * These names are shared by writing and by the deserializer's setter table, so a rename
		 * changes both directions of the wire format.
		 */
		public static final String PARAM_PHONE = "phone";
		public static final String PARAM_PASSWORD = "password";
		public static final String PARAM_NAME = "name";
		public static final String PARAM_ISENABLED = "isEnabled";
		public static final String PARAM_INFO = "info";
		public static final String PARAM_ID = "id";
		public static final String PARAM_EXPIRATIONDATE = "expirationDate";
		public static final String PARAM_EMAIL = "email";
		public static final String PARAM_DISPLAYNAME = "displayname";

		public SUser2Serializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		protected void serializeObjects(SerializationContext context,
				Object object) throws IOException {

			SUser2 sobject = (SUser2) object;

			// Superclass elements go out first, followed by the user fields in the order below.
			super.serializeObjects(context, sobject);

			serializeObject(context, PARAM_PHONE, sobject.getPhone());
			serializeObject(context, PARAM_PASSWORD, sobject.getPassword());
			serializeObject(context, PARAM_NAME, sobject.getName());
			// The primitive flag is passed as a Boolean object, so this element always has a
			// non-null value, false when the flag was never set.
			serializeObject(context, PARAM_ISENABLED, sobject.getIsEnabled() ? Boolean.TRUE
							: Boolean.FALSE);
			serializeObject(context, PARAM_INFO, sobject.getInfo());
			serializeObject(context, PARAM_ID, sobject.getId());
			serializeObject(context, PARAM_EXPIRATIONDATE, sobject
					.getExpirationDate());
			serializeObject(context, PARAM_EMAIL, sobject.getEmail());
			serializeObject(context, PARAM_DISPLAYNAME, sobject
					.getDisplayname());

		}

	}

	public static class SUser2Deserializer extends
			SSerializableStatus2Serialization.SSerializableStatus2Deserializer {

		// element name -> setter on the deserialized SUser2
		private final static Map targets = new HashMap();
		static {
			// One entry per element name written by the serializer, nine in all. Each setter
			// ignores a null value, leaving that field as it was.
			targets.put(SUser2Serializer.PARAM_PASSWORD,
					new SoapTarget() {
						public void set(final Object value) {
							if (value != null)
								((SUser2) getSoapObject())
										.setPassword((String) value);
						}
					});
			targets.put(SUser2Serializer.PARAM_NAME,
					new SoapTarget() {
						public void set(final Object value) {
							if (value != null)
								((SUser2) getSoapObject())
										.setName((String) value);
						}
					});
			targets.put(SUser2Serializer.PARAM_ISENABLED,
					new SoapTarget() {
						public void set(final Object value) {
							// The value must arrive as a Boolean; any other type fails with a
							// ClassCastException when it is unboxed.
							if (value != null)
								((SUser2) getSoapObject())
										.setIsEnabled(((Boolean) value)
												.booleanValue());
						}
					});
			targets.put(SUser2Serializer.PARAM_INFO,
					new SoapTarget() {
						public void set(final Object value) {
							if (value != null)
								((SUser2) getSoapObject())
										.setInfo((String) value);
						}
					});
			targets.put(SUser2Serializer.PARAM_ID,
					new SoapTarget() {
						public void set(final Object value) {
							if (value != null)
								((SUser2) getSoapObject())
										.setId((String) value);
						}
					});
			targets.put(SUser2Serializer.PARAM_EXPIRATIONDATE,
					new SoapTarget() {
						public void set(final Object value) {
							// JavaUtils.convert turns the parsed value into a java.util.Date. The
							// class is loaded on first use and kept in the shared static
							// dateClass, so later dates skip the lookup.
							if (value != null)
								((SUser2) getSoapObject())
										.setExpirationDate((Date) JavaUtils
												.convert(
														value,
														dateClass == null ? (dateClass = loadClass("java.util.Date"))
																: dateClass));
						}
					});
			targets.put(SUser2Serializer.PARAM_EMAIL,
					new SoapTarget() {
						public void set(final Object value) {
							if (value != null)
								((SUser2) getSoapObject())
										.setEmail((String) value);
						}
					});
			targets.put(SUser2Serializer.PARAM_DISPLAYNAME,
					new SoapTarget() {
						public void set(final Object value) {
							if (value != null)
								((SUser2) getSoapObject())
										.setDisplayname((String) value);
						}
					});
			targets.put(SUser2Serializer.PARAM_PHONE,
					new SoapTarget() {
						public void set(final Object value) {
							if (value != null)
								((SUser2) getSoapObject()).setPhone((String) value);
						}
					});
		}

		public SUser2Deserializer() {
			super();
		}

		public SUser2Deserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * Gives the empty SUser2 that the table's setters fill while the message is read.
		 */
		public Object getSObjectInstance() {
			return new SUser2();
		}

		public Target getTarget(String localName, Object target) {
			// The superclass is asked first; only names it does not handle fall through to this
			// class's table.
			SoapTarget t = (SoapTarget) super.getTarget(localName, target);
			if (t == null)
				t = (SoapTarget) targets.get(localName);
			return prepareSoapTarget(t, target);
		}

	}

	// lazily loaded java.util.Date class used when converting expiration dates
	static Class dateClass = null;

	public static class SUser2SerializerFactory extends
			SSerializableStatus2Serialization.SSerializableStatus2SerializerFactory {

		private static SUser2SerializerFactory instance = null;

		public SUser2SerializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType, new SUser2Serializer(javaType, xmlType));
		}

		public SUser2SerializerFactory(Class javaType, QName xmlType,
				Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		/**
		 * The first call's javaType and xmlType fix the cached factory; later calls return that
		 * same instance whatever arguments they pass.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType) {
			if (instance == null)
				instance = new SUser2SerializerFactory(javaType, xmlType);
			return instance;
		}
	}

	public static class SUser2DeserializerFactory extends
			SSerializableStatus2Serialization.SSerializableStatus2DeserializerFactory {

		private static SUser2DeserializerFactory instance = null;

		public SUser2DeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * The argument is ignored; each call returns a new deserializer built without a type or
		 * QName.
		 */
		public Deserializer getDeserializerAs(String s) {
			return new SUser2Deserializer();
		}

		public static DeserializerFactory create(Class javaType, QName xmlType) {
			if (instance == null)
				instance = new SUser2DeserializerFactory(javaType, xmlType);
			return instance;
		}
	}

	/**
	 * Loads a class by name for the date conversion above. A ClassNotFoundException is rethrown as
	 * a NoClassDefFoundError with the original as its cause, an unchecked error that the setter
	 * can let through without declaring it.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}
}
