/*
 * Registers the version-1 asset SOAP components. After the base registration runs its
 * post-initialisation, it adds an asset finder under "assetFinder" and a one-entry key list under
 * "versPersPropKey", both tagged "1.0", with the shared SoapVersionFactory. Instances come through
 * RegisterTypeMappingFactory, which lazily builds a single one.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.finder.SoapAssetFinderVersion1;
import com.adobe.versioncue.soap.base.component.SoapVersionFactory;
import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;
import com.adobe.versioncue.soapdime.ISoapDimeRegister;

import java.util.Map;

public class TypeMappingRegistration
        extends AbstractSoapRegistration
        implements ISoapConverterRegisterVersion1
{
    private Map converterMapping;
    
    public String getDescription()
    {
        return "DataTypeMapping.xml";
    }
    
    public void postInitialisation(ISoapDimeRegister deInstance)
    {
        // The base post-initialisation runs first, before the version-1 entries are added.
        super.postInitialisation(deInstance);
        
        SoapAssetFinderVersion1 sypVersion1 = new SoapAssetFinderVersion1();
        
        SoapVersionFactory.getInstance().add(sypVersion1, "assetFinder", "1.0");
        SoapVersionFactory.getInstance().add(new String[]{"metadata_persistent"}, "versPersPropKey", "1.0");
    }
    
    /**
     * Protected, so code outside this package and its subclasses has to go through the factory.
     */
    protected TypeMappingRegistration()
    {
    }
    
    public static final class RegisterTypeMappingFactory
    {
        private static TypeMappingRegistration instance;
        
        private RegisterTypeMappingFactory()
        {
        }
        
        public static TypeMappingRegistration getInstance()
        {
            // Created on the first call only; every later call returns the same registration.
            if(instance == null)
            {
                instance = new TypeMappingRegistration();
            }
            return instance;
        }
    }
}
