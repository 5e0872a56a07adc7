package com.adobe.versioncue.soap.backup.version2.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion2
{
    private Map converterMapping;

    protected TypeMappingRegistration()
    {
    }

    /**
     * Describes this registration by the name DataTypeMapping.xml.
     */
    public String getDescription()
    {
        return "DataTypeMapping.xml";
    }

    /**
     * The constructor is protected, so code outside the package and hierarchy obtains the
     * registration here. Every call after the first returns that same object.
     */
    public static final class RegisterTypeMappingFactory
    {
        private static TypeMappingRegistration instance;

        public static TypeMappingRegistration getInstance()
        {
            if(instance == null)
                instance = new TypeMappingRegistration();
            return instance;
        }

        private RegisterTypeMappingFactory()
        {
        }
    }

}
