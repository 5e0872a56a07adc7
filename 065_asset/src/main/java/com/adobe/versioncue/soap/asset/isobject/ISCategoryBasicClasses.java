/*
 * Caches the ISCategoryBasic serializer classes by version. loadClass turns a
 * ClassNotFoundException into NoClassDefFoundError, so callers handle no checked exception.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISCategoryBasicClasses
{
	static Class sCategoryBasic;
	static Class sCategoryBasic2;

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
