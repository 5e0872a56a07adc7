/*
 * Keeps the two color serializer classes once they are loaded, and loadClass rethrows a lookup
 * failure as NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISColorClasses
{
	static Class sColor;
	static Class sColor2;
	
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
