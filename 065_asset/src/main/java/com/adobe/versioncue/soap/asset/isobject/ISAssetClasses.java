/*
 * Stores the asset serializer classes for "1.0" and "2.0" after their first load, and turns a
 * class that cannot be found into a NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISAssetClasses
{
	static Class sAsset;
	static Class sAsset2;
	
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
