/*
 * Caches SExternal and SExternal2 for ISExternal2's wrapper once they are first requested, and
 * loads by name with a missing class surfaced as NoClassDefFoundError wrapping the cause.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

class ISExternal2ClassLoader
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
