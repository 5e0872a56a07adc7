/*
 * Provides the type-mapping registration that names DataTypeMapping.xml, reached through a lazily
 * created singleton factory.
 */
package com.adobe.versioncue.soap.golive.version1.serialize;

public class TypeMappingRegistration extends com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration
        implements com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2 {

    /**
     * Protected, so instances come from the factory or from subclasses.
     */
    protected TypeMappingRegistration() {
    }

    public String getDescription() {
        return "DataTypeMapping.xml";
    }
        
    public static final class RegisterTypeMappingFactory {

        private static TypeMappingRegistration instance;

        private RegisterTypeMappingFactory() {
        }

        public static TypeMappingRegistration getInstance() {
            // Created on the first request, after which every call returns the same object.
            if (instance == null) {
                instance = new TypeMappingRegistration();
            }
            return instance;
        }
    }
}
