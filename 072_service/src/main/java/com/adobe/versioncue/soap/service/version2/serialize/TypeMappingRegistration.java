/*
 * Registration for the version 2 type mappings. It is reached through a lazily created single
 * instance and describes itself by the resource name DataTypeMapping.xml.
 */
package com.adobe.versioncue.soap.service.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion2 {

	private Map converterMapping;

	public String getDescription() {
		return "DataTypeMapping.xml";
	}
	
	protected TypeMappingRegistration() {
	}
	
	/** 
	 * Factory for accessing the type mapping registration
	 */
	 public static final class RegisterTypeMappingFactory {
		private static TypeMappingRegistration instance;
		private RegisterTypeMappingFactory() {
		};

		/**
		 * Creates the instance on the first call and returns that same one afterwards. The
		 * protected constructor still lets subclasses and package code make others.
		 */
		public static TypeMappingRegistration getInstance() {
			if (instance == null) {
				instance = new TypeMappingRegistration();
			}

			return instance;
		}
	} 
}
