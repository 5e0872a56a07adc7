package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Status;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;

import org.apache.axis.encoding.TypeMappingDelegate;
import org.apache.axis.encoding.TypeMappingImpl;
import org.apache.axis.encoding.TypeMappingRegistry;
import org.apache.axis.encoding.TypeMappingRegistryImpl;

/**
 * This Class manages  the versioning of TypeMappings.
 * This means there could be only one TypeMapping with a unique key,
 * the java typename. If the put operation is called twice with the same
 *  java typename, the first entry is lost.
 * To avoid this, every SoapDime version has an own TypeMapping,
 * so the same java type couldbe registered with other qnames and serializer.
 */
public class VersionTypeMappings {

	/**
	 * Version key to the SoapDimeTypeMapping for that version; it gets one entry per distinct
	 * version that has been looked up.
	 */
	private Map versionsTypeMappings = new HashMap();
	private TypeMappingRegistry typeMappingRegistry;
	/**
	 * Null and empty versions fall back to this key, so version-less mappings share one
	 * SoapDimeTypeMapping.
	 */
	protected static final String VERS_INDEPENDENT_TYPEMAPPING_KEY = "independent";
	
	/**
	 * Created by the first getInstance call. The registry passed on later calls is ignored.
	 */
	private static VersionTypeMappings instance;
	
	/**
	 * private constructor
	 */
	private VersionTypeMappings(final TypeMappingRegistry tmr)
	{
		typeMappingRegistry = tmr;
		// Axis 1.4 gives a service's own registry no default types (xsd:string and the like); it
		// takes them from a registry that has them
		typeMappingRegistry.delegate(new TypeMappingRegistryImpl());
		// Creates the independent mapping at once, so it exists before any version-specific one.
		getCreateTypeMapping(VERS_INDEPENDENT_TYPEMAPPING_KEY);
	}

	/**
	 * Clear all internal data structures
	 */
	public void clear() {
		// The registry is cleared first and the independent mapping is then re-created and
		// re-registered. After clear() the state matches a freshly built instance.
		typeMappingRegistry.clear();
		versionsTypeMappings.clear();
		getCreateTypeMapping(VERS_INDEPENDENT_TYPEMAPPING_KEY);
	}
	
	/**
	 * Default singleton access method for the instance
	 * @param tmr the registry used when the instance is created
	 * @return The singleton instance to the VersionTypeMappingsManager
	 */
	public static VersionTypeMappings getInstance(final TypeMappingRegistry tmr) {
		// Only checked when assertions are enabled. A null registry otherwise fails later, at the
		// first register call.
		assert ((tmr != null) ? true : false) : "tmr != null";
		if (instance == null) {
		    instance = new VersionTypeMappings(tmr);
		}
		return instance;
	}

	/**
	 * Returns the SoapDimeTypeMapping for the specified version. If not
	 * exists it creates a new one.
	 *
	 * @param version The version to the SoapDimeTypeMapping is requested
	 * @return SoapDimeTypeMapping for the  specified version
	 */
	protected SoapDimeTypeMapping getCreateTypeMapping(String version) {
		// Null and "" are treated as the same version, the independent one.
		if ((version == null) || (version.length() == 0)) {
			version = VERS_INDEPENDENT_TYPEMAPPING_KEY;
		}
		
		SoapDimeTypeMapping sdTypeMapping;
		if (!versionsTypeMappings.containsKey(version)) {
			
			sdTypeMapping = new SoapDimeTypeMapping();
			versionsTypeMappings.put(version, sdTypeMapping);

			// Every new version mapping is registered with the registry under the XSD namespace
			// URI as soon as it is created. The registry takes only its own delegates, so one is
			// made around a mapping that asks this one first; a later version is asked before it.
			final SoapDimeTypeMapping versionMapping = sdTypeMapping;
			typeMappingRegistry.register(
			        org.apache.axis.Constants.URI_DEFAULT_SCHEMA_XSD, // XSD namespace
			        new TypeMappingRegistryImpl(new TypeMappingImpl() {
			            public SerializerFactory getSerializer(Class javaType, QName xmlType) {
			                return versionMapping.getSerializer(javaType, xmlType);
			            }
			            public DeserializerFactory getDeserializer(Class javaType, QName xmlType, TypeMappingDelegate start) {
			                return xmlType == null ? null : versionMapping.getDeserializer(javaType, xmlType);
			            }
			            // the lookup along the chain asks each mapping for the exact type
			            public QName getTypeQNameExact(Class javaType, TypeMappingDelegate next) {
			                QName xmlType = versionMapping.getTypeQName(javaType);
			                return xmlType != null ? xmlType : super.getTypeQNameExact(javaType, next);
			            }
			            public Class getClassForQName(QName xmlType, Class javaType, TypeMappingDelegate next) {
			                Class found = versionMapping.getClassForQName(xmlType);
			                return found != null ? found : super.getClassForQName(xmlType, javaType, next);
			            }
			        }).getDefaultTypeMapping());
		} else {
			sdTypeMapping = (SoapDimeTypeMapping)versionsTypeMappings.get(version);
		}
		return sdTypeMapping;
	}

	/**
	 * Registers an ITypeMapping in the right SoapDimeTypeMapping.
	 * @param typeMapping the ITypeMapping which should be registered.
	 * @throws BauhausException throws a BauhausException if any error occurs.
	 */
	public void register(final ITypeMapping typeMapping) throws BauhausException {
		if (typeMapping != null) {
			SoapDimeTypeMapping sdTypeMapping = getCreateTypeMapping(typeMapping.getVersion());
			// Runs outside the try, so a BauhausException from validation reaches the caller
			// unwrapped.
			sdTypeMapping.validateTypeMapping(typeMapping);
			try {
			 // The context class loader of the calling thread is used, so the registering thread
			 // decides which classes the factory names resolve to.
			 sdTypeMapping.register(
		        typeMapping.getJavaTypeName(),
		        typeMapping.getQName(),
		        typeMapping.getSerializerFactoryName(),
		        typeMapping.getDeserializerFactoryName(),
				Thread.currentThread().getContextClassLoader()
		      );
			 SoapDimeComponent.log(this,"register typemapping '"+typeMapping.getQName()+'\'',null,1);
			}
			 catch(Exception e){
				//only to have one exception
				throw new BauhausException(new Status("com.adobe.versioncue.soapdime", 4, 4, e.getMessage(), e));
			}
		}
	}

	/**
	 * Removes an ITypeMapping from the right SoapDimeTypeMapping.
	 * @param typeMapping the ITypeMapping which should be unregistered.
	 * @throws BauhausException throws a BauhausException if any error occurs.
	 */
	public void unregister(final ITypeMapping typeMapping) throws BauhausException {
		if (typeMapping != null) {
			// An unknown version gets an empty mapping created and registered here, even though
			// nothing is removed from it.
			SoapDimeTypeMapping sdTypeMapping = getCreateTypeMapping(typeMapping.getVersion());
			
			// Both the QName and the Java type name are needed; otherwise the call does nothing.
			if ((typeMapping.getQName() != null) && (typeMapping.getJavaTypeName() != null)) {
				sdTypeMapping.removeSerializer(typeMapping.getJavaTypeName(), typeMapping.getQName());
				sdTypeMapping.removeDeserializer(typeMapping.getJavaTypeName(), typeMapping.getQName());	
				SoapDimeComponent.log(this,"unregister typemapping '"+typeMapping.getQName()+'\'',null,1);
			}
		}
	}

	/**
	 * Checks if the ITypeMapping is registered in the right SoapDimeTypeMapping.
	 * @param typeMapping the interested ITypeMapping. It is valid if it have a
	 *  java and qname type
	 * @return true if the TypeMapping is registered, otherwise false
	 */
	public boolean isRegistered(final ITypeMapping typeMapping) {
		try {
		  if ((typeMapping == null) ||
		       (typeMapping.getJavaTypeName() == null) ||
		         (typeMapping.getQName() == null)) {
			return false;
		  }
			
		  // Like unregister, this creates and registers an empty mapping for an unknown version.
		  SoapDimeTypeMapping sdTypeMapping = getCreateTypeMapping(typeMapping.getVersion());
		  return sdTypeMapping.isRegistered(typeMapping.getJavaTypeName(), typeMapping.getQName());
		}
		catch(BauhausException be) {
			// The error is logged and reported as "not registered" rather than thrown.
			SoapDimeComponent.log(this, be.getMessage(), be, 5);
		}
		return false;
	}
	
	/**
	 * Return the SoapDimeTypeMapping for the specified version. 
	 *
	 * @param version The version to the SoapDimeTypeMapping is requested
	 * @return SoapDimeTypeMapping for the  specified version, or null if not
	 * available
	 */
	public SoapDimeTypeMapping getTypeMappingForVersion(String version) {
		// Unlike getCreateTypeMapping, null or "" is not mapped to the independent key and nothing
		// is created; an unknown version gives null.
		return (SoapDimeTypeMapping)versionsTypeMappings.get(version);
	}
	
}
