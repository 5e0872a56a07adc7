/*
 * Lazily filled cache of the two job-status serializer classes for the ISJobStatus wrapper. A
 * failed class lookup becomes a NoClassDefFoundError chained to its cause.
 */
package com.adobe.versioncue.soap.job.isobject;

class ISJobStatusClassHolder {
    static Class sJobStatusClass;

    static Class sJobStatus2Class;

    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}
