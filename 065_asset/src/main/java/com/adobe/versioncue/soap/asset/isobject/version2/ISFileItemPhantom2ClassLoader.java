/*
 * Keeps the two serializer classes for ISFileItemPhantom2's wrapper after their first load, and
 * loads by name with ClassNotFoundException turned into NoClassDefFoundError that keeps the cause.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

class ISFileItemPhantom2ClassLoader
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
