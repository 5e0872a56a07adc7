package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;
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
 * Axis factories, serializer and deserializer for SSearchResult2. Element names come from the
 * PARAM_ constants.
 */
public class SSearchResult2Serialization {

	public static class SSearchResult2SerializerFactory extends
			SoapObject2Serialization.SoapObject2SerializerFactory {

		/**
		 * Singleton instance of this factory
		 */
		private static SSearchResult2SerializerFactory instance;

		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SSearchResult2SerializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType, new SSearchResult2Serializer(javaType,
					xmlType));
		}

		/**
		 * @param javaType
		 * @param xmlType
		 * @param serializer
		 */
		public SSearchResult2SerializerFactory(Class javaType, QName xmlType,
				Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		/**
		 * @param javaType
		 * @param xmlType
		 * @return A singleton instance of this object.
		 */
		public static SerializerFactory create(Class javaType, QName xmlType) {
			// The first call's javaType and xmlType are kept; later calls get the same instance.
			if (instance == null) {
				instance = new SSearchResult2SerializerFactory(javaType,
						xmlType);
			}
			return instance;
		}
	}

	/**
	 * Deserializer factory for SSearchResult2 object
	 */
	public static class SSearchResult2DeserializerFactory extends
			SoapObject2Serialization.SoapObject2DeserializerFactory {

		private static SSearchResult2DeserializerFactory instance;

		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SSearchResult2DeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * @return the deserializer
		 */
		public Deserializer getDeserializerAs(String encodingStyle) {
			// encodingStyle is ignored, and each call returns a new deserializer without javaType
			// or xmlType.
			return new SSearchResult2Deserializer();
		}

		/**
		 * @param javaType
		 * @param xmlType
		 * @return a singleton object of this factory
		 */
		public static DeserializerFactory create(Class javaType, QName xmlType) {

			// Only the first call's arguments are used.
			if (instance == null) {
				instance = new SSearchResult2DeserializerFactory(javaType,
						xmlType);
			}
			return instance;
		}
	}

	/**
	 * Serializer for SSearchResult2 object
	 */
	public static class SSearchResult2Serializer extends
			SoapObject2Serialization.SoapObject2Serializer {

		/**
		 * name of the versions element
		 */
		public static final String PARAM_VERSIONS = "versions";

		/**
		 * name of the asset element
		 */
		public static final String PARAM_ASSET = "asset";

		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SSearchResult2Serializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * {@inheritDoc}
		 */
		protected void serializeObjects(SerializationContext context, Object sObj)
				throws IOException {

			SSearchResult2 ssearchresult2 = (SSearchResult2) sObj;

			// Base fields are written first, then versions, then asset. The asset is passed as the
			// object itself and not flattened here.
			super.serializeObjects(context, ssearchresult2);
			serializeObject(context, PARAM_VERSIONS, ssearchresult2.getVersions());
			serializeObject(context, PARAM_ASSET, ssearchresult2.getAsset());
		}
	}

	/**
	 * Deserializer for SSearchResult2 object
	 */
	public static class SSearchResult2Deserializer extends
			SoapObject2Serialization.SoapObject2Deserializer {

		/**
		 * targets for deserialization
		 */
		private static Map targets = new HashMap();

		static {
			// One static name-to-target map shared by every deserializer instance.
			targets.put(
					SSearchResult2Serializer.PARAM_VERSIONS,
					new SoapTarget() {
						public void set(Object value) {
							// A null value leaves versions unchanged. The value must be String[].
							if (value != null) {
								((SSearchResult2) getSoapObject())
										.setVersions((String[]) value);
							}
						}
					});

			targets.put(
					SSearchResult2Serializer.PARAM_ASSET,
					new SoapTarget() {
						public void set(Object value) {
							// A null asset is skipped. A value not implementing ISAsset2 throws
							// ClassCastException.
							if (value != null) {
								((SSearchResult2) getSoapObject())
										.setAsset((ISAsset2) value);
							}
						}
					});

		};

		/**
		 * Construct an empty deserializer.
		 */
		public SSearchResult2Deserializer() {
			super();
		}

		/**
		 * Construct a simple deserializer.
		 * 
		 * @param javaType
		 * @param xmlType
		 */
		public SSearchResult2Deserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * @return a SSearchResult2
		 */
		public Object getSObjectInstance() {
			return new SSearchResult2();
		}

		/**
		 * @return the target to cast a value at
		 */
		public Target getTarget(String localName, Object sObj) {
			// Base targets take precedence, and the local map is used only when the base returns
			// null.
			SoapTarget t = (SoapTarget) super.getTarget(localName, sObj);
			if (t == null) {
				t = (SoapTarget) targets.get(localName);
			}
			return prepareSoapTarget(t, sObj);
		}
	}
}
