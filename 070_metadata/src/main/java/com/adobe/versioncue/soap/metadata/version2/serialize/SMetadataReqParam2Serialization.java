/*
 * Connects SMetadataReqParam2 to Axis encoding. Each factory's create hands out one lazily built
 * instance. The serializer writes the superclass part first, then metadata, encoding and asset
 * under the PARAM_ names. The deserializer starts from an empty bean and, for each incoming
 * element, resolves a target: first from the superclass, then from a static map keyed by the same
 * names. That target stores the value into the bean.
 */
package com.adobe.versioncue.soap.metadata.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2Serialization;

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

/**
 * Serialization class for this type: ISMetadataReqParam
 * 
 */
public class SMetadataReqParam2Serialization {
	/**
	 * Factory implementation for Serializer for this type
	 */
	public static class SMetadataReqParam2SerializerFactory extends
			SoapObject2Serialization.SoapObject2SerializerFactory {
		/**
		 * The instance is built on the first create call and reused afterwards.
		 */
		private static SMetadataReqParam2SerializerFactory instance;

		public SMetadataReqParam2SerializerFactory(Class javaType, QName xmlType) {
			// This constructor builds its own serializer for the given types; the other one
			// accepts a ready-made serializer.
			super(javaType, xmlType, new SMetadataReqParam2Serializer(
					javaType, xmlType));
		}

		public SMetadataReqParam2SerializerFactory(Class javaType,
				QName xmlType, Serializer ser) {
			super(javaType, xmlType, ser);
		}

		/**
		 * 
		 * @param javaType
		 * @param xmlType
		 * @return SerializerFactory
		 */
		public static SerializerFactory create(Class javaType, QName xmlType) {
			// After the first call, later calls return the cached factory even if they pass a
			// different javaType or xmlType.
			if (instance == null) {
				instance = new SMetadataReqParam2SerializerFactory(javaType,
						xmlType);
			}
			return instance;
		}
	}

	/**
	 * Factory implementation for Deserializer for this type
	 */
	public static class SMetadataReqParam2DeserializerFactory extends
			SoapObject2Serialization.SoapObject2DeserializerFactory {
		private static SMetadataReqParam2DeserializerFactory instance;

		public SMetadataReqParam2DeserializerFactory(Class javaType,
				QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * @param mechanismType
		 * @return Deserializer
		 */
		public Deserializer getDeserializerAs(String mechanismType) {
			// Each call returns a new deserializer built with the no-argument constructor.
			// mechanismType and the factory's types are not passed on.
			return new SMetadataReqParam2Deserializer();
		}

		/**
		 * 
		 * @param javaType
		 * @param xmlType
		 * @return DeserializerFactory
		 */
		public static DeserializerFactory create(Class javaType, QName xmlType) {
			// As with the serializer factory, the first javaType and xmlType given here stay fixed
			// for every later caller.
			if (instance == null) {
				instance = new SMetadataReqParam2DeserializerFactory(javaType,
						xmlType);
			}
			return instance;
		}
	}

	/**
	 * Serializer implementation for this type
	 */
	public static class SMetadataReqParam2Serializer extends
			SoapObject2Serialization.SoapObject2Serializer {
		/**
		 * These names are both the written element names and the keys of the deserializer's target
		 * map. Renaming one changes what is written and what is read.
		 */
		public static final String PARAM_METADATA = "metadata";

		public static final String PARAM_ENCODING = "encoding";

		public static final String PARAM_ASSET = "asset";

		public SMetadataReqParam2Serializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * Serializes the various properties of this type
		 * 
		 * @param context
		 * @param sObject
		 * @throws IOException
		 */
		protected void serializeObjects(SerializationContext context,
				Object sObject) throws IOException {
			final SMetadataReqParam2 bean = (SMetadataReqParam2) sObject;
			// The superclass runs first, so anything it writes comes before metadata, encoding and
			// asset, in that order.
			super.serializeObjects(context, bean);
			serializeObject(context, PARAM_METADATA, bean.getMetadata());
			serializeObject(context, PARAM_ENCODING, bean.getEncoding());
			serializeObject(context, PARAM_ASSET, bean.getAsset());
		}
	}

	/**
	 * Deserializer implementation for this type
	 */
	public static class SMetadataReqParam2Deserializer extends
			SoapObject2Serialization.SoapObject2Deserializer {
		/**
		 * This map is shared by all deserializer instances. It is filled once in the static block
		 * below and only read afterwards, in getTarget.
		 */
		private static Map targets = new HashMap();

		static {
			targets.put(SMetadataReqParam2Serializer.PARAM_METADATA,
					new SoapTarget() {
						public void set(Object value) {
							// A null value is skipped, so the field keeps what the bean already
							// holds. A non-String value fails the cast with ClassCastException.
							if (value != null) {
								((SMetadataReqParam2) getSoapObject())
										.setMetadata((java.lang.String) value);
							}
						}
					});
			targets.put(SMetadataReqParam2Serializer.PARAM_ENCODING,
					new SoapTarget() {
						public void set(Object value) {
							if (value != null) {
								((SMetadataReqParam2) getSoapObject())
										.setEncoding((java.lang.String) value);
							}
						}
					});
			targets.put(SMetadataReqParam2Serializer.PARAM_ASSET,
					new SoapTarget() {
						public void set(Object value) {
							if (value != null) {
								((SMetadataReqParam2) getSoapObject())
										.setAsset((ISAsset) value);
							}
						}
					});
		}

		public SMetadataReqParam2Deserializer() {
			super();
		}

		public SMetadataReqParam2Deserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * Each call supplies a new, empty bean. The targets above cast getSoapObject() to
		 * SMetadataReqParam2, so the type here has to match them.
		 */
		public Object getSObjectInstance() {
			return new SMetadataReqParam2();
		}

		public Target getTarget(String localName, Object hint) {
			// The superclass gets the first chance at each element. For "encoding", if the
			// superclass returns null, the map entry is used and calls setEncoding. A name found
			// in neither place passes null to prepareSoapTarget.
			SoapTarget ret = (SoapTarget) super.getTarget(localName, hint);
			if (ret == null) {
				ret = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(ret, hint);
		}
	}

}
