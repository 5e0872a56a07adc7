/*
 * Registers the version 1 SOAP data type mappings described by DataTypeMapping.xml. A single
 * shared instance is handed out by RegisterTypeMappingFactory.
 */
package com.adobe.versioncue.soap.job.version1.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion1
{

    private Map converterMapping;

    /**
     * Being protected, the constructor can be called only from this package, from subclasses and
     * from the nested factory.
     */
    protected TypeMappingRegistration()
    {
    }

    public String getDescription()
    {
        return "DataTypeMapping.xml";
    }

    public static final class RegisterTypeMappingFactory
    {
        private RegisterTypeMappingFactory()
        {
        }

        private static TypeMappingRegistration instance;

        public static TypeMappingRegistration getInstance()
        {
            // The instance is created on the first call and returned unchanged on every later
            // call.
            if (instance == null)
            {
                instance = new TypeMappingRegistration();
            }
            return instance;
        }
    }

}
