package com.adobe.versioncue.soap.asset.isobject;

class ISGetReqParamsLocalClasses {

static Class sGetReqParamsLocalClass;
/**
 * Named after SGetReqParams2Local; null until a "2.0" wrap call loads it.
 */
static Class sGetReqParams2LocalClass;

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
