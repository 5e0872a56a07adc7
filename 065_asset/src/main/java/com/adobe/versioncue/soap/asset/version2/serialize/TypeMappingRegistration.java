package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.finder.SoapAssetFinderVersion2;
import com.adobe.versioncue.soap.base.component.SoapVersionFactory;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;
import com.adobe.versioncue.soapdime.ISoapDimeRegister;

import java.util.Map;

/**
 * This class registers the SOAP datatypes available in this component.
 */

public class TypeMappingRegistration extends AbstractSoapRegistration implements  ISoapConverterRegisterVersion2
{
    private Map converterMapping;
    
    /**
     * Registers the version 2 asset finder and the versioned persistent property keys.
     */
    public void postInitialisation(ISoapDimeRegister register)
    {
    	  // The superclass registration runs before the version entries are added.
    	  super.  postInitialisation( register);

        // Both entries are registered under version "2.0", so version 2 lookups find this asset
        // finder and the "metadata" key.
        SoapVersionFactory.getInstance().add(new SoapAssetFinderVersion2(), "assetFinder", "2.0");
        SoapVersionFactory.getInstance().add(new String[] {"metadata"}, "versPersPropKey", "2.0");
    }
    
    /**
     * Singleton by factory.
     * To getInstance of this Bean one can make following call in the Code
     * TypeMappingRegistration typemapping = TypeMappingRegistration.RegisterTypeMappingFactory.getInstance();
     */
    protected TypeMappingRegistration()
    {
    	super();    	
    }
    
    	
    public static final class RegisterTypeMappingFactory
    {
        private static TypeMappingRegistration instance = null;
        
        private RegisterTypeMappingFactory() 
        {
        }
        
        /**
         * The instance is created lazily on the first call, and every later call returns that same
         * instance.
         */
        public static TypeMappingRegistration getInstance()
        {
            if (instance == null)
            {
                instance = new TypeMappingRegistration();
            }
            return instance;
        }
        
    }
    
    public String getDescription()
    {
        return "DataTypeMapping.xml";
    }

}
