/*
 * Caches the two serializer classes for ISCategoryBasic2's wrapper and resolves names through
 * Class.forName, with a missing class raised as NoClassDefFoundError that wraps the cause.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

class ISCategoryBasic2ClassLoader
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
