package com.adobe.versioncue.soap.alternate.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

/**
 * Registers the version 2.0 type mappings for the alternates service.
 */
public class TypeMappingRegistration extends AbstractSoapRegistration
		implements ISoapConverterRegisterVersion2 {

	private Map converterMapping;

	/**
	 * Default Constructor
	 * 
	 */
	protected TypeMappingRegistration() {
	}

	/**
	 * Factory class for the single TypeMappingRegistration instance
	 */
	public static final class RegisterTypeMappingFactory {

		/**
		 * Created on the first getInstance call and reused afterwards.
		 */
		private static TypeMappingRegistration instance = null;

		private RegisterTypeMappingFactory() {
		}

		public static TypeMappingRegistration getInstance() {
			if (instance == null) {
				instance = new TypeMappingRegistration();
			}

			return instance;
		}
	}

	/**
	 * Returns the name of the type mapping description file
	 * 
	 * @return Description of Object as String
	 */
	public String getDescription() {
		// Resource name of the type mapping file for this registration.
		return "DataTypeMapping.xml";
	}

}
