/*
 * Stores one lazily loaded Class per version, each null until first requested.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Caches the serializer classes resolved by ISSettings.wrapper
class ISSettingsHolder
{
    static Class sSettingsClass;
    static Class sSettings2Class;

    /**
     * Loading failures escape as an Error rather than a checked exception.
     */
    static Class loadClass(String fully_qualified_class_name) {
    	try { return Class.forName(fully_qualified_class_name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
    }
}
