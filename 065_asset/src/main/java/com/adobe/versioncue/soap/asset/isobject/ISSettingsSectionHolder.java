/*
 * Holds the two version-specific Class references, which stay null until wrap first asks for them.
 */
package com.adobe.versioncue.soap.asset.isobject;

// Caches the serializer classes resolved by ISSettingsSection.wrapper
class ISSettingsSectionHolder
{
    static Class sSettingsSectionClass;
    static Class sSettingsSection2Class;

    /**
     * Class.forName uses this class's loader. A ClassNotFoundException becomes
     * NoClassDefFoundError with the original as its cause.
     */
    static Class loadClass(String fully_qualified_class_name) {
    	try { return Class.forName(fully_qualified_class_name); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); }
    }
}
