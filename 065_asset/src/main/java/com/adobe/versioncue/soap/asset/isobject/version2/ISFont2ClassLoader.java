/*
 * Caches SFont and SFont2 for ISFont2's wrapper and loads classes by name, reporting a missing
 * class as NoClassDefFoundError with the original exception as its cause.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

class ISFont2ClassLoader
{
    static Class version1Class;
    static Class version2Class;

    /**
        @throws NoClassDefFoundError instead of Class.forName's ClassNotFoundException.
     */

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
