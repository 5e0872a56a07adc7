/*
 * Caches the two version-specific versioned-asset classes, each null until first resolved.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Caches the serializer classes resolved by ISVersionedAsset.wrapper
class ISVersionedAssetHolder
{
    static Class sVersionedAssetClass;
    static Class sVersionedAsset2Class;

    /**
     * A missing class causes an unchecked NoClassDefFoundError to propagate out of wrap, with the
     * ClassNotFoundException kept as the cause.
     */
    static Class loadClass(String fully_qualified_class_name) {
    	try { return Class.forName(fully_qualified_class_name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
    }
}
