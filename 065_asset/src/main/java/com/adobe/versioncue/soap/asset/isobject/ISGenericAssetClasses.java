package com.adobe.versioncue.soap.asset.isobject;

class ISGenericAssetClasses {

static Class sGenericAssetClass;
static Class sGenericAsset2Class;

	// Loads a serializer class; a missing class is rethrown as NoClassDefFoundError.
	static Class loadClass(String className) {
		Class clazz;
		try {
			clazz = Class.forName(className);	
		}
		catch (ClassNotFoundException cnfe) {
			// initCause may be called only once; the error is new, so this first call succeeds.
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(cnfe);
			throw error;	
		}
		return clazz;
	}

}
