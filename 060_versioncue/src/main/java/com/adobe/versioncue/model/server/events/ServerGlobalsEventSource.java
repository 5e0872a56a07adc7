package com.adobe.versioncue.model.server.events;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.server.IServerGlobals;

/**
  * the class that fires model events when changes are made to the state of global
  * server settings.
  * 
  * @exclude
  */
public class ServerGlobalsEventSource {
    /**
     * Fires an event when a global server setting has changed
     *
     * @param s The global settings object that has been modified
     * @exclude
     */
    public static void fireChanged( IProcessContext cx, IServerGlobals s ) {
        IServerGlobalsEvent event = new ServerGlobalsChangeEvent( s );
        IServerGlobalsListener[] tempListeners = getListeners();
        // Listeners run in order on the caller's thread; a runtime exception from one stops the
        // rest and reaches the caller.
        for (int i = 0; i < tempListeners.length; i++) {
            event.fire( cx, tempListeners[i] );
        }
    }

    // lazily filled cache of the registered listeners
    private static IServerGlobalsListener[] listeners;

    /**
     * Returns the list of registered listeners for this notifier class.
     *
     * @return The list of listeners.
     */
    private static synchronized IServerGlobalsListener[] getListeners() {
        // The array is built once and cached; extensions registered later are not picked up.
        if (listeners == null) {
            try {
                IComponentManager cMgr = ComponentManagerFactory.getInstance();
                // Resolved by name once, then reused from the static field.
                Object[] extensions = cMgr.getExtensions( iServerGlobalsListenerClass == null
                        ? (iServerGlobalsListenerClass = loadClass( "com.adobe.versioncue.model.server.events.IServerGlobalsListener") ) : iServerGlobalsListenerClass );
                listeners = new IServerGlobalsListener[extensions.length];
                for (int i = 0; i < extensions.length; i++) {
                    listeners[i] = (IServerGlobalsListener)extensions[i];
                }
            } catch (ComponentException cex) {
                Model.getInstance().getLog().error( serverGlobalsEventSourceClass == null
                        ? (serverGlobalsEventSourceClass = loadClass( "com.adobe.versioncue.model.server.events.ServerGlobalsEventSource") ) : serverGlobalsEventSourceClass,
                           "Failed to retrieve IServerGlobalsListener implementations.", cex);
                // On lookup failure an empty array is cached, so later changes notify nobody and
                // the lookup is not retried.
                listeners = new IServerGlobalsListener[0];
            }
        }
        return listeners;
    }
    static Class iServerGlobalsListenerClass;
    static Class serverGlobalsEventSourceClass;

    static Class loadClass( String className ) {
        try {
            return Class.forName( className );
        } catch (ClassNotFoundException cnfe) {
            // Turns a missing class into an unchecked NoClassDefFoundError, keeping the original
            // exception as its cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( cnfe );
        }
    }

}
