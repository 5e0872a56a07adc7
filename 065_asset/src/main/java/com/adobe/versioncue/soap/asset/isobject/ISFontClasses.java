package com.adobe.versioncue.soap.asset.isobject;

class ISFontClasses {

/**
 * Package-private so the ISFont wrapper can assign them; null means not loaded yet.
 */
static Class sFontClass;
static Class sFont2Class;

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
