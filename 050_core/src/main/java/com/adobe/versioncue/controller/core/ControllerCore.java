/*
 * Plugin that keeps a process-wide singleton, reads at start whether controller calls should
 * validate their parameters, and resolves controller implementations for API interfaces from the
 * ".controller" extension point. getController checks a per-interface cache under the instance
 * lock and, on a miss, asks lookupAndCreateController to scan the registry and instantiate the
 * matching extension class. Successful lookups are cached, so later requests skip the scan.
 */
package com.adobe.versioncue.controller.core;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.VCPlugin;
import com.adobe.versioncue.core.logging.ILog;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleContext;

public class ControllerCore extends VCPlugin {
    
    public static final String ID = "com.adobe.versioncue.controller.core";
    
    public static final String JOB_HANDLER_SHORT_RUNNING = "shortRunning";
    
    public static final String JOB_HANDLER_LONG_RUNNING = "longRunning";
    
    /**
     * Set by the constructor and by setInstance; getInstance returns null until one of them has
     * run.
     */
    private static ControllerCore instance;
    
    /**
     * Keyed by the API Class object; filled only inside the synchronized getController.
     */
    private Map controllerMap = new HashMap();
    
    /**
     * Stays false until start runs; controller calls read it through isValidateParameter.
     */
    private boolean validateParameter;
    
    public static ControllerCore getInstance() {
        return ControllerCore.instance;
    }
    
    public static void setInstance(final ControllerCore aInstance) {
        ControllerCore.instance = aInstance;
    }
    
    public ControllerCore() {
        ControllerCore.instance = this;
    }
    
    public void start(final BundleContext context) throws Exception {
        super.start(context);
        // The property defaults to true, so validation stays on unless configuration turns it off.
        validateParameter = getConfigPropertyAsBool("validatecontrollerparameter", true);
        if (!validateParameter) {
            getVCLog().debug(this, "Validate Parameter is disabled in ControllerCalls");
        }
    }
    
    public boolean isValidateParameter() {
        return validateParameter;
    }
    
    public synchronized IController getController(final Class apiInterface)
    throws ComponentException {
        assert apiInterface != null : "apiInterface != null";
        // A cached controller is returned without touching the extension registry.
        IController result = (IController) this.controllerMap.get(apiInterface);
        if (result == null) {
            try {
                result = lookupAndCreateController(apiInterface);
                // A null lookup means no extension declared this interface; nothing is cached, so
                // a later call scans the registry again.
                if (result == null) {
                    final String message = new StringBuffer().append(
                            "Unknown controller ").append(apiInterface.getName()).toString();
                    throw new ComponentException(message, null);
                }
                // Only controllers that were found and created successfully reach the cache.
                this.controllerMap.put(apiInterface, result);
            }
            catch (final CoreException e) {
                final String message = new StringBuffer().append(
                        "Failed to create controller ").append(apiInterface.getName()).toString();
                // Failures while instantiating the extension class are wrapped so callers only
                // have to handle ComponentException.
                throw new ComponentException(message, e);
            }
        }
        return result;
    }
    
    private IController lookupAndCreateController(final Class apiInterface)
    throws CoreException {
        // Locate the controller extension point
        final IExtensionRegistry registry = Platform.getExtensionRegistry();
        // The extension point id is the plugin ID followed by ".controller".
        final IExtensionPoint extensionPoint =
            registry.getExtensionPoint(ID + ".controller");
        // Loop through the controller extensions
        final IExtension[] extensions = extensionPoint.getExtensions();
        for (int i = 0; i < extensions.length; i++) {
            final IConfigurationElement[] elements = extensions[i]
                    .getConfigurationElements();
            for (int j = 0; j < elements.length; j++) {
                // Only elements named "controller" are considered; any other element is logged as
                // a warning and skipped.
                if (elements[j].getName().equals("controller") == false) {
                    // Ignore all other configuration elements
                    final ILog log = getVCLog();
                    log.warning(this, new StringBuffer().append(
                            "Ignoring configuration element: ").append(
                                    elements[j].getName()).toString());
                }
                else {
                    // Check the api attribute
                    final String api = elements[j].getAttribute("api");
                    // Matching compares the "api" attribute with the interface's fully qualified
                    // name, so an interface com.x.IFoo matches api="com.x.IFoo".
                    if (api.equals(apiInterface.getName())) {
                        // Here is the controller extension that was
                        // asked for
                        // Create IController implementation and return
                        // the result
                        final IController controller =
                            (IController) elements[j].createExecutableExtension(
                                    "class");
                        // The first matching element wins; extensions after it are not examined.
                        return controller;
                    }
                }
            }
        }
        // Null tells getController that the interface is unknown.
        return null;
    }
}
