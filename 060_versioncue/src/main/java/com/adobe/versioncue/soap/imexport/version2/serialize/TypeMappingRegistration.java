/*
 * Registers the version 2 import/export type mappings by giving a description resource name, and
 * exposes one shared registration through the nested RegisterTypeMappingFactory. The constructor
 * is protected, so code outside the package and subclasses obtains the registration only through
 * getInstance.
 */
package com.adobe.versioncue.soap.imexport.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

/**
 * Registration of the import/export type mappings
 */
public class TypeMappingRegistration extends AbstractSoapRegistration
        implements ISoapConverterRegisterVersion2 {

	private Map converterMapping;

	/**
	 * constructor
	 */
	protected TypeMappingRegistration() {
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration#getDescription()
	 */
	public String getDescription() {
		// The version 1 registration returns this same resource name.
		return "DataTypeMapping.xml"; //$NON-NLS-1$
	}

	/**
	 * Singleton for this registration.
	 */
	public final static class RegisterTypeMappingFactory {
		private static TypeMappingRegistration instance = null;

		private RegisterTypeMappingFactory() {
		}

		public static TypeMappingRegistration getInstance() {
			// Created on the first call only; each later call returns the same object.
			if (instance == null) {
				instance = new TypeMappingRegistration();
			}
			return instance;
		}
	}
}
