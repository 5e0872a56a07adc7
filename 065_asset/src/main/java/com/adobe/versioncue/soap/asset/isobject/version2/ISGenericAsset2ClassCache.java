/*
 * Holds the two generic-asset serializer classes once loaded. The fields start null, and loadClass
 * turns a missing class into NoClassDefFoundError, an unchecked error.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

/** Lazily loaded serializer classes used by ISGenericAsset2.wrapper. */
class ISGenericAsset2ClassCache {
	static Class sGenericAssetV1Class;
	static Class sGenericAssetV2Class;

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
