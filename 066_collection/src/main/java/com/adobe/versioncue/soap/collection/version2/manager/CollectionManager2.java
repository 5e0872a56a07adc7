/*
 * Exposes collection create, delete, add-item and remove-item operations as version "2.0" SOAP
 * services described by CollectionManager2SOAPDescription.xml. Each operation obtains a
 * CollectionManagerBase from getBaseManager, passes the caller's process context through the
 * inherited extendsProcessContext, and returns the base manager's SResult2 unchanged. Instances
 * are created only through CollectionManager2Factory, because the constructor is private.
 */
package com.adobe.versioncue.soap.collection.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.collection.manager.CollectionManagerBase;
import com.adobe.versioncue.soap.collection.version2.serialize.SCollection2;
import com.adobe.versioncue.soap.collection.version2.serialize.SModifiableCollection2;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class is the concrete implementation of the collection manipulation SOAP
 * services (version 2.0).
 */
public class CollectionManager2 extends AbstractSoapManager2 {

	static Class collectionManager2Class;

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager2#getDescription()
	 */
    public String getDescription() {
        return "CollectionManager2SOAPDescription.xml"; //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager2#getBaseManager()
     */
    protected CollectionManagerBase getBaseManager() {
        // A new CollectionManagerBase is built on every call, so the service methods share no
        // base-manager state between requests.
        CollectionManagerBase manager;
        manager = new CollectionManagerBase();
        return manager;
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.soap.base.manager.AbstractSoapManager2#getVersion()
     */
    protected String getVersion() {
        return "2.0"; //$NON-NLS-1$
    }

    /**
     * Holds the single CollectionManager2. As a nested class it may call the outer class's private
     * constructor.
     */
    public static final class CollectionManager2Factory {
        private static CollectionManager2 instance;

        private CollectionManager2Factory() {
            super();
        }

        public static CollectionManager2 getInstance() {

            // The first call builds the instance, and every later call returns that same object.
            if (instance == null) {

                instance = new CollectionManager2();
            }
            return instance;
        }
    }

    private CollectionManager2() {
        super();
    }

    public SResult2 createCollection(IProcessContext pc, IProgressMonitor monitor,
                                     String name, SAsset2[] assets){

        // All four service methods follow the same steps: fetch a base manager, check it with an
        // assertion that runs only when JVM assertions are enabled, extend the context, and
        // delegate.
        CollectionManagerBase baseManager = getBaseManager();
        assert baseManager != null: "baseManager != null"; //$NON-NLS-1$

        return baseManager.createCollection(extendsProcessContext(pc), monitor, name,  assets);

    }

    public SResult2 deleteCollection(IProcessContext pc, IProgressMonitor monitor,
                                     SCollection2 collection) {

        CollectionManagerBase baseManager = getBaseManager();
        assert baseManager != null: "baseManager != null"; //$NON-NLS-1$

        return baseManager.deleteCollection(extendsProcessContext(pc), monitor, collection);
    }

    public SResult2 addCollectionItems(IProcessContext pc, IProgressMonitor monitor,
            SModifiableCollection2 collection, SAsset2[] assets) {

        CollectionManagerBase baseManager = getBaseManager();
        assert baseManager != null: "baseManager != null"; //$NON-NLS-1$

        return baseManager.addCollectionItems(extendsProcessContext(pc), monitor, collection, assets);
    }

    public SResult2 removeCollectionItems(IProcessContext pc, IProgressMonitor monitor,
            SModifiableCollection2 collection, SAsset2[] assets) {

        CollectionManagerBase baseManager = getBaseManager();
        assert baseManager != null: "baseManager != null"; //$NON-NLS-1$

        return baseManager.removeCollectionItems(extendsProcessContext(pc), monitor, collection, assets);
    }

    /**
     * Loads a class by name; a missing class is rethrown as a NoClassDefFoundError.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // raise always throws. Here it throws a NoClassDefFoundError whose cause is the
            // original ClassNotFoundException.
            raise(new NoClassDefFoundError().initCause(e));
        }
        // This line is never reached at runtime, because raise always throws. The compiler cannot
        // see that, so this throw meets the method's return requirement.
        throw new RuntimeException("Should never get here"); //$NON-NLS-1$
    }

    /**
     * The cast to T is erased, so t is thrown as it is. Callers infer T as an unchecked type and
     * need not declare the checked exception that t may actually be.
     */
    private static <T extends Throwable> RuntimeException raise(Throwable t) throws T{
        throw (T)t;
    }

}
