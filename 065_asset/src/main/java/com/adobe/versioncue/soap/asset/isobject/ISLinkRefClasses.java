package com.adobe.versioncue.soap.asset.isobject;

class ISLinkRefClasses {

/**
 * Cache for ISLinkRef only; ISExternal and ISFont keep theirs in separate holders.
 */
static Class sLinkRefClass;
static Class sLinkRef2Class;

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
