package com.adobe.versioncue.soap.asset.isobject;

class ISFileClasses {

static Class sFileClass;
static Class sFile2Class;

	// Loads a serializer class; a missing class is rethrown as NoClassDefFoundError.
	static Class loadClass(String className) {
		Class clazz;
		try {
			clazz = Class.forName(className);	
		}
		catch (ClassNotFoundException cnfe) {
			// Built without a message; the missing class name is reachable only through
			// getCause().
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(cnfe);
			throw error;	
		}
		return clazz;
	}

}
