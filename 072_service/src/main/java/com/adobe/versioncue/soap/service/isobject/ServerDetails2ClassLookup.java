/*
 * Caches the class that ISServerDetails2's wrapper resolves, and loads classes by name, reporting
 * a missing class as NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.service.isobject;

class ServerDetails2ClassLookup {
	static Class serverDetails2Class;

	static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw (NoClassDefFoundError) ((NoClassDefFoundError) new NoClassDefFoundError()).initCause(e);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Never returns; T is inferred unchecked, so any Throwable escapes without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
