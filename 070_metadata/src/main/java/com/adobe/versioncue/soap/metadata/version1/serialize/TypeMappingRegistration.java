/*
 * Declares this module's version-1 SOAP type-mapping registration, naming DataTypeMapping.xml as
 * its description. Callers reach one shared instance through RegisterTypeMappingFactory.
 */
package com.adobe.versioncue.soap.metadata.version1.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

public class TypeMappingRegistration
        extends AbstractSoapRegistration
        implements ISoapConverterRegisterVersion1 {

    private Map converterMapping;

    protected TypeMappingRegistration() {
        super();
    }

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.base.manager.ISoapManager#getDescription()
      */
    public String getDescription() {
        return "DataTypeMapping.xml";
    }

    /** Factory to lazy-initialize the singleton instance of this registration. */
    public static final class RegisterTypeMappingFactory {

        private static TypeMappingRegistration instance;

        private RegisterTypeMappingFactory() {}

        /**
         * The first call creates the instance, and every later call returns that same object.
         */
        public static TypeMappingRegistration getInstance() {
            if (instance == null)
                instance = new TypeMappingRegistration();
            return instance;
        }
    }
}
