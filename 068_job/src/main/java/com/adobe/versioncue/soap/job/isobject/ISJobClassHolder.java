/*
 * Caches the two serializer classes used by ISJob and loads classes by name. A
 * ClassNotFoundException is turned into an unchecked NoClassDefFoundError that carries the
 * original exception as its cause.
 */
package com.adobe.versioncue.soap.job.isobject;

class ISJobClassHolder {
	static Class sJobClass;

	static Class sJob2Class;

    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}
