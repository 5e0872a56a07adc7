/*
 * Holds the cached serializer classes for ISFileContainer2's wrapper and resolves names by
 * Class.forName, rethrowing a missing class as NoClassDefFoundError with its cause.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

class ISFileContainer2ClassLoader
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
