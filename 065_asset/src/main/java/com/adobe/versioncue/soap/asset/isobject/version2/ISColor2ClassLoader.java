/*
 * Stores the lazily resolved SColor and SColor2 classes for ISColor2's wrapper and loads by name,
 * converting ClassNotFoundException to NoClassDefFoundError that carries the cause.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

class ISColor2ClassLoader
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
