package com.adobe.versioncue.soap.linkmgnt.version1.serialize;

import com.adobe.versioncue.soap.base.converter.ISoapConverterRegisterVersion1;
import com.adobe.versioncue.soap.base.manager.AbstractSoapRegistration;

import java.util.Map;

/**
 * This is the Registration class for the link management data type mapping.
 * 
 * 
 */
public class TypeMappingRegistration extends AbstractSoapRegistration
		implements ISoapConverterRegisterVersion1
{

	/**
	 * Converter mapping
	 */
	private Map converterMapping;

	/**
	 * Constructor
	 * 
	 */
	protected TypeMappingRegistration()
	{
		// Protected, so callers go through RegisterTypeMappingFactory.
		super();
	}

	/**
	 * 
	 * @return String
	 */
	public String getDescription()
	{
		// The description is the mapping file name.
		return "DataTypeMapping.xml"; //$NON-NLS-1$
	}

	/**
	 * This is a singleton pattern, since it should only be created once
	 * 
	 */
	public static final class RegisterTypeMappingFactory
	{
		/**
		 * Private, so the factory only offers static access.
		 */
		private RegisterTypeMappingFactory()
		{
			super();
		}

		private static TypeMappingRegistration instance = null;

		/**
		 * 
		 * @return TypeMappingRegistration
		 */
		public static TypeMappingRegistration getInstance() 
		{
			// Created on the first call; every later call returns the same instance.
			if (instance == null)
			{
				instance = new TypeMappingRegistration();
			}
			return instance;
		}
	}
}
