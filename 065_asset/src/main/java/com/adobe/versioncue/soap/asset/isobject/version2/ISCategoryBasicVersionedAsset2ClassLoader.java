/*
 * Caches the one serializer class used by ISCategoryBasicVersionedAsset2's wrapper and loads by
 * name, rethrowing a missing class as NoClassDefFoundError with its cause attached.
 */
package com.adobe.versioncue.soap.asset.isobject.version2;

class ISCategoryBasicVersionedAsset2ClassLoader
{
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
