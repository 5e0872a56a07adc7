package com.adobe.versioncue.soap.project.version1.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

/**
 * Register and maps DataTypes between SOAP and Java Objects.
 *
 */

public class TypeMappingRegistration extends AbstractSoapRegistration implements ISoapConverterRegisterVersion1 {

    // Map used to associate a given SOAP type to the corresponding converter
  private Map converterMapping;

  /**
   * Protected so that instances come from RegisterTypeMappingFactory.getInstance().
   */
  protected TypeMappingRegistration()
  {

  }

  /**
   * {@inheritDoc}
   */
  public String getDescription()
  {
    // The description is the name of the mapping file, not prose.
    return "DataTypeMapping.xml";
  }

    public static final class RegisterTypeMappingFactory
    {
        private static TypeMappingRegistration instance;

        private RegisterTypeMappingFactory() {
            super();
        }

        /**
         * Returns the shared TypeMappingRegistration, creating it on first use.
         */
        public static TypeMappingRegistration getInstance() {
            // The instance is created on the first call; every later call gets that same
            // registration.
            if (TypeMappingRegistration.RegisterTypeMappingFactory.instance == null) {
                TypeMappingRegistration.RegisterTypeMappingFactory.instance = new TypeMappingRegistration();
            }
            return TypeMappingRegistration.RegisterTypeMappingFactory.instance;
        }

    }

}
