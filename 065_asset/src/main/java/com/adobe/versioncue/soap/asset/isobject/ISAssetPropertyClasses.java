/*
 * Static slots for the property serializer classes, each set once ISAssetProperty.wrapper loads
 * it.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISAssetPropertyClasses
{
	static Class sAssetProperty;
	static Class sAssetProperty2;

	static Class loadClass(String className)
	{
		Class clazz = null;
		
		try
		{
			clazz = Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// The cast is needed because initCause returns Throwable.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
		
		return clazz;
	}
}
