/*
 * Stand-in for the old Eclipse help appserver's PluginClassLoaderWrapper (not served): a class
 * loader over an OSGi bundle, so that a web application loads its classes and resources through
 * the bundle that contributes it (part 001's TomcatApplication).
 */
package org.eclipse.help.internal.appserver;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

import org.osgi.framework.Bundle;

public class PluginClassLoaderWrapper extends ClassLoader {

    private final Bundle bundle;

    public PluginClassLoaderWrapper(Bundle bundle) {
        super(null);
        this.bundle = bundle;
    }

    protected Class findClass(String name) throws ClassNotFoundException {
        return bundle.loadClass(name);
    }

    protected URL findResource(String name) {
        return bundle.getResource(name);
    }

    protected Enumeration findResources(String name) throws IOException {
        return bundle.getResources(name);
    }
}
