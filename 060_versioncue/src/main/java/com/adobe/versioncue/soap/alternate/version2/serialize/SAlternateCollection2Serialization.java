/*
 * Wires SAlternateCollection2 into Axis encoding by extending the modifiable-collection
 * serialization classes. On output, the serializer writes the inherited collection fields and then
 * the default asset under the defaultAsset element. On input, the deserializer starts from a new
 * SAlternateCollection2 and maps each element name to a setter target, checking the superclass
 * targets before its own one-entry map. Each factory's static create builds one shared instance on
 * first use.
 */
package com.adobe.versioncue.soap.alternate.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.serialize.SoapTarget;
import com.adobe.versioncue.soap.collection.version2.serialize.SModifiableCollection2Serialization;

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
 * SAlternateCollection2 serialization for version 2.0.
 *
 */
public class SAlternateCollection2Serialization {
	
	public static class SAlternateCollection2SerializerFactory 
			extends SModifiableCollection2Serialization.SModifiableCollection2SerializerFactory {
		
		/**
		 * Set by create on its first call and handed back to every later caller.
		 */
		private static SAlternateCollection2SerializerFactory instance = null;

		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SAlternateCollection2SerializerFactory(
			Class javaType, QName xmlType) {
			// Pairs this factory with a new SAlternateCollection2Serializer, so the default asset
			// is written along with the inherited fields.
			super(javaType, xmlType, new SAlternateCollection2Serializer(javaType, xmlType));
		}
		
		/** Creates the factory with the given serializer **/
		public SAlternateCollection2SerializerFactory(Class javaType, QName xmlType, Serializer serializer) {
			super(javaType, xmlType, serializer);
		}

		/**
		 * @param javaType
		 * @param xmlType
		 * @return the alternatecollection2 serializer
		 */
		public static SerializerFactory create(Class javaType,
				QName xmlType) {
			
			// Only the first call's javaType and xmlType take effect; later calls return that same
			// factory whatever arguments they pass.
			if (instance == null) {
				instance = new SAlternateCollection2SerializerFactory(javaType, xmlType);
			}
			return instance;
		}
	}
	
	public static class SAlternateCollection2DeserializerFactory 
			extends SModifiableCollection2Serialization.SModifiableCollection2DeserializerFactory {
		
		private static SAlternateCollection2DeserializerFactory instance = null;

		public SAlternateCollection2DeserializerFactory(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * mechanismType is ignored; every call returns a new deserializer instance.
		 */
		public Deserializer getDeserializerAs(String mechanismType) {
			return new SAlternateCollection2Deserializer();
		}
		
		public static DeserializerFactory create(Class javaType, QName xmlType) {
		     if (instance == null) {
		         instance = new SAlternateCollection2DeserializerFactory(javaType, xmlType);
		     }
		     return instance;
		}
	}


	public static class SAlternateCollection2Serializer extends SModifiableCollection2Serialization.SModifiableCollection2Serializer {

		/**
		 * Also the key of the deserializer's target map, so writing and reading the default asset
		 * both depend on this one name.
		 */
		public static final String PARAM_DEFAULTASSET = "defaultAsset";
		
		
		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SAlternateCollection2Serializer(
			Class javaType,
			QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * @param context
		 * @param sObj
		 * @throws IOException
		 */
		protected void serializeObjects(SerializationContext context, Object sObj)
			throws IOException
		{
			final SAlternateCollection2 sAltCollObject = (SAlternateCollection2) sObj;
			
			// Inherited fields go first, and the default asset element follows them.
			super.serializeObjects(context, sAltCollObject);
			
			serializeObject(context, PARAM_DEFAULTASSET, sAltCollObject.getDefaultAsset());
		}		
	}


	/**
	 * SAlternateCollection2 deserializer class.
	 */
	public static class SAlternateCollection2Deserializer extends SModifiableCollection2Serialization.SModifiableCollection2Deserializer{
	
		/**
		 * Targets for the SAlternateCollection2 fields
		 */
		private static Map targets  = new HashMap();

		static {
			// One static target serves every deserializer; it writes into whatever getSoapObject
			// returns, cast to SAlternateCollection2, and leaves the default asset unchanged when
			// the value is null.
			targets.put(SAlternateCollection2Serializer.PARAM_DEFAULTASSET, new SoapTarget() {
				public void set(Object value) {
					//if null - do nothing!!!
					if (value != null) {
						((SAlternateCollection2) getSoapObject()).setDefaultAsset((ISAsset) value);
					}
				}
			});
		}

		public SAlternateCollection2Deserializer() {
			super();
		}
		
		/**
		 * @param javaType
		 * @param xmlType
		 */
		public SAlternateCollection2Deserializer(Class javaType, QName xmlType) {
			super(javaType, xmlType);
		}

		/**
		 * Returns a SAlternateCollection2 instace.
		 */
		public Object getSObjectInstance() {
			// Each call gives a new collection whose default asset starts null.
			return new SAlternateCollection2();
		}

		/**
		 * A name known to the superclass resolves there even if this class also maps it; only
		 * names for which the superclass returns null reach the local map.
		 */
		public Target getTarget(String name, Object sObj) {
			//check the super class's targets first
			SoapTarget t = (SoapTarget)super.getTarget(name, sObj);
			if (t == null) {
				//then check our own
				t = (SoapTarget) targets.get(name);
			}
			// When neither lookup finds the name, a null target is still passed to
			// prepareSoapTarget.
			return prepareSoapTarget(t, sObj);
		}

	
	}
	
}
