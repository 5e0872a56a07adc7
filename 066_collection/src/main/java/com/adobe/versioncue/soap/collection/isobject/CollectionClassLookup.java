package com.adobe.versioncue.soap.collection.isobject;

class CollectionClassLookup {					
	//cache the classes we need in a static variable so that we don't have to incur the lookup cost more than once.	
	static Class sCollection2Class = null;
	
	/**
	 * Rethrows a missing class as NoClassDefFoundError, which callers need not declare, keeping
	 * the original exception as its cause.
	 */
	static Class lookupClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			NoClassDefFoundError noClassDefError = new NoClassDefFoundError();
			noClassDefError.initCause(e);
			throw noClassDefError;
		}
	}
}
