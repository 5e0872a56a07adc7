package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;
import com.adobe.versioncue.soapdime.xml.SoapDelegate;

import java.io.InputStream;

/**
 * The register gives bootstrap API that will read the package details and register the 
 * typeMappings and FunctionCalls in the SOP framework
 */
public interface ISoapDimeRegister {

	/**
	 * @see ISoapDimePackage#getPackageDescription()
	 * Registers an InputStream which gets the Dime description file which is in XML
	 * @param source
	 * @throws BauhausException
	 */
	public void registerPackageDescription(InputStream source) 
		throws BauhausException;
		
	/**
	 * Registers a package description using the given SoapDelegate
	 */
	public void registerPackageDescription(InputStream source, SoapDelegate soapDelegate) 
		throws BauhausException;

	/**
	 * Unregisters a source is broken down into typemapping and functioncalls
	 * @param source
	 * @throws BauhausException
	 */
	public void unregisterPackageDescription(InputStream source) 
		throws BauhausException;
		
	/**
	 * Unregisters a package description using the given SoapDelegate
	 */
	public void unregisterPackageDescription(InputStream source, SoapDelegate soapDelegate) 
		throws BauhausException;


	/**
	 * Callback from the SOP SOAP Dime framework at runtime when a packages functions are being registered
	 * @param call
	 * @throws BauhausException
	 */
	public void registerFunctionCall(IFunctionCall call) 
		throws BauhausException;		

	/**
	 * Callback from the SOP SOAP Dime framework at runtime when a packages functions are being unregistered
	 * @param call
	 * @throws BauhausException
	 */
	public void unregisterFunctionCall(IFunctionCall call) 
		throws BauhausException;		

	/**
	 * Return true if the function call is registered
	 * @param call
	 */
	public boolean isFunctionCallRegistered(IFunctionCall call) ;		

	/**
	 * Callback from the SOP SOAP Dime framework at runtime to retreive a function call for a
	 * specific package
	 * @param functionName  Name of the function
	 * @param version		Version of the function call
	 * @param params 	API which describes the function call
	 * @throws BauhausException
	 */
	public IFunctionCall getFunctionCall(String functionName, String version, Class[] params) 
		throws BauhausException;		
			
	/**
	 * Callback from the SOP SOAP Dime framework at runtime when a packages typemapping is being registered
	 * @param mapping API which describes method to retrieve the typemapping
	 * @throws BauhausException
	 */
	public void registerTypeMapping(ITypeMapping mapping) 
		throws BauhausException;	

	/**
	 * Callback from the SOP SOAP Dime framework at runtime when a packages typemapping is being unregistered
	 * @param mapping API which describes method to retrieve the typemapping
	 * @throws BauhausException
	 */
	public void unregisterTypeMapping(ITypeMapping mapping) 
		throws BauhausException;	
		
	/**
	 * Check to see if a type mapping has been registered
	 * @param mapping
	 */
	public boolean isTypeMappingRegistered(ITypeMapping mapping) ;	
}
