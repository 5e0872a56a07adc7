/*
 * Lazily filled cache of the version 1 and version 2 job-status serializer classes for the
 * ISJobStatus2 wrapper. A missing class surfaces as NoClassDefFoundError, with the original
 * exception as its cause.
 */
package com.adobe.versioncue.soap.job.isobject;

class ISJobStatus2ClassHolder {
    /* package */static Class sJobStatusClass;

    /* package */static Class sJobStatus2Class;

    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}
