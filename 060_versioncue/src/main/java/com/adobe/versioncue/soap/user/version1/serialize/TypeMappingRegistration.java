package com.adobe.versioncue.soap.user.version1.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

///////////////////////////////////////////////////////////////
// Class TypeMappingRegistration
///////////////////////////////////////////////////////////////

/**
 * This class is the SOAP TypeMappingRegistration.
 */
public class TypeMappingRegistration extends AbstractSoapRegistration
                                            implements ISoapConverterRegisterVersion1 {
    
    //-----------------------------------------------------------------
    // Factory 
    //-----------------------------------------------------------------
    
    /**
     * Static helper class of the Factory pattern.
     *
     * Do not use directly. Use the Factory instead.
     *
     * @see TypeMappingRegistration
     */ 
    public static final class RegisterTypeMappingFactory {
        
        /**
         * The one shared registration, created on the first getInstance call and reused
         * afterwards.
         */
        private static TypeMappingRegistration instance = null;
        
        private RegisterTypeMappingFactory() {
            // not used;
        }
		
        /**
         * Factory method to a new service bean instance.
         * 
         * @return the new service bean.
         */
		public static TypeMappingRegistration getInstance() {
			// Lazy creation: the first call builds the registration and every later call returns
			// that same object.
			if (instance == null) {
				instance = new TypeMappingRegistration();
			}
			return instance;
		}
    };

    //-----------------------------------------------------------------
    // Members 
    //-----------------------------------------------------------------
    
    private Map converterMapping;
    
    /**
     * Protected constructor (use factory instead)
     */
    protected TypeMappingRegistration() {
        // The constructor is protected rather than private, so subclasses can be built. The
        // factory is the intended way to get the shared instance.
        super();
    }
    
    //-----------------------------------------------------------------
    // abstract implementation of AbstractSoapRegistration 
    //-----------------------------------------------------------------
    
    /**
     * this method had to be implemented to get the base class the name of
     * the xml SOAP Component description file.
     * 
     * <pre>
     * Should return the abstract component name e.g.:
     *     <ComponentName>SOAPDescription.xml
     * </pre>
     */
    public String getDescription() {
        // This returns the fixed type-mapping file name, not the
        // <ComponentName>SOAPDescription.xml form described above.
        return "DataTypeMapping.xml";
    }
}
