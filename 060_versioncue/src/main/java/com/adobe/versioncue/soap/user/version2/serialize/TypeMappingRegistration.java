package com.adobe.versioncue.soap.user.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

/**
 * Registration of the data type mapping described in DataTypeMapping.xml.
 */
public class TypeMappingRegistration extends AbstractSoapRegistration
		implements ISoapConverterRegisterVersion2 {

	private Map converterMapping = null;

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 */
	public String getDescription() {
		// Names the XML resource that describes the data type mapping registered here.
		return "DataTypeMapping.xml";
	}

	/**
	 * Creates a new {@link #TypeMappingRegistration TypeMappingRegistration}
	 */
	protected TypeMappingRegistration() {
		// Because the constructor is protected, subclasses and classes in this package can create
		// instances besides the factory's.
		super();
	}

	/**
	 * Provides the single shared <code>TypeMappingRegistration</code>
	 * instance.
	 */
	public static final class RegisterTypeMappingFactory {

		private static TypeMappingRegistration instance = null;

		private RegisterTypeMappingFactory() {
			super();
		}

		public static synchronized TypeMappingRegistration getInstance() {
			// The instance is created on the first call, and every later call returns that same
			// instance.
			if (instance == null) {
				instance = new TypeMappingRegistration();
			}
			return instance;
		}
	}
}
