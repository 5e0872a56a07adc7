/*
 * Static cache for the Local serializer classes, filled by ISAddReqParamsLocal.wrapper on demand.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISAddReqParamsLocalClasses
{
	static Class sAddReqParamsLocal;
	static Class sAddReqParams2Local;
	
	static Class loadClass(String className)
	{
		Class clazz = null;
		
		try
		{
			// forName resolves through this class's own loader and also initializes the loaded
			// class.
			clazz = Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
		
		return clazz;
	}
}
