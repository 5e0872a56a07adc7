/*
 * Exposes the GoLive operations of protocol 2.0 as a SOAP manager: getting and setting the URI
 * encoding, publish preflight, publish and site folder creation. Each operation fetches a new
 * GoLiveManagerBase and passes the context through the inherited extendsProcessContext. It
 * forwards the remaining arguments unchanged and casts the base result to SResult2. No state is
 * kept between calls apart from the singleton held by the nested factory, which is how callers
 * obtain the manager since the constructor is private.
 */
package com.adobe.versioncue.soap.golive.version2.manager;

/**
 * SOAP manager for the GoLive service, protocol version 2.0.
 */
public class GoLiveManager2 extends com.adobe.versioncue.soap.base.manager.AbstractSoapManager2 {

    /**
     * Retrieves description for service.
     * 
     * @return A string identifying the location of this service's SOAP description.
     */
    public String getDescription() {
        return "GoLiveManager2SOAPDescription.xml";
    }

    /**
     * Retrieves the interface representing the base manager.
     * 
     * @return The manager
     */
    protected com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase getBaseManager() {
        com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase manager;
        // A new base manager is created on every call, so operations share no base-manager state.
        manager = new com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase();
        return manager;
    }
    
    /**
     * Gives the protocol version in x.y form, the same format GoLiveManager1 uses for 1.0.
     */
    protected String getVersion() {
    	return "2.0";
    }
    
    /**
     * This functionality is used to initialize a GoLiveManager2.
     *
     * It exposes no behavior.
     */
    private GoLiveManager2() {
    }

    /**
     * Forwards the project and the requested encoding to the base manager; the base result must be
     * an SResult2, or the cast throws a ClassCastException.
     */
    public com.adobe.versioncue.soap.base.version2.serialize.SResult2 setUriEncoding(final com.adobe.versioncue.core.IProcessContext context, final org.eclipse.core.runtime.IProgressMonitor progressMonitor, final com.adobe.versioncue.soap.project.version2.serialize.SProject2 prjInfo, final com.adobe.versioncue.soap.golive.version2.serialize.GLEncoding encoding) {
        
        com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase baseManager;
    
        baseManager = getBaseManager();
        
        // Checked only when assertions are enabled; getBaseManager here always constructs an
        // object, so it does not return null.
        assert baseManager != null : "baseManager != null";
        
        return (com.adobe.versioncue.soap.base.version2.serialize.SResult2)baseManager.setUriEncoding(extendsProcessContext(context), progressMonitor, prjInfo, encoding);
    }
    
    /**
     * Reads the encoding for prjInfo and, like the setter, relies on the base returning an
     * SResult2.
     */
    public com.adobe.versioncue.soap.base.version2.serialize.SResult2 getUriEncoding(final com.adobe.versioncue.core.IProcessContext context, final org.eclipse.core.runtime.IProgressMonitor progressMonitor, final com.adobe.versioncue.soap.project.version2.serialize.SProject2 prjInfo) {
        
        com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase baseManager;
    
        baseManager = getBaseManager();
        
        assert baseManager != null : "baseManager != null";
        
        return (com.adobe.versioncue.soap.base.version2.serialize.SResult2)baseManager.getUriEncoding(extendsProcessContext(context), progressMonitor, prjInfo);
    }
    
    /**
     * Here serverUrl comes before the asset array, while publish takes the assets first; each
     * forwarding call keeps its own method's order.
     */
    public com.adobe.versioncue.soap.base.version2.serialize.SResult2 preFlightPublish(final com.adobe.versioncue.core.IProcessContext context, final org.eclipse.core.runtime.IProgressMonitor progressMonitor, final com.adobe.versioncue.soap.project.version2.serialize.SProject2 prjInfo, final java.lang.String serverUrl, final com.adobe.versioncue.soap.asset.version2.serialize.SAsset2[] asset) {
        
        com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase baseManager;
    
        baseManager = getBaseManager();
        
        assert baseManager != null : "baseManager != null";
        
        return (com.adobe.versioncue.soap.base.version2.serialize.SResult2)baseManager.preFlightPublish(extendsProcessContext(context), progressMonitor, prjInfo, serverUrl, asset);
    }
    
    /**
     * The server URL, credentials and Binary index are passed unchanged to the base manager after
     * the context is extended, as in every operation.
     */
    public com.adobe.versioncue.soap.base.version2.serialize.SResult2 publish(final com.adobe.versioncue.core.IProcessContext context, final org.eclipse.core.runtime.IProgressMonitor progressMonitor, final com.adobe.versioncue.soap.project.version2.serialize.SProject2 prjInfo, final com.adobe.versioncue.soap.asset.version2.serialize.SAsset2[] asset, final java.lang.String serverUrl, final java.lang.String userName, final java.lang.String password, final com.adobe.versioncue.soapdime.defaultserializer.Binary index) {
        
        com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase baseManager;
    
        baseManager = getBaseManager();
        
        assert baseManager != null : "baseManager != null";
        
        return (com.adobe.versioncue.soap.base.version2.serialize.SResult2)baseManager.publish(extendsProcessContext(context), progressMonitor, prjInfo, asset, serverUrl, userName, password, index);
    }
    
    /**
     * Creates the site folder for prjInfo through the base manager and needs no other input.
     */
    public com.adobe.versioncue.soap.base.version2.serialize.SResult2 createSiteFolder(final com.adobe.versioncue.core.IProcessContext context, final org.eclipse.core.runtime.IProgressMonitor progressMonitor, final com.adobe.versioncue.soap.project.version2.serialize.SProject2 prjInfo) {
        
        com.adobe.versioncue.soap.golive.manager.GoLiveManagerBase baseManager;
    
        baseManager = getBaseManager();
        
        assert baseManager != null : "baseManager != null";
        
        return (com.adobe.versioncue.soap.base.version2.serialize.SResult2)baseManager.createSiteFolder(extendsProcessContext(context), progressMonitor, prjInfo);
    }
    
    /**
     * This is the preferred way to access the GoLiveManager2.
     *
     * It is a singleton factory for the GoLiveManager2.
     */
    public static final class GoLiveManager2Factory {

        /**
         * The single-and-only instance of this class.
         */
        private static GoLiveManager2 instance;

        /**
         * This private constructor permits the definition of a factory
         * method for the manager.
         */
        private GoLiveManager2Factory() {
        }

        /**
         * This method obtains the instance of the manager.
         *
         * @return The instance of the GoLiveManager2
         */
        public static GoLiveManager2 getInstance() {
            // The first getInstance call builds the manager, and later calls return that same
            // object.
            if (instance == null) {
                instance = new GoLiveManager2();
            }
            return instance;
        }
    }
}
