/*
 * Holds the WebDAV module's process-wide state: a singleton instance, a shared log and accessors
 * for the asset and lock controllers. The constructor publishes the instance, startup takes the
 * log from the base component and shutdown clears it, so the static log methods work only between
 * those two calls. Each controller accessor resolves an interface class once, caches it in a
 * static field and asks ControllerCore for the matching controller, turning checked failures into
 * unchecked ones.
 */
package com.adobe.versioncue.webdav.protocol;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.core.logging.ILog;

public class WebDavComponent extends AbstractComponent {

// Constant

    public static final String MODUL_NAME = "WebDav";

// Members

    private static Message locMessage = null;

    private static ILog log = null;
    /**
     * Level codes for the log methods; any value outside 0 to 3 is treated as fatal.
     */
    public static final int LOG_ALWAYS = 0;
    public static final int LOG_DEBUG = 1;
    public static final int LOG_INFO = 2;
    public static final int LOG_FATAL = 3;



    /**
     * the singleton instance
     */
    private static WebDavComponent instance;

//// Constructor

    /**
     * The standard constructor
     */
    public WebDavComponent() {
        super();
        // Each construction overwrites the singleton, so getInstance returns the most recently
        // built component, or null before any is built.
        instance = this;
    }


    /**
     * Returns the instance of the singleton of the component
     *
     * @return the instance
     */
    public static final WebDavComponent getInstance() {
        return instance;
    }

//// Special public methods

    public static void log(Object obj, String message, int logState)
    {
        // LOG_FATAL shares the default branch, so an unknown level such as 9 is still written, at
        // fatal severity.
        switch (logState) {
	case LOG_FATAL:
	default:
            log.fatal(obj, message);
            break;
    case LOG_ALWAYS:
	        log.always(obj, message);
        break;
    case LOG_DEBUG:
	        log.debug(obj, message);
        break;
    case LOG_INFO:
	        log.info(obj, message);
        break;
	}
    }

    public static void log(Object obj, String message, Throwable t, int logState)
    {
        switch (logState) {
	case LOG_FATAL:
	default:
            log.fatal(obj, message, t);
            break;
    case LOG_ALWAYS:
            log.always(obj, message, t);
        break;
    case LOG_DEBUG:
            log.debug(obj, message, t);
        break;
    case LOG_INFO:
            log.info(obj, message, t);
        break;
	}
    }

//// Defined methods

    /**
     * initialize the component
     *
     * @param componentDesc
     *            the component descriptor
     *
     * @throws ComponentException
     */
    public void startup( IComponentDesc componentDesc ) throws ComponentException {
    	super.startup(componentDesc);
    	// The static log is assigned only here; calling either log method before this point
    	// dereferences null and throws NullPointerException.
    	log = this.getLog();

        log(this,"Register WebDav by the Interface IRegisterProvider",LOG_INFO);
    }

    /**
     * Called whenever the framework want to shutdown an component. WebDavMgr implementation should do cleanup stuff, kill all
     * running threads etc., which needs to be closed because of garbage collecting (sleeping threads could cause memleaks)
     *
     * @throws ComponentException
     */
    public void shutdown() throws ComponentException {
        WebDavComponent.log(this,"Shutdown WebDavMgr called", WebDavComponent.LOG_INFO);
        locMessage = null;
        // From here on, the static log methods fail until startup runs again.
        log = null;
    }


    public static IAssetController getCoreController() {
        try {
            // The first call loads the IAssetController class by name and stores it in
            // assetControllerClass, and later calls reuse it. A ComponentException from the lookup
            // is rethrown inside BauhausRuntimeException, so callers need no throws clause.
            return (IAssetController)ControllerCore.getInstance().getController( assetControllerClass == null ? (assetControllerClass = classForName("com.adobe.versioncue.controller.asset.api.IAssetController")): assetControllerClass );
        }
        catch (ComponentException fe) {
            throw new BauhausRuntimeException(fe);
        }
    }


    public static ILockController getLockFunctionController() {
        try {
            // Uses the same caching and wrapping as getCoreController, here for the lock
            // controller interface.
            return (ILockController)ControllerCore.getInstance().getController( lockControllerClass == null ? (lockControllerClass = classForName("com.adobe.versioncue.controller.asset.api.ILockController")): lockControllerClass );
        }
        catch (ComponentException fe) {
            throw new BauhausRuntimeException(fe);
        }
    }


//
// Generated stub
//

    static Class lockControllerClass; // L com/adobe/versioncue/controller/asset/api/ILockController;
    static Class assetControllerClass; // L com/adobe/versioncue/controller/asset/api/IAssetController;

    /*synthetic*/ static Class classForName(String x0) { // (Ljava/lang/String;)Ljava/lang/Class;
        try {
	    return Class.forName(x0);
	}
	catch (ClassNotFoundException x1) {
	    // A missing class is reported as an unchecked NoClassDefFoundError that keeps the
	    // ClassNotFoundException as its cause.
	    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x1);
	}
    }

}
