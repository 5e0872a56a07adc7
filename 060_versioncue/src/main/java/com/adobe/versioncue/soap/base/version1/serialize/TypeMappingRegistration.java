package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

/**
 * This class manages the registration of the data type mapping
 */
public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion1 {

    /**
     * Protected so that instances normally come from RegisterTypeMappingFactory.
     */
    protected TypeMappingRegistration () {}

    /**
     * Returns the name of the XML file describing the data type mapping for soap.
     */
    public String getDescription () {
        // The returned value is a file name, not prose.
        return "DataTypeMapping.xml";
    }    
    
    /**
     * Factory holding the single TypeMappingRegistration instance, created on first use.
     */
    public static final class RegisterTypeMappingFactory {
        private static TypeMappingRegistration instance;
        private RegisterTypeMappingFactory() {}

        /**
         * Creates the registration on the first call; every later call returns the same object.
         */
        public static TypeMappingRegistration getInstance() {
            if (instance == null) {
                instance = new TypeMappingRegistration();
            }
            return instance;
        }
    }
}
