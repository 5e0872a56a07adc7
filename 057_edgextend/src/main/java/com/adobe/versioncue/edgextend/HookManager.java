/*
 * Holds the single handler that entity lifecycle callbacks are forwarded to; setInstance must run
 * before any getInstance call.
 */
package com.adobe.versioncue.edgextend;

public final class HookManager {
    private static IHookManager instance;
    static java.lang.Class hookManagerClass;

    public static IHookManager getInstance() {
        // With assertions disabled, this returns null when no handler was set.
        assert (instance != null) : "instance != null";
        return instance;
    }

    public static void setInstance(IHookManager newInstance) {
        assert (newInstance != null) : "newInstance != null";

        instance = newInstance;
    }

    private HookManager() {

    }

    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);

        } catch (java.lang.ClassNotFoundException cnfe) {
            // Turns a missing class into an unchecked error that keeps the original cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);

        }
    }

}
