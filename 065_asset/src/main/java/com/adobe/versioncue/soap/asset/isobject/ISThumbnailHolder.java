/*
 * Stores the lazily loaded Class for each version.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Caches the serializer classes resolved by ISThumbnail.wrapper
class ISThumbnailHolder
{
    static Class sThumbnailClass;
    static Class sThumbnail2Class;

    /**
     * Turns a missing class into a NoClassDefFoundError whose cause is the ClassNotFoundException.
     */
    static Class loadClass(String fully_qualified_class_name) {
    	try { return Class.forName(fully_qualified_class_name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
    }
}
