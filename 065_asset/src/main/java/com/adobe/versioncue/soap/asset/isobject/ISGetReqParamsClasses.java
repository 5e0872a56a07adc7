package com.adobe.versioncue.soap.asset.isobject;

class ISGetReqParamsClasses {

/**
 * One cached class per version, kept apart from the cache used by ISGetReqParamsLocal.
 */
static Class sGetReqParamsClass;
static Class sGetReqParams2Class;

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
