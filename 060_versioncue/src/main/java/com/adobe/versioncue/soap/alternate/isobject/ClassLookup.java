/*
 * Loads classes by name and keeps one static slot that caches the class used by the collection
 * interface's version wrapper.
 */
package com.adobe.versioncue.soap.alternate.isobject;

class ClassLookup
{
    static Class sAlternateCollection2Class;

    static Class loadClass(String className)
    {
        Class loadedClass;
        try
        {
            loadedClass = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class becomes an unchecked error with the original exception as its cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
        return loadedClass;
    }
}
