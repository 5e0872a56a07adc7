/*
 * Holds the delete-request serializer classes, each null until ISDeleteReqParams.wrapper first
 * loads it by name.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISDeleteReqParamsClasses
{
	static Class sDeleteReqParams;
	static Class sDeleteReqParams2;
	
	static Class loadClass(String className)
	{
		Class clazz = null;
		
		try
		{
			clazz = Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
		
		return clazz;
	}
}
