package com.adobe.versioncue.soap.metadata.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.metadata.manager.MetadataManagerBase;
import com.adobe.versioncue.soap.project.version2.serialize.SProject2;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Version "2.0" counterpart of MetadataManager. It works on SAsset2 and SProject2 and returns
 * SResult2. Each operation hands the call to a new MetadataManagerBase and passes the context
 * through extendsProcessContext first.
 */
public class MetadataManager2 extends AbstractSoapManager2 {

    static Class metadataManager2Class;

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.base.manager.ISoapManager#getDescription()
      */
    public String getDescription() {
        return "MetadataManager2SOAPDescription.xml";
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
        return "2.0";
    }

    /**
     * Private, so instances come only from MetadataManager2Factory.
     */
    private MetadataManager2() {
    }

    /** Factory to lazy-initialize the ISoapManager instance of this module. */
    public static final class MetadataManager2Factory {

        private static MetadataManager2 instance;

        private MetadataManager2Factory() {
        }

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        public static MetadataManager2 getInstance() {
            if (instance == null) {
                instance = new MetadataManager2();
            }
            return instance;
        }
    }

    /**
     * Returns the metadata defined as XMP for an asset.
     *
     * @param context the execution context to run in
     * @param pm the progress monitor
     * @param sAsset1 asset
     * @param revNo revision number whose XMP metadata is requested
     * @return XMP metadata result computed by the base manager
     */
    public SResult2 getXMPMetadata(IProcessContext context, IProgressMonitor pm, SAsset2 sAsset1, int revNo) {
        MetadataManagerBase baseManager = getBaseManager();
        assert (baseManager != null) : "baseManager != null";
        // Asks for the XMP of one revision, revNo, of a single asset. A base result of another
        // type than SResult2 throws ClassCastException.
        return (SResult2) baseManager.getXMPMetadata(extendsProcessContext(context), pm, sAsset1, revNo);
    }

    /**
     * Sets metadata defined as XMP on the asset.
     *
     * @param context the execution context to run in
     * @param pm the progress monitor
     * @param sAsset1 asset
     * @param binary XMP Metadata
     * @return result computed by the base manager
     */
    public SResult2 setXMPMetadata(IProcessContext context, IProgressMonitor pm, SAsset2 sAsset1, Binary binary) {
        MetadataManagerBase baseManager = getBaseManager();
        assert (baseManager != null) : "baseManager != null";
        // Overload without category and option. The base manager receives only the asset and the
        // binary XMP.
        return (SResult2) baseManager.setXMPMetadata(extendsProcessContext(context), pm, sAsset1, binary);
    }

    /**
     * Sets metadata defined as XMP on the asset.
     * @param context the execution context to run in
     * @param pm the progress monitor
     * @param sAsset1 asset
     * @param binary XMP Metadata
     * @param category save category
     * @param option save option
     * @return result computed by the base manager
     */
    public SResult2 setXMPMetadata(IProcessContext context, IProgressMonitor pm, SAsset2 sAsset1, Binary binary,
                                   String category, String option) {

        MetadataManagerBase baseManager = getBaseManager();
        assert (baseManager != null) : "baseManager != null";
        // Category and option are passed to the base manager unchanged; nothing here checks their
        // values.
        return (SResult2) baseManager.setXMPMetadata(extendsProcessContext(context), pm, sAsset1, binary, category,
                option);
    }

    /**
     * Runs a fulltext query on the metadata of the given project and assets.
     *
     * @param context the execution context to run in
     * @param pm the progress monitor
     * @param sProject2 project for which to search for metadata
     * @param sAssets2 assets for which to search for metadata
     * @param searchS search expression
     * @param filter key names where to search
     * @return result of the fulltext query on the metadata of the given project and assets
     */
    public SResult2 queryFulltext(IProcessContext context, IProgressMonitor pm, SProject2 sProject2, SAsset2[] sAssets2,
                                  String searchS, String[] filter) {

        MetadataManagerBase baseManager = getBaseManager();
        assert (baseManager != null) : "baseManager != null";
        // Results of both manager versions come from the same base call; only the version 2 result
        // is cast to SResult2.
        SResult2 result2 =
                (SResult2) baseManager.queryFulltext(extendsProcessContext(context), pm, sProject2, sAssets2, searchS,
                        filter);
        return result2;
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
