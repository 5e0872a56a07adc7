/*
 * Holds the single cached Class for this type, since only one version resolves.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Caches the serializer class resolved by ISSaveReqParamsLocal.wrapper
class ISSaveReqParamsLocalHolder
{
    static Class sSaveReqParamsLocalClass;

    /**
     * Rethrows a missing class as NoClassDefFoundError, with the original exception kept as the
     * cause.
     */
    static Class loadClass(String fully_qualified_class_name) {
    	try { return Class.forName(fully_qualified_class_name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
    }
}
