package com.adobe.versioncue.soap.asset.isobject;

class ISExternalClasses {

/**
 * Cached serializer classes; each stays null until its version is first requested.
 */
static Class sExternalClass;
static Class sExternal2Class;

	// Loads a serializer class; a missing class is rethrown as NoClassDefFoundError.
	static Class loadClass(String className) {
		Class clazz;
		try {
			clazz = Class.forName(className);	
		}
		catch (ClassNotFoundException cnfe) {
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(cnfe);
			throw error;	
		}
		return clazz;
	}

}
