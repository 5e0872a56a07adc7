/*
 * Keeps one static Class field per supported version, and a loader that turns a missing class into
 * an Error.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Caches the serializer classes resolved by ISLockReqParams.wrapper
class ISLockReqParamsHolder
{
    static Class sLockReqParamsClass;
    static Class sLockReqParams2Class;

    /**
     * Class.forName loads and initializes the class. A ClassNotFoundException is rethrown as an
     * unchecked NoClassDefFoundError that keeps it as the cause.
     */
    static Class loadClass(String fully_qualified_class_name) {
    	try { return Class.forName(fully_qualified_class_name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
    }
}
