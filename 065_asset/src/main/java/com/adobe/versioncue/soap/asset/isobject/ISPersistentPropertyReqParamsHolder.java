/*
 * Holds the lazily filled Class fields for each version. Each field stays null until its version
 * is first requested.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Caches the serializer classes resolved by ISPersistentPropertyReqParams.wrapper
class ISPersistentPropertyReqParamsHolder
{
    static Class sPersistentPropertyReqParamsClass;
    static Class sPersistentPropertyReqParams2Class;

    /**
     * A missing class surfaces as NoClassDefFoundError with the ClassNotFoundException attached as
     * cause, so wrap never returns null for "1.0" or "2.0".
     */
    static Class loadClass(String fully_qualified_class_name) {
    	try { return Class.forName(fully_qualified_class_name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
    }
}
