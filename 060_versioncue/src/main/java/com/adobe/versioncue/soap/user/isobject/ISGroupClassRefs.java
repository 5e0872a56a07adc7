/*
 * Holds the cached group serializer classes and loads a class by name, turning a
 * ClassNotFoundException into a NoClassDefFoundError that keeps it as cause.
 */
package com.adobe.versioncue.soap.user.isobject;

/**
 * Lazily loaded serializer classes for {@link ISGroup}.
 */
class ISGroupClassRefs {
    static Class sgroupV1Class;

    static Class sgroupV2Class;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
