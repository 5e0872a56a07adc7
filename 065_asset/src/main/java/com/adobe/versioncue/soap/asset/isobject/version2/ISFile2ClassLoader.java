/*
 * Caches SFile and SFile2 for ISFile2's wrapper and loads classes by name, turning
 * ClassNotFoundException into NoClassDefFoundError with the original as cause.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

class ISFile2ClassLoader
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
