/*
 * Platform component whose lifecycle hooks do nothing and which keeps one shared instance in a
 * static field. Every constructor call, including the one inside getInstance, overwrites that
 * instance while holding the lock of the class object, which it looks up by name once.
 */
package com.adobe.versioncue.systemintegration;

import com.adobe.versioncue.boot.component.IComponent;
import com.adobe.versioncue.boot.component.IComponentDesc;

/**
 * Provides functions specific to the platform and application needs
 * 
 */
public class SystemIntegration implements IComponent {

    /**
     * Caches the Class found by name, so later constructions skip Class.forName.
     */
    static Class classCache$SystemIntegration;

    public static final String ID = "com.adobe.versioncue.systemintegration";

    private static SystemIntegration instance;
    
    public SystemIntegration()
    {
        Class class$SystemIntegration;
        // optimized class.forname calls
        if (classCache$SystemIntegration == null) {
            class$SystemIntegration = loadClass("com.adobe.versioncue.systemintegration.SystemIntegration");
            classCache$SystemIntegration = class$SystemIntegration;
        } else {
            class$SystemIntegration = classCache$SystemIntegration;
        }
        // Locks the same Class monitor as the static synchronized getInstance, so this assignment
        // cannot interleave with its null check.
        synchronized (class$SystemIntegration) {
            instance = this;
        }
    }

    public static final synchronized SystemIntegration getInstance()
    {
        if (instance == null) {
            instance = new SystemIntegration();
        }
        
        return instance;
    }
    
    // IComponent
    
    public void startup(IComponentDesc desc)
    {
        // nop
    }
    
    public void postStartup()
    {
        // nop
    }
    
    public void shutdown()
    {
       // nop
    }
    
    // internal

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrows as an unchecked error and keeps the original exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
