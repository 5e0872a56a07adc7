package com.adobe.versioncue.soap.asset.isobject;

class ISFileItemPhantomClasses {

static Class sFileItemPhantomClass;
static Class sFileItemPhantom2Class;

	// Loads a serializer class; a missing class is rethrown as NoClassDefFoundError.
	static Class loadClass(String className) {
		Class clazz;
		try {
			clazz = Class.forName(className);	
		}
		catch (ClassNotFoundException cnfe) {
			// Turns the checked exception into an Error, so wrap needs no throws clause.
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(cnfe);
			throw error;	
		}
		return clazz;
	}

}
