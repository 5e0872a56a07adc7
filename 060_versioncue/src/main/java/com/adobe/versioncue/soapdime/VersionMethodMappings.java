package com.adobe.versioncue.soapdime;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soapdime.exception.SoapDimeException;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

import java.util.Hashtable;
import java.util.Map;

/**
 * This class binds function calls to methods. 
 */
public class VersionMethodMappings {
	/**
	 * Hashtable, so single calls are synchronized. Keys come from generateFunctionCallKey, and
	 * registering an equal key replaces the earlier call.
	 */
	private Map functionMapping = new Hashtable();
	
	static private VersionMethodMappings instance = null;
	
	/**
	 * Private constructor for singleton.
	 */
	private VersionMethodMappings() {
	}
	
	/**
	 * Get the Singleton instance.
	 * @return VersionMethodMappings instance
	 */
	public static VersionMethodMappings getInstance() {
		if (instance == null) {
			instance = new VersionMethodMappings();
		}
		return instance;
	}
	
	/**
	 * Clear the registered FunctionCalls.
	 */
	protected void clear() {
		functionMapping.clear();
	}
	
	/**
	 * Register a function call. 
	 * @param functionCall implementation of interface IFunctionCall
	 * @throws BauhausException
	 */
	public void register(IFunctionCall functionCall) throws BauhausException {
		if (functionCall != null) {
			// Calls with the same namespace, method name and parameter count share a key.
			// Overloads that differ only in parameter types cannot coexist.
			functionMapping.put(generateFunctionCallKey(functionCall), functionCall);
			// The level test only avoids building the message; unregister logs without it.
			if (SoapDimeComponent.getInstance().getLog().getLevel() >= 1) {
				SoapDimeComponent.log(this, "register function call '" + functionCall.getSoapNameSpace() + "#" + functionCall.getSoapMethodName(), null, 1);
			}
		}
	}
	
	/**
	 * Unregister a function call. 
	 * @param functionCall implementation of interface IFunctionCall
	 * @throws BauhausException
	 */
	public void unrgister(IFunctionCall functionCall) throws BauhausException {
		if (functionCall != null) {
			functionMapping.remove(generateFunctionCallKey(functionCall));
			SoapDimeComponent.log(this, "unregister function call '" + functionCall.getSoapNameSpace() + "#" + functionCall.getSoapMethodName(), null, 1);
		}
	}
	
	/**
	 * Check if a function call is regitered.
	 * @param functionCall implementation of interface IFunctionCall
	 * @return boolean function call is registereds
	 */
	public boolean isRegistered(IFunctionCall functionCall) {
		try {
			if (functionCall == null) {
				return false;
			} else {
				return functionMapping.containsKey(generateFunctionCallKey(functionCall));
			}
		} catch (BauhausException e) {
			SoapDimeComponent.log(this, e.getMessage(), e, 5);
			return false;	
		}
	}
	
	/**
	 * Return an Array of all registered FunctionCalls.
	 * @return IFunctionCall[] an array of all registered IFunctionCalls.
	 */
	public IFunctionCall[] getRegisteredFunctionCalls() {
		return (IFunctionCall[]) functionMapping.values().toArray(new IFunctionCall[0]);
	}
	
	/**
	 * Get function call base on namespace, method and numer of parameters.
	 * @param soapNameSpace
	 * @param soapMethod
	 * @param clses
	 * @return IFunctionCall
	 * @throws SoapDimeException
	 */
	public IFunctionCall getFunctionCall(String soapNameSpace, String soapMethod, Class[] clses) throws SoapDimeException {
		// Matching uses the parameter count only. The classes in clses appear only in the error
		// message, and a null array counts as zero parameters.
		String key = generateFunctionCallKey(soapNameSpace, soapMethod, getParameterLength(clses));
		IFunctionCall fc = (IFunctionCall)functionMapping.get(key);
		if (fc == null) {
			throw new SoapDimeException(new Status("com.adobe.versioncue.soapdime", 4, 
				1305,
				"Method call does not exist.  Namespace: " + (soapNameSpace == null ? "-" : soapNameSpace)
				+ " Method: " + (soapMethod == null ? "-" : soapMethod) + " Params: " + (clses == null ? "-" : formatParams(clses))));
		}
		return fc;
	}
	
	/**
	 * Build unique function key based on namespace, method and numer of parameters
	 * @param functionCall the functionCall object to generate the key
	 * @return a string with the calculated key.
	 * @throws BauhausException
	 */
	protected String generateFunctionCallKey(IFunctionCall functionCall) throws BauhausException {
		// The count comes from parameter names here but from the class array in getFunctionCall.
		// Both must agree for a lookup to succeed.
		return generateFunctionCallKey(functionCall.getSoapNameSpace(),
									   functionCall.getSoapMethodName(),
									   getParameterLength(functionCall.getSoapMethodParameterNames()));
	}
	
	/**
	 * Build unique function key based on namespace, method and numer of parameters
	 * @return a string with the calculated key.
	 */
	protected String generateFunctionCallKey(String nameSpace, String soapMethod, int paramLength) {
		StringBuffer sb = new StringBuffer();
		// Example: namespace "urn:x", method "get", 2 parameters gives "urn:x/:get:2". "urn:x/"
		// gives the same key. A null or empty namespace gives "empty/:get:2", the same as the
		// namespace "empty".
		if ( (nameSpace == null) || (nameSpace.length() <= 0) ){
			sb.append("empty/");  // placeholder for a missing namespace
		} else {
			sb.append(nameSpace);
			if ( nameSpace.charAt(nameSpace.length()-1) != '/' ){
				sb.append('/'); // uniform trailing slash
			}
		}
		sb.append(':');
		sb.append(soapMethod != null ? soapMethod : "null");
		sb.append(':');
		sb.append(paramLength);
		
		return sb.toString();
	}
	
	/**
	 * Format Params for friendly display
	 * @param methodParamTypes
	 * @return formated param types
	 */
	private String formatParams(Class[] methodParamTypes) {
		StringBuffer sb = new StringBuffer();
		String name;
		int dotPos=-1;
		int arrayPos=-1;
		int objectArrayPos=-1;
		
		if (methodParamTypes != null) {
			for (int i=0; i < methodParamTypes.length; i++) {
				if (methodParamTypes[i] != null) {
					name = methodParamTypes[i].getName();
					// Examples: "[Ljava.lang.String;" shows as "String[]" and "[I" as "I[]".
					// Multi-dimensional object arrays show a single "[]".
					arrayPos=name.indexOf("[");
					if( arrayPos > -1 ) {
						objectArrayPos=name.indexOf("[L");
						if( objectArrayPos != -1 ) {
							name=name.substring(objectArrayPos+2, name.lastIndexOf(";"));
						} else {
							name=name.substring(arrayPos+1);
						}
						name += "[]";
					}
					dotPos = name.lastIndexOf(".");
					// Strips the package, e.g. "java.lang.Integer" shows as "Integer".
					if (dotPos > 0) {
						name = name.substring(dotPos + 1, name.length());
					}
				} else {
					name = "null";
				}
				sb.append(name);
				if (i+1 < methodParamTypes.length) {
					sb.append(", ");
				}
			}
		}
		return sb.toString();
	}
	
	
	/*
	 * Get Length of Params
	 */
	protected int getParameterLength(Object[] params) {
		// A null array counts as zero parameters.
		return params != null ? params.length : 0;
	}
}
