/*
 * Version 2 SOAP converter registration, reached as one lazily created instance through the nested
 * factory.
 */
package com.adobe.versioncue.soap.golive.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion2  {
    protected TypeMappingRegistration() {
    }

    public String getDescription() {
        // The description is the fixed string "DataTypeMapping.xml".
        return "DataTypeMapping.xml";
    }

    public static final class RegisterTypeMappingFactory {
        private static TypeMappingRegistration instance;
    	private RegisterTypeMappingFactory() {}
    	/**
    	 * Creates the registration on the first call and returns that same instance afterwards.
    	 * The protected constructor keeps outside callers on this path.
    	 */
    	public static TypeMappingRegistration getInstance() {
    		if (instance == null) {
                instance = new TypeMappingRegistration();
    		}
    		return instance;
    	}
    }

}
