package com.adobe.versioncue.soap.golive.version1.manager;

/**
 * SOAP manager for the GoLive service, protocol version 1.0.
 */
public class GoLiveManager1 extends com.adobe.versioncue.soap.base.manager.AbstractSoapManager {

    /**
     * Retrieves description for service.
     * 
     * @return A string identifying the location of this service's SOAP description.
     */
    public String getDescription() {
        return "GoLiveManager1SOAPDescription.xml";
    }

    /**
     * Retrieves service version protocol.
     * @return version as a string. Format x.y
     */ 
    protected String getVersion() {
    	return "1.0";
    }
	
    /**
     * Retrieves the interface representing the base manager.
     * 
     * @return The manager
     */
    protected com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase getBaseManager() {
        // A new base manager is built on every call, so this class keeps no base manager state
        // between calls.
        com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase manager;
        manager = new com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase();
        
        return manager;
    }

    
    /**
     * Gets the service version.
     * @return a GLResultInfo containing the version number.
     */
    public com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo getVersionNumber(final com.adobe.versioncue.core.IProcessContext context, final org.eclipse.core.runtime.IProgressMonitor progressMonitor) {
        com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase baseManager;
        baseManager = getBaseManager();
        // Checked only when assertions are enabled. getBaseManager as written never returns null,
        // so this guards against an override that does.
        assert baseManager != null : "baseManager != null";

        // The cast assumes the base manager returns a GLResultInfo; any other type throws
        // ClassCastException here. Unlike the version 2 manager, the context is passed on without
        // extendsProcessContext.
        return (com.adobe.versioncue.soap.golive.version1.serialize.GLResultInfo) baseManager.getVersionNumber(context, progressMonitor);
    }

    /**
     * This functionality is used to initialize a GoLiveManager1.
     *
     * It exposes no behavior.
     */
    private GoLiveManager1() {
    }

    
    /**
     * This is the preferred way to access the GoLiveManager1.
     *
     * It is a singleton factory for the GoLiveManager1.
     */
    public static final class GoLiveManager1Factory {

        /**
         * The single-and-only instance of this class.
         */
        private static GoLiveManager1 instance;

        /**
         * This private constructor permits the definition of a factory
         * method for the manager.
         */
        private GoLiveManager1Factory() {
        }

        /**
         * This method obtains the instance of the manager.
         *
         * @return The instance of the GoLiveManager1
         */
        public static GoLiveManager1 getInstance() {
            // The instance is created on the first call and returned by every later one.
            if (instance == null) {
                instance = new GoLiveManager1();
            }
            return instance;
        }
    }
}
