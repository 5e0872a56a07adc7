/*
 * Static cache for the copy and move serializer classes, with one field per protocol version.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISCopyMoveReqParamsClasses
{
	static Class sCopyMoveReqParams;
	static Class sCopyMoveReqParams2;
	
	static Class loadClass(String className)
	{
		Class clazz = null;
		
		try
		{
			// Because the class is loaded by name, this file needs no compile-time reference to
			// the serializer packages.
			clazz = Class.forName(className);
		}
		catch(ClassNotFoundException e)	
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
		
		return clazz;
	}
}
