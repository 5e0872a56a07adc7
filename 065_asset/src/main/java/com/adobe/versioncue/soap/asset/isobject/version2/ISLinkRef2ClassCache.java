/*
 * Stores the link-ref serializer classes after their first load. loadClass rethrows
 * ClassNotFoundException as NoClassDefFoundError with the original as its cause, so callers need
 * no checked handling.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

/** Lazily loaded serializer classes used by ISLinkRef2.wrapper. */
class ISLinkRef2ClassCache {
	static Class sLinkRefV1Class;
	static Class sLinkRefV2Class;

	static Class loadClass(String className) {
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException localClassNotFoundException)
		{
			throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(localClassNotFoundException));
		}
	}
}
