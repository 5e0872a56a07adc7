/*
 * Loads classes by name, rethrowing a failure as NoClassDefFoundError, and holds the cached
 * serializer class that IGLEncoding.wrapper uses.
 */
package com.adobe.versioncue.soap.golive.isobject;

class IGLEncodingClassLoader {
	static Class classForName(String pClassName) {
		try {
			return Class.forName(pClassName);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	static Class glEncodingClass;
}
