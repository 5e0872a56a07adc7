package com.adobe.versioncue.soap.project.isobject;

/**
 * Holds the lazily loaded implementation classes used by {@link ISProject#wrapper}.
 */
class ISProjectClasses
{
    /**
     * Null until first requested through ISProject.wrapper, then reused.
     */
    static Class projectV1Class;
    static Class projectV2Class;

    /**
     * Loads the named class, turning a missing class into a {@link NoClassDefFoundError}.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Rethrows as an unchecked Error with the original exception as cause, so wrap needs
            // no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
