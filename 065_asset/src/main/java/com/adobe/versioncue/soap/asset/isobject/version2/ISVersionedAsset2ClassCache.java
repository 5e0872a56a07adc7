/*
 * Keeps the versioned-asset serializer classes after their first load. loadClass uses
 * Class.forName, which also initializes the class, and wraps a lookup failure in
 * NoClassDefFoundError.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

/** Lazily loaded serializer classes used by ISVersionedAsset2.wrapper. */
class ISVersionedAsset2ClassCache {
	static Class sVersionedAssetV1Class;
	static Class sVersionedAssetV2Class;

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
