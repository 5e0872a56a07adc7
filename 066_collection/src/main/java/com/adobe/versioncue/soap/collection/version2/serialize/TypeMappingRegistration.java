/*
 * Registration object whose description is the resource name DataTypeMapping.xml. It is obtained
 * through one lazily created shared instance from RegisterTypeMappingFactory.
 */
package com.adobe.versioncue.soap.collection.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

public class TypeMappingRegistration extends	AbstractSoapRegistration implements	ISoapConverterRegisterVersion2 {

    
    private Map converterMapping; 

    protected TypeMappingRegistration() {
        super();
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2#getDescription()
     */
    public String getDescription() {
        return "DataTypeMapping.xml"; //$NON-NLS-1$
    }

    
    public static final class RegisterTypeMappingFactory  {
    	private static TypeMappingRegistration instance;
    	
        private RegisterTypeMappingFactory() {
            super();
        }
        
        /**
         * The first call creates the registration, and every later call returns that same object.
         */
        public static TypeMappingRegistration getInstance() {
            
            if ( instance == null ) {
                
                instance = new TypeMappingRegistration();
            }
            return instance;
        }
    }
}
