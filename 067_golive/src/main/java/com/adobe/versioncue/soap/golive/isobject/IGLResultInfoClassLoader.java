/*
 * Loads classes by name, rethrowing a failure as NoClassDefFoundError, and holds the cached
 * serializer class that IGLResultInfo.wrapper uses.
 */
package com.adobe.versioncue.soap.golive.isobject;

class IGLResultInfoClassLoader {
	static Class classForName(String pClassName) {
		try {
			return Class.forName(pClassName);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
	static Class glResultInfoClass;
}
