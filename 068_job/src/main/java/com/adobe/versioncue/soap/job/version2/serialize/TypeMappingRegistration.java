/*
 * Declares a version 2 converter registration whose description resource is DataTypeMapping.xml;
 * the nested factory creates one instance on first request and returns it afterwards.
 */
package com.adobe.versioncue.soap.job.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion2 {

	private Map converterMapping;

	/**
	 * Protected, so code outside this package and its subclasses must go through the factory
	 * below.
	 */
	protected TypeMappingRegistration() {
		super();
	}

	public String getDescription() {
		return "DataTypeMapping.xml";
	}

	public final static class RegisterTypeMappingFactory {

		private static TypeMappingRegistration instance;

		private RegisterTypeMappingFactory() {
			//HIDDEN CONSTRUCTOR = SINGLETON
		}

		public static TypeMappingRegistration getInstance() {
			if (instance == null) {
				instance = new TypeMappingRegistration();
			}
			return instance;
		}
	}
}
