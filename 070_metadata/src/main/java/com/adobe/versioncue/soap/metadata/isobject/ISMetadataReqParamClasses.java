/*
 * Holds the cached serialize classes used by ISMetadataReqParam's wrapper and loads classes by
 * name.
 */
package com.adobe.versioncue.soap.metadata.isobject;

/*package*/ class ISMetadataReqParamClasses {
    static Class version1SerializeClass = null;
    static Class version2SerializeClass = null;

    static Class classForName(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, with the original exception attached
            // as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
