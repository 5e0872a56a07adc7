/*
 * Supplies the Axis SOAP encoding for SLink. The serializer writes the inherited status fields and
 * then each SLink field as a named element. The deserializer maps incoming element names to
 * targets that call the matching setters, and the factories hand these objects out. The same
 * PARAM_ constants name the elements in both directions, so renaming one changes the wire name on
 * both sides. Each factory keeps one shared instance, made on the first create call.
 */
package com.adobe.versioncue.soap.linkmgnt.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatusSerialization;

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

public class SLinkSerialization {
	/**
	 * DeSerialization Factory
	 * 
	 */
	public static class SLinkDeserializerFactory extends
			SSerializableStatusSerialization.SSerializableStatusDeserializerFactory {
		public SLinkDeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * Local member for factory class
		 */
		private static SLinkSerialization.SLinkDeserializerFactory instance = null;

		/**
         * Gets a new SLink deserializer
         * 
         * @return Deserializer
         */
		@SuppressWarnings("unchecked")
        public Deserializer getDeserializerAs(String mechanismType) {
			// Returns a new deserializer on every call. It is built with the no-argument
			// constructor, so this factory's javaType and xmlType are not passed to it.
			return new SLinkDeserializer();
		}

		/**
		 * This factory uses a singleton pattern; the instance is created on first use.
		 * 
		 * @return DeserializerFactory
		 */
		@SuppressWarnings("unchecked")
        public static DeserializerFactory create(Class javaType, QName xmlType) {
			// Only the first call's javaType and xmlType are used. Later calls return that same
			// instance whatever arguments they pass.
			if (instance == null) {
				instance = new SLinkSerialization.SLinkDeserializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}

	/**
	 * Serialization Factory
	 * 
	 */
	public static class SLinkSerializerFactory extends
			SSerializableStatusSerialization.SSerializableStatusSerializerFactory {
		public SLinkSerializerFactory(Class javaType, QName xmlType) {
			// Builds its own SLinkSerializer for the same Java and XML types and hands it to the
			// base factory.
			super(javaType, xmlType, new SLinkSerialization.SLinkSerializer(javaType, xmlType));
		}

		public SLinkSerializerFactory(Class javaType, QName xmlType, Serializer s) {
			super(javaType, xmlType, s);
		}

		/**
		 * Local member
		 */
		private static SLinkSerialization.SLinkSerializerFactory instance = null;

		/**
		 * This factory uses a singleton pattern; the instance is created on first use.
		 * 
		 * @return SerializerFactory
		 */
		@SuppressWarnings("unchecked")
        public static SerializerFactory create(Class javaType, QName xmlType) {
			// As with the deserializer factory, the arguments matter only on the first call; every
			// later call returns the stored instance.
			if (instance == null) {
				instance = new SLinkSerialization.SLinkSerializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}

	/**
	 * Serializer class
	 * 
	 */
	public static class SLinkSerializer extends SSerializableStatusSerialization.SSerializableStatusSerializer {
		public SLinkSerializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		public static final String PARAM_TYPE = "type"; //$NON-NLS-1$
		public static final String PARAM_MODDATE = "moddate"; //$NON-NLS-1$
		public static final String PARAM_LNKSRC = "lnksrc"; //$NON-NLS-1$
		public static final String PARAM_LNKDEST = "lnkdest"; //$NON-NLS-1$
		public static final String PARAM_ISREL = "isrel"; //$NON-NLS-1$
		public static final String PARAM_ISBROKEN = "isbroken"; //$NON-NLS-1$
		public static final String PARAM_ID = "id"; //$NON-NLS-1$

		/**
		 * Serializes Object
		 * 
		 */
		protected void serializeObjects(SerializationContext context, Object sObj) throws IOException
		{
			SLink slink = (SLink) sObj;
			// The inherited status fields are written first, so they come before the link fields,
			// which follow in this fixed order.
			super.serializeObjects(context, slink);

			// The int and boolean fields are boxed because serializeObject takes objects. The
			// booleans reuse the shared Boolean constants.
			serializeObject(context, PARAM_TYPE, new Integer(slink.getType()));
			serializeObject(context, PARAM_MODDATE, slink.getModdate());
			serializeObject(context, PARAM_LNKSRC, slink.getLnksrc());
			serializeObject(context, PARAM_LNKDEST, slink.getLnkdest());
			serializeObject(context, PARAM_ISREL, slink.getIsrel() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(context, PARAM_ISBROKEN, slink.getIsbroken() ? Boolean.TRUE : Boolean.FALSE);
			serializeObject(context, PARAM_ID, slink.getId());
		}
	}

	/**
	 * DeSerial Class
	 * 
	 */
	public static class SLinkDeserializer extends SSerializableStatusSerialization.SSerializableStatusDeserializer {
		public SLinkDeserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		public SLinkDeserializer() {
		}

		/**
		 * Local member
		 */
		private static Map targets = new HashMap();

		static {
			// Each target ignores a null value and leaves that SLink field at its default (0, null
			// or false). A non-null value is cast to the type the serializer wrote, so a value of
			// another type throws ClassCastException.
			targets.put(SLinkSerializer.PARAM_TYPE, new SoapTarget() {
                
                public void set(Object value) {
					if (value != null)
						((SLink)this.getSoapObject()).setType(((Integer)value).intValue());
				}
			});

			targets.put(SLinkSerializer.PARAM_MODDATE, new SoapTarget() {
                
                public void set(Object value) {
					// The value is coerced to java.util.Date by Axis JavaUtils.convert. The Date
					// class is looked up on the first non-null value and then reused from
					// dateClass.
					if (value != null)
						((SLink)this.getSoapObject()).setModdate((Date)JavaUtils.convert(value, dateClass == null ? (dateClass = SLinkSerialization.classForName("java.util.Date")) : dateClass));
				}
			});

			// The source and destination assets are stored as received, cast to ISAsset with no
			// further conversion.
			targets.put(SLinkSerializer.PARAM_LNKSRC, new SoapTarget() {
                
                public void set(Object value) {
					if (value != null)
						((SLink)this.getSoapObject()).setLnksrc((ISAsset)value);
				}
			});

			targets.put(SLinkSerializer.PARAM_LNKDEST, new SoapTarget() {
                
                public void set(Object value) {
					if (value != null)
						((SLink)this.getSoapObject()).setLnkdest((ISAsset)value);
				}
			});

			targets.put(SLinkSerializer.PARAM_ISREL, new SoapTarget() {
                
                public void set(Object value) {
					if (value != null)
						((SLink)this.getSoapObject()).setIsrel(((Boolean)value).booleanValue());
				}
			});

			targets.put(SLinkSerializer.PARAM_ISBROKEN, new SoapTarget() {
                
                public void set(Object value) {
					if (value != null)
						((SLink)this.getSoapObject()).setIsbroken(((Boolean)value).booleanValue());
				}
			});

			targets.put(SLinkSerializer.PARAM_ID, new SoapTarget() {
                
                public void set(Object value) {
					if (value != null)
						((SLink)this.getSoapObject()).setId((String)value);
				}
			});
		}

		/**
		 * Creates a new SLink instance
		 * 
		 * @return Object
		 */
		public Object getSObjectInstance() {
			// Each call yields a new SLink whose fields hold their defaults until targets set
			// them.
			Object value = new SLink();
			return value;
		}

		/**
		 * Gets target of deserializer
		 * 
         * @return Target
         */
		@SuppressWarnings("unchecked")
        public Target getTarget(String localName, Object sObj) {
			// Targets from the status base class take priority, and only names it does not handle
			// fall back to this class's map. A name found in neither place passes null on to
			// prepareSoapTarget.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null)
				t = (SoapTarget) targets.get(localName);

			return prepareSoapTarget(t, sObj);
		}
	}
	/**
	 * Caches the Date class for the moddate target; it stays null until the first non-null moddate
	 * value arrives.
	 */
	static Class dateClass;

	static Class classForName(String className) {
		try
		{
		return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class is rethrown as the unchecked NoClassDefFoundError, with the original
			// exception kept as its cause.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
