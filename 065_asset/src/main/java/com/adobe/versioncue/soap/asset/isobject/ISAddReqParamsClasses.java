/*
 * Holds the two serializer classes for ISAddReqParams, null until wrap first asks for them.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISAddReqParamsClasses
{
	static Class sAddReqParams;
	static Class sAddReqParams2;
	
	static Class loadClass(String className)
	{
		Class clazz = null;
		
		try
		{
			clazz = Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// Rethrown as an unchecked error that keeps the original cause.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
		
		return clazz;
	}
}
