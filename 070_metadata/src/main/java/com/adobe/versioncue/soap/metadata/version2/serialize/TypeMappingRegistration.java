/*
 * Registers this package's version-2 SOAP type mappings and describes itself as
 * DataTypeMapping.xml. Outside code obtains it through the nested factory, which creates a single
 * instance on first use and returns it from then on.
 */
package com.adobe.versioncue.soap.metadata.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

public class TypeMappingRegistration extends AbstractSoapRegistration implements
		ISoapConverterRegisterVersion2 {

	private Map converterMapping;

	/**
	 * Protected default constructor
	 */
	protected TypeMappingRegistration() {
		super();
	}
	 
	public String getDescription() {
		return "DataTypeMapping.xml";
	}

	  
	public static final class RegisterTypeMappingFactory {
		private static TypeMappingRegistration instance;

		/**
		 * The private constructor keeps the factory from being instantiated, so getInstance is the
		 * only entry point.
		 */
		private RegisterTypeMappingFactory() {
		}

		/**
		 * @return TypeMappingRegistration
		 */
		public static TypeMappingRegistration getInstance() {
			// The first call creates the registration; every later call returns that same object.
			if (instance == null) {
				instance = new TypeMappingRegistration();
			}
			return instance;
		}
	}
}
