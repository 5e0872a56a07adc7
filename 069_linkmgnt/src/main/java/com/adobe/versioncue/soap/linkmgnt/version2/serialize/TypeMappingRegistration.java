/*
 * Supplies the DataTypeMapping.xml resource name for the version 2 link type mappings and hands
 * out a single shared registration through its nested factory.
 */
package com.adobe.versioncue.soap.linkmgnt.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

/**
 * Registration of the version 2 data type mapping, described in the
 * <i>DataTypeMapping.xml</i> file.
 * @see com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2
 */
public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion2 {

	private Map converterMapping;

	protected TypeMappingRegistration() {
	}

    /**
     * Returns the name of the mapping description resource, not its content.
     */
    public String getDescription() {
		return "DataTypeMapping.xml";
	}

    public static final class RegisterTypeMappingFactory {

		private RegisterTypeMappingFactory() {}

		/**
		 * Creates the registration on the first call and returns that same object on every later
		 * call.
		 */
		public static TypeMappingRegistration getInstance() {
			if (instance == null) {
                instance = new TypeMappingRegistration();
			}
			return instance;
		}

		private static TypeMappingRegistration instance = null;
	}	
}
