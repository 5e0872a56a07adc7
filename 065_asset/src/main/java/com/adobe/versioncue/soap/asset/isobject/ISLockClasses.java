package com.adobe.versioncue.soap.asset.isobject;

class ISLockClasses {

static Class sLockClass;
/**
 * Stays null if loading fails, so each later "2.0" request retries Class.forName.
 */
static Class sLock2Class;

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
