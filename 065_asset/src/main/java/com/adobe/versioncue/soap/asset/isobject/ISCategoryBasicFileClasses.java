/*
 * Per-version cache of the file-category serializer classes, written by
 * ISCategoryBasicFile.wrapper on first use.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Serializer classes, loaded on first use
class ISCategoryBasicFileClasses
{
	static Class sCategoryBasicFile;
	static Class sCategoryBasicFile2;
	
	static Class loadClass(String className)
	{
		Class clazz = null;
		
		try
		{
			clazz = Class.forName(className);
		}	
		catch(ClassNotFoundException e)
		{
			// A missing class surfaces as NoClassDefFoundError, with the original exception
			// attached as its cause.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
		
		return clazz;
	}
}
