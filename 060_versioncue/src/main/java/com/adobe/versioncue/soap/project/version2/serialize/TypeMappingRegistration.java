/*
 * A SOAP registration for the project version 2 types whose description is the mapping file name
 * DataTypeMapping.xml. Its constructor is protected, so outside code gets the one shared instance
 * through RegisterTypeMappingFactory.
 */
package com.adobe.versioncue.soap.project.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

/**
 * Register products objects to the soap model.
 *
 */

public class TypeMappingRegistration extends AbstractSoapRegistration
    implements ISoapConverterRegisterVersion2 {  
  
    
    private Map converterMapping;    
    /**
     * Constructor.
     * 
     */
    protected TypeMappingRegistration() {
        super();
    }
    
    /**
	 *  Returns the name of the data type mapping file.
	 * @return String
	 */
    public String getDescription() {
        // A fixed file name with no directory part, the same on every call.
        return ("DataTypeMapping.xml");
    }
    
    public static final class RegisterTypeMappingFactory {
        
        private static TypeMappingRegistration instance;
        
        private RegisterTypeMappingFactory() {
            super();
        }
        
        public static TypeMappingRegistration getInstance() {
            if (instance == null) {
                // Created on the first call only; every later call returns that same object.
                instance = new TypeMappingRegistration();
            }
            return (instance);
        }
        
        
    }
}
