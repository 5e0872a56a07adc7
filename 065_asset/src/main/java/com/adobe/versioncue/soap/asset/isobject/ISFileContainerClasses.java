package com.adobe.versioncue.soap.asset.isobject;

class ISFileContainerClasses {

static Class sFileContainerClass;
static Class sFileContainer2Class;

	// Loads a serializer class; a missing class is rethrown as NoClassDefFoundError.
	static Class loadClass(String className) {
		Class clazz;
		try {
			// Class.forName uses this class's loader and runs the target's static initializer on
			// first load.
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
