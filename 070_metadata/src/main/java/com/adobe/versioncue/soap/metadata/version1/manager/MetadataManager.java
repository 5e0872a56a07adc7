package com.adobe.versioncue.soap.metadata.version1.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.version1.serialize.SAsset;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;
import com.adobe.versioncue.soap.metadata.manager.MetadataManagerBase;
import com.adobe.versioncue.soap.project.version1.serialize.SProject;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * SOAP manager for protocol version "1.0". Each operation hands the call to a new
 * MetadataManagerBase, passing the context through extendsProcessContext first.
 */
public class MetadataManager extends AbstractSoapManager {

    static Class metadataManagerClass;

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.base.manager.ISoapManager#getDescription()
      */
    public String getDescription() {
        return "MetadataManagerSOAPDescription.xml";
    }

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager#getBaseManager()
      */
    protected MetadataManagerBase getBaseManager() {
        // Builds a new base manager on every call, so no base-manager state carries over between
        // requests.
        return new MetadataManagerBase();
    }

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager#getVersion()
      */
    protected String getVersion() {
        return "1.0";
    }

    /**
     * Private, so instances come only from MetadataManagerFactory.
     */
    private MetadataManager() {
    }

    /** Factory to lazy-initialize the ISoapManager instance of this module. */
    public static final class MetadataManagerFactory {

        private static MetadataManager instance;

        private MetadataManagerFactory() {
        }

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        public static MetadataManager getInstance() {
            if (instance == null) {
                instance = new MetadataManager();
            }
            return instance;
        }
    }

    /**
     * Returns the metadata defined as XMP for each of the given assets.
     *
     * @param context Holds information about the requested operation context
     * @param pm the progress monitor
     * @param assets array of SAsset objects
     * @return SResult computed by the base manager for the given assets
     */
    public SResult getXMPMetadata(IProcessContext context, IProgressMonitor pm, SAsset[] assets) {

        MetadataManagerBase baseManager = getBaseManager();
        assert (baseManager != null) : "baseManager != null";
        // The base manager gets the extended context, not the context as passed in; assets go
        // through unchanged.
        return baseManager.getXMPMetadata(extendsProcessContext(context), pm, assets);
    }

    /**
     * Runs a fulltext query on the metadata of the given project and assets.
     * @param context the execution context to run in
     * @param pm the progress monitor
     * @param project SProject for which to search for metadata
     * @param assets SAsset[] assets for which to search for metadata
     * @param searchS search expression
     * @param filter String[] key names where to search
     * @return result of the fulltext query on the metadata of the given project and assets
     */
    public SResult queryFulltext(IProcessContext context, IProgressMonitor pm, SProject project, SAsset[] assets,
                                 String searchS, String[] filter) {

        MetadataManagerBase baseManager = getBaseManager();
        assert (baseManager != null) : "baseManager != null";
        // The base result is cast to SResult; any other result type throws ClassCastException
        // here.
        return (SResult) baseManager.queryFulltext(extendsProcessContext(context), pm, project, assets, searchS,
                filter);
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, keeping the
     * ClassNotFoundException as its cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
