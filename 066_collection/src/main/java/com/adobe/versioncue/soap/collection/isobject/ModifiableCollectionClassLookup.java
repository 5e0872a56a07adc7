package com.adobe.versioncue.soap.collection.isobject;

class ModifiableCollectionClassLookup {					
	//cache the classes we need in a static variable so that we don't have to incur the lookup cost more than once.	
	static Class sModifiableCollection2Class = null;
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, which callers need not declare, with
	 * the original exception attached as cause.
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
