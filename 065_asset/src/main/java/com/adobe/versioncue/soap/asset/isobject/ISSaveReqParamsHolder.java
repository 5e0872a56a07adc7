/*
 * Caches the two version-specific save-request classes behind a shared loader.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Caches the serializer classes resolved by ISSaveReqParams.wrapper
class ISSaveReqParamsHolder
{
    static Class sSaveReqParamsClass;
    static Class sSaveReqParams2Class;

    /**
     * Converts the checked ClassNotFoundException into an unchecked Error, which lets the
     * anonymous wrap method throw it without declaring it.
     */
    static Class loadClass(String fully_qualified_class_name) {
    	try { return Class.forName(fully_qualified_class_name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
    }
}
