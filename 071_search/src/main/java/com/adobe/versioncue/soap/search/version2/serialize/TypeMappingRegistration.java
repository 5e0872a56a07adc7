package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

/**
 * Registration class for register all UML-SOAP mapping for version 2.
 */
public class TypeMappingRegistration extends AbstractSoapRegistration implements
		ISoapConverterRegisterVersion2 {

	private Map converterMapping;

	/**
	 * Construct a new instance of this class.
	 */
	protected TypeMappingRegistration() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		// The description is the mapping file name, not a sentence.
		return "DataTypeMapping.xml";
	}

	/**
	 * Helper class for registry
	 * 
	 */
	public static final class RegisterTypeMappingFactory {

		/**
		 * Singleton instance
		 */
		private static TypeMappingRegistration instance;

		/**
		 * private Constructor for factory
		 */
		private RegisterTypeMappingFactory() {
			// dummy constructor
		}

		/**
		 * @return the instance of this class
		 */
		public static TypeMappingRegistration getInstance() {
			// The constructor is protected, so callers go through this factory. The first call
			// creates the registration, and every later call returns that same instance.
			if (instance == null) {
				instance = new TypeMappingRegistration();
			}
			return instance;
		}

	}
}
