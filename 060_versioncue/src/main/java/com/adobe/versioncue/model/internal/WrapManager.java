package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHLink;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.asset.Project;
import com.adobe.versioncue.model.internal.asset.SiteRootContainer;
import com.adobe.versioncue.model.internal.asset.WebSite;
import com.adobe.versioncue.model.internal.asset.collections.AlternateCollection;
import com.adobe.versioncue.model.internal.asset.collections.CollectionRootContainer;
import com.adobe.versioncue.model.internal.asset.collections.ModifiableCollection;
import com.adobe.versioncue.model.internal.asset.colors.Color;
import com.adobe.versioncue.model.internal.asset.colors.ColorContainer;
import com.adobe.versioncue.model.internal.asset.colors.ColorItemRef;
import com.adobe.versioncue.model.internal.asset.colors.ColorRootContainer;
import com.adobe.versioncue.model.internal.asset.colors.MasterColorRootContainer;
import com.adobe.versioncue.model.internal.asset.externals.External;
import com.adobe.versioncue.model.internal.asset.externals.ExternalContainer;
import com.adobe.versioncue.model.internal.asset.externals.ExternalItemRef;
import com.adobe.versioncue.model.internal.asset.externals.ExternalRootContainer;
import com.adobe.versioncue.model.internal.asset.externals.MasterExternalRootContainer;
import com.adobe.versioncue.model.internal.asset.files.File;
import com.adobe.versioncue.model.internal.asset.files.FileContainer;
import com.adobe.versioncue.model.internal.asset.files.FileItemPhantom;
import com.adobe.versioncue.model.internal.asset.files.FileItemRef;
import com.adobe.versioncue.model.internal.asset.files.FileRootContainer;
import com.adobe.versioncue.model.internal.asset.fonts.Font;
import com.adobe.versioncue.model.internal.asset.fonts.FontContainer;
import com.adobe.versioncue.model.internal.asset.fonts.FontItemRef;
import com.adobe.versioncue.model.internal.asset.fonts.FontRootContainer;
import com.adobe.versioncue.model.internal.asset.fonts.MasterFontRootContainer;
import com.adobe.versioncue.model.internal.asset.generic.GenericContainer;
import com.adobe.versioncue.model.internal.asset.generic.GenericRef;
import com.adobe.versioncue.model.internal.asset.generic.GenericRootContainer;
import com.adobe.versioncue.model.internal.link.LogicalLink;
import com.adobe.versioncue.model.internal.link.URILink;
import com.adobe.versioncue.model.internal.processqueue.PQEntry;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.LRUMap;

/**
 * WrapManager is a class that manages a set of wrappers in memory.
 * 
 * A wrapper of class Foo is associated with a pdo of type BHFoo. There can be a single instance of a particular wrapper
 * for a given pdo. This class manages the creation of wrappers for their associated pdo. It should be the only mechanism
 * through which wrappers are created.
 * 
 * This class uses a cache in order to quickly deliver wrappers when clients request them, and so the manager is also
 * responsible for cleaning the cache.
 * 
 * This class can be run in transactional mode or shared mode. Shared mode is the default. In shared mode all cached
 * objects are shared amoung all threads, in transactional mode, each thread has a separate cache for objects. <br/>
 * <br/>
 * 
 * Beginning and ending a transaction for a thread is the responsibility of the client.
 * 
 * @see #beginTransaction()
 * @see #endTransaction()
 */
public class WrapManager
{
    /**
     * The singleton instance of this class
     */
    private static WrapManager instance = new WrapManager();

    /**
     * Provides an abstraction for concrete classes to create a concrete instance of the ModelObject
     */
    static class Creator
    {
        /** A native reflection object that holds a constructor to call */
        private Constructor constructor = null;

        public Creator()
        {
            // used by subclasses that create wrappers without a reflective constructor
        }

        public Creator(Class theClass)
        {
            assert theClass != null : "theClass != null";
            try
            {
                // pdoClass is resolved on first use and then reused. The target class needs a
                // public constructor whose single parameter is exactly PDO, because getConstructor
                // matches neither subtypes nor non-public constructors.
                constructor = theClass.getConstructor(pdoClass == null ? pdoClass = classForName("com.persistence.ddc.pdo.PDO")
                        : pdoClass);
            }
            catch (SecurityException e)
            {
                // On failure the error is only logged and constructor stays null. createWrapper on
                // this creator then throws instead of returning a wrapper.
                ILog log = Model.getInstance().getLog();
                log.error(this, "WrapManager.Creator.Creator() failed.", e);
            }
            catch (NoSuchMethodException e)
            {
                ILog log = Model.getInstance().getLog();
                log.error(this, "WrapManager.Creator.Creator() failed.", e);
            }
        }

        /**
         * Create a wrapper that corresponds to the pdo
         * 
         * @return an IModeObject
         * @throws InvocationTargetException
         */
        public IModelObject createWrapper(PDO pdo) throws InvocationTargetException
        {
            // Set only by the Class constructor. The no-argument constructor leaves it null, so
            // subclasses built that way must override this method.
            assert constructor != null : "constructor != null";
            try
            {
                // Exceptions thrown by the wrapper's own constructor come out of newInstance
                // already as InvocationTargetException. The catches below map the other reflection
                // failures to that same type, so callers deal with a single checked exception.
                return (IModelObject) constructor.newInstance(new Object[]
                    { pdo });
            }
            catch (IllegalArgumentException e)
            {
                throw new InvocationTargetException(e);
            }
            catch (InstantiationException e)
            {
                throw new InvocationTargetException(e);
            }
            catch (IllegalAccessException e)
            {
                throw new InvocationTargetException(e);
            }
        }
    }

    /**
     * Provides an abstraction for concrete classes of type IAsset to create a concrete instance of the IAsset.
     */
    static class AssetCreator extends Creator
    {
        public IModelObject createWrapper(PDO pdo) throws InvocationTargetException
        {
            // This creator is built with the no-argument constructor, so it has no reflective
            // constructor. It overrides createWrapper and picks the wrapper class from the asset's
            // subtype instead.
            assert pdo instanceof BHAsset : "pdo instanceof BHAsset";
            BHAsset asset = (BHAsset) pdo;
            IAsset result = null;

            switch (asset.getType())
            {
                case 3:
                {
                    result = new Project(pdo);
                    break;
                }

                case 4:
                {
                    result = new FileRootContainer(pdo);
                    break;
                }

                case 6:
                {
                    result = new File(pdo);
                    break;
                }

                case 7:
                {
                    result = new FileContainer(pdo);
                    break;
                }

                case 9:
                {
                    result = new FileItemRef(pdo);
                    break;
                }

                case 10:
                {
                    result = new FileItemPhantom(pdo);
                    break;
                }

                case 11:
                {
                    result = new WebSite(pdo);
                    break;
                }

                case 12:
                {
                    result = new SiteRootContainer(pdo);
                    break;
                }

                case 1101:
                {
                    result = new ColorContainer(pdo);
                    break;
                }

                case 1102:
                {
                    result = new ColorItemRef(pdo);
                    break;
                }

                case 1103:
                {
                    result = new Color(pdo);
                    break;
                }

                case 1104:
                {
                    result = new ColorRootContainer(pdo);
                    break;
                }

                case 1105:
                {
                    result = new MasterColorRootContainer(pdo);
                    break;
                }

                case 1201:
                {
                    result = new ExternalContainer(pdo);
                    break;
                }

                case 1202:
                {
                    result = new ExternalItemRef(pdo);
                    break;
                }

                case 1203:
                {
                    result = new External(pdo);
                    break;
                }

                case 1204:
                {
                    result = new ExternalRootContainer(pdo);
                    break;
                }

                case 1205:
                {
                    result = new MasterExternalRootContainer(pdo);
                    break;
                }

                case 1301:
                {
                    result = new FontContainer(pdo);
                    break;
                }

                case 1302:
                {
                    result = new FontItemRef(pdo);
                    break;
                }

                case 1303:
                {
                    result = new Font(pdo);
                    break;
                }

                case 1304:
                {
                    result = new FontRootContainer(pdo);
                    break;
                }

                case 1305:
                {
                    result = new MasterFontRootContainer(pdo);
                    break;
                }

                case 1401:
                {
                    result = new GenericContainer(pdo);
                    break;
                }

                case 1402:
                {
                    result = new GenericRef(pdo);
                    break;
                }

                case 1403:
                {
                    result = new GenericRootContainer(pdo);
                    break;
                }

                case 1503:
                {
                    result = new ModifiableCollection(pdo);
                    break;
                }

                case 1504:
                {
                    result = new CollectionRootContainer(pdo);
                    break;
                }

                case 1505:
                {
                    result = new AlternateCollection(pdo);
                    break;
                }

                default:
                {
                    // An unknown asset subtype throws instead of returning null. The exception is
                    // not caught by the private createWrapper, so it propagates out of wrapObject.
                    throw new IllegalStateException("Unabled to wrap pdo of type " + pdo.getClass().getName()
                            + " subtype " + asset.getType());
                }
            }

            try
            {
                // Only real containers, meaning ones that are neither phantoms nor references,
                // have their pdo pinned. Leaves, phantoms and references keep their existing
                // clearing policy.
                if (result.isContainer() && !result.isPhantom() && !result.isReference())
                {
                    alwaysCachePDO(pdo);
                }
            }
            catch (ModelException e)
            {
                // If the container checks throw, the new wrapper is dropped and null is returned.
                // wrapObject then caches nothing and hands null to its caller.
                ILog log = Model.getInstance().getLog();
                log.debug(this, "Exception in AssetCreator.createWrapper", e);

                // return immediately in order to avoid putting result into map
                return null;
            }

            return result;
        }
    }

    /**
     * A map of class to creator. The creator is responsible for creating a wrapper associated to the specified class.
     */
    private final Map creationMap;

    /**
     * Keeps track of the set of classes that we don't want to cache.
     * 
     * @see #wrapObject(PDO)
     */
    private final Set dontCachSet;

    /**
     * A cache of wrappers for sharing amoung threads. The keys of the map are CacheKey objects, the values are
     * IModelObjects.
     * 
     * @see #createWrapper(PDO)
     */
    private final Map sharedWrapperMap = new LRUMap(1000);

    /** The hashtable associated with the current thread. */
    private final ThreadLocal tls = new ThreadLocal();

    /** The number of cache hits */
    private int cacheHits;

    /** The number of cache misses */
    private int cacheMisses;

    /** The number of calls to dumpStatistics */
    private int dumpStatisticsCalls;

    /** Set if this is a debug bld */
    private static final boolean DEBUG = false;

    static Class bhAssetLeafImplClass;

    static Class bhProjectImplClass;

    static Class bhAssetVersionImplClass;

    static Class assetVersionClass;

    static Class bhChangelistImplClass;

    static Class changelistClass;

    static Class bhRoleImplClass;

    static Class roleClass;

    static Class bhGroupImplClass;

    static Class groupClass;

    static Class bhUserImplClass;

    static Class userClass;

    static Class bhProjectUserRoleImplClass;

    static Class projectUserRoleClass;

    static Class bhServerGlobalsImplClass;

    static Class serverGlobalsClass;

    static Class bhAssetPropertyImplClass;

    static Class assetPropertyClass;

    static Class bhPQPropertyImplClass;

    static Class pqPropertyClass;

    static Class bhAssetVersionPropertyImplClass;

    static Class assetVersionPropertyClass;

    static Class bhPQEntryImplClass;

    static Class pqEntryClass;

    static Class bhLockImplClass;

    static Class lockClass;

    static Class bhBackupImplClass;

    static Class backupClass;

    static Class bhSettingsImplClass;

    static Class settingsClass;

    static Class bhSettingsSectionImplClass;

    static Class settingsSectionClass;

    static Class bhFileTransferExecutionImplClass;

    static Class fileTransferExecutionClass;

    static Class bhBackupExecutionImplClass;

    static Class backupExecutionClass;

    static Class bhProcessLogImplClass;

    static Class processLogClass;

    static Class bhFileTransferLogImplClass;

    static Class fileTransferLogClass;

    static Class bhPublishLogImplClass;

    static Class publishLogClass;

    static Class bhBackupLogImplClass;

    static Class backupLogClass;

    static Class bhXMPMetadataImplClass;

    static Class xmpMetadataClass;

    static Class bhXMPPropertyImplClass;

    static Class xmpSearchPropertyClass;

    static Class bhPublishServerImplClass;

    static Class publishServerClass;

    static Class bhPublishStateItemImplClass;

    static Class publishStateItemClass;

    static Class bhPublishExecutionImplClass;

    static Class publishExecutionClass;

    static Class bhProjectToPublishServerImplClass;

    static Class projectToPublishServerClass;

    static Class bhLabelImplClass;

    static Class labelClass;

    static Class bhReviewImplClass;

    static Class reviewClass;

    static Class bhReviewCommentImplClass;

    static Class reviewCommentClass;

    static Class bhMessageImplClass;

    static Class messageClass;

    static Class bhThumbnailImplClass;

    static Class thumbnailClass;

    static Class pdoClass;

    /**
     * A cache key for use with the cache in this class.
     * 
     * @see WrapManager#sharedWrapperMap
     */
    private static class CacheKey
    {
        /** The class of the pdo for which this key is being generated. */
        private final Class clazz;

        /** The handle of the native object for which this key is being generated. */
        private final long nativeHandle;

        /**
         * Create an instance of this key for a given pdo
         */
        public CacheKey(PDO pdo)
        {
            // The key is the pdo's runtime class plus its native handle, not the PDO object
            // itself. Two PDO instances over the same native object therefore share one cached
            // wrapper. The pdo must be a PDOImpl, or the cast throws.
            clazz = pdo.getClass();
            NativePObject pobj = ((PDOImpl) pdo).getPObject();
            nativeHandle = pobj.getNativePtr();
        }

        public int hashCode()
        {
            // Folds the 64-bit native handle into 32 bits. For example, handle 0x0000000500000003
            // gives 5 ^ 3 = 6. The class is left out of the hash but checked in equals, so keys
            // for different pdo classes that share a handle collide in a bucket but remain
            // distinct entries.
            return (int) (nativeHandle ^ (nativeHandle >>> 32));
        }

        public boolean equals(Object other)
        {
            if (other == this)
            {
                return true;
            }

            if (!(other instanceof CacheKey))
            {
                return false;
            }

            CacheKey otherKey = (CacheKey) other;
            return clazz.equals(otherKey.clazz) && nativeHandle == otherKey.nativeHandle;
        }
    }

    /**
     * Creates the manager and its creation map
     */
    WrapManager()
    {
        creationMap = initializeCreationMap();
        dontCachSet = new HashSet();
    }

    /**
     * Call this method to get the singleton instance
     */
    public static WrapManager getInstance()
    {
        return instance;
    }

    /**
     * Replaces the singleton instance
     */
    static void setInstance(WrapManager newWrapManager)
    {
        // Package-private so that code in this package can install a different manager. Later
        // getInstance calls return the new one.
        instance = newWrapManager;
    }

    /**
     * Begins a new transaction. All further calls to wrapObjects during this transaction will wrap the pdo in
     * transactional wrappers.
     * 
     * After this method is called, the wrapManager will be in transaction mode.
     */
    public void beginTransaction()
    {
        // Calling this again before endTransaction replaces the thread map. Wrappers in the
        // replaced map are never set back to non-modifiable.
        tls.set(new Hashtable());
    }

    /**
     * Ends a transaction. After this method is called wrappers will be shared amoung threads.
     * 
     * Any modifiable objects that are in the transactional wrapper map will be set to be non-modifiable.
     */
    public void endTransaction()
    {
        // Calling this outside a transaction only clears the thread slot.
        Map map = (Map) tls.get();
        if (map != null)
        {
            Iterator it = map.values().iterator();
            while (it.hasNext())
            {
                IModelObject modelObject = (IModelObject) it.next();
                modelObject.setModifiable(false);
            }
        }

        // Wrappers created during the transaction are not copied into the shared cache. The first
        // wrapObject afterwards creates new wrappers for those pdos.
        tls.set(null);
    }

    /**
     * Ensures that the wrapper that corresponds to the specifed PDO is invalidated. After calling this method, the next
     * call to wrapObject(PDO) will create a new ModelObject.
     * 
     * @param pdo the PDO whose wrapper will be invalidated
     */
    public void invalidateWrapper(PDO pdo)
    {
        // This removes from the current map only, which is the thread map inside a transaction. No
        // hook is called and the pdo itself is left valid.
        if (pdo == null)
            return;
        Object key = getKey(pdo);
        Map map = getWrapperMap();

        synchronized (map)
        {
            map.remove(key);
        }
    }

    /**
     * Return an IModelObject, given an associated PDO.
     * 
     * Details - this method is the only way to get an IModelObject from a PDO. If the wrapper already exists from the
     * maps, then it will be returned, and the position of the wrapper in the cache will be updated. If it does not
     * exist, then it will create a new wrapper and return it.
     * 
     * @param pdo A wrapper for pdo param will be returned
     * @return A ModelObject for the pdo parameter.
     */
    public IModelObject wrapObject(PDO pdo)
    {
        if (pdo == null)
            return null;
        // Classes in dontCachSet bypass both the shared cache and the thread map. Each call for
        // them returns a freshly created wrapper.
        if (dontCachSet.contains(pdo.getClass()))
            return createWrapper(pdo);
        IModelObject result = null;
        Map map = getWrapperMap();
        Object key = getKey(pdo);
        // All access to the shared LRUMap goes through its own monitor, because several threads
        // use it. A thread map belongs to one thread, so locking it only ever involves that
        // thread. Under this lock a hit also moves the entry to the most-recently-used end.
        synchronized (map)
        {
            result = (IModelObject) map.get(key);
            if (result != null)
            {
                cacheHits++;
            }
            else
            {
                result = createWrapper(pdo);
                // A null from createWrapper is not cached. It is still counted as a miss, so the
                // next call for the same pdo tries to create the wrapper again.
                if (result != null)
                {
                    map.put(key, result);

                    // Only wrappers placed in a thread map are made modifiable. endTransaction
                    // turns them back off, while wrappers in the shared cache are left unchanged.
                    if (map != sharedWrapperMap)
                    {
                        // ensure object is modifiable since we are transactional
                        result.setModifiable(true);
                    }
                }

                cacheMisses++;
            }
        }

        dumpStatistics();
        return result;
    }

    /**
     * This is a convenience method. It will convert all objects in the collection using
     * 
     * @see #wrapObject(PDO)
     */
    public Collection wrapCollection(Collection pdoColl)
    {
        if (pdoColl == null)
            return null;

        // The result has the same size and order as the input. A null element, or one that cannot
        // be wrapped, shows up as a null entry.
        ArrayList result = new ArrayList(pdoColl.size());
        Iterator it = pdoColl.iterator();
        while (it.hasNext())
        {
            PDO pdo = (PDO) it.next();
            IModelObject wrapee = wrapObject(pdo);
            result.add(wrapee);
        }
        return result;
    }

    /**
     * Returns the PDO associated with the wrapper. IModelObjects that are wrapping the PDO will be unable to interact
     * with the pdo if it has been invalidated. Do not call methods on such a wrapper.
     * 
     * @param modelObject A model object
     * @return the PDO that is being wrapped by modelObject
     */
    public PDO unwrapObject(IModelObject modelObject)
    {
        if (modelObject == null)
        {
            return null;
        }

        // The cast requires the ModelObject implementation. Any other IModelObject throws
        // ClassCastException.
        return ((ModelObject) modelObject)._getPDO();
    }

    /**
     * This is a helper method. It will convert all objects in the collection using
     * 
     * @see #unwrapObject(IModelObject)
     */
    public Collection unwrapCollection(Collection collection)
    {
        if (collection == null)
            return null;
        // The result keeps the order of the input, and null elements map to null entries.
        ArrayList result = new ArrayList(collection.size());
        Iterator it = collection.iterator();
        while (it.hasNext())
        {
            IModelObject modelObject = (IModelObject) it.next();
            result.add(unwrapObject(modelObject));
        }
        return result;
    }

    /**
     * Clear the contents of the shared cache. The shared cache is accessed when not within transactions.
     */
    public void flushSharedWrappers()
    {
        // Thread maps of open transactions are not flushed.
        synchronized (sharedWrapperMap)
        {
            sharedWrapperMap.clear();
        }
    }

    /**
     * Return a Key for this object, given a PDO.
     */
    public Object getKey(PDO pdo)
    {
        // A new key is built on every call. Lookups work because CacheKey compares by class and
        // native handle, not by identity.
        return new CacheKey(pdo);
    }

    /**
     * Invalidate all wrappers contained within the invaliationMap.
     * 
     * @param invalidationMap A map, where keys are cache keys and the values are change types.
     */
    public void invalidateObjectsFromMap(Map invalidationMap) throws ModelException
    {
        // The thread's transactional map is detached for the whole loop, so any wrapObject call
        // made from an onInvalidate hook during it reads and fills the shared cache instead. The
        // thread map is still reachable through threadMap and is put back at 809. Because this
        // runs while holding the sharedWrapperMap lock, the private invalidateSharedWrapper
        // overload can use that map without locking it itself.
        synchronized (sharedWrapperMap)
        {
            Map threadMap = (Map) tls.get();
            tls.set(null);
            try
            {
            Set entries = invalidationMap.entrySet();
            Iterator it = entries.iterator();
            while (it.hasNext())
            {
                Map.Entry entry = (Map.Entry) it.next();
                // Every value must be an Integer, otherwise a ClassCastException stops the loop
                // partway through.
                int changeType = ((Integer) entry.getValue()).intValue();

                // A false result covers both cases: the key was absent from the shared cache, or
                // the wrapper was removed without a hook being called. In either case the thread
                // map gets a chance to handle the key.
                boolean invalidated = invalidateSharedWrapper(entry.getKey(), changeType);
                if (!invalidated && threadMap != null)
                {
                    // maybe it is in the thread map
                    IModelObject pdo = (IModelObject) threadMap.get(entry.getKey());

                    // only PQEntry wrappers in the thread map are notified
                    if (pdo instanceof PQEntry)
                    {
                        PQEntry pqe = (PQEntry) pdo;
                        pqe.onInvalidate(changeType);
                    }
                }
            }
            }
            finally
            {
                tls.set(threadMap);
            }
        }
    }

    /**
     * Returns the wrapper managed here for the pdo behind the given model object.
     */
    public IModelObject normalizeObject(IModelObject modelObject)
    {
        // A null argument returns null. The result can be a different instance from the argument,
        // for example after eviction from the 1000-entry cache or outside the transaction that
        // produced it.
        PDO pdo = unwrapObject(modelObject);
        return wrapObject(pdo);
    }

    /**
     * This is a helper method. It will invalidate the wrapper associated with the pdo, if a shared wrapper exists.
     * Hooks are called for change type 3.
     * 
     * @param pdo The PDO whose wrapper will be invalidated
     * @param changeType The type of change that prompted the invalidation
     * @throws ModelException
     */
    void invalidateSharedWrapper(PDO pdo, int changeType) throws ModelException
    {
        if (pdo == null)
            return;
        // getKey runs inside the try, so the finally block invalidates the pdo for change types 0
        // and 2 even if building the key fails.
        try
        {
            Object key = getKey(pdo);

            IModelObject object;
            synchronized (sharedWrapperMap)
            {
                // Only the shared cache is cleared. A wrapper for this pdo held in a thread map
                // stays there.
                object = (IModelObject) sharedWrapperMap.remove(key);
            }

            // now, if there was an object here, we need to call the correct
            // hooks
            if (changeType == 3 && object instanceof IPersistenceHook)
            {
                ((IPersistenceHook) object).onInvalidate(changeType);
            }
        }
        finally
        {
            // for change types 0 and 2 the pdo itself is invalidated as well
            if (changeType == 0 || changeType == 2)
            {
                pdo.invalidate();
            }
        }
    }

    /**
     * Create and return a map from classes to creators. Creators are responsible for creating wrapper objects based on
     * the classes.
     * 
     * @return A map that maps subclasses of IModelObject to their corresponding creators.
     */
    Map initializeCreationMap()
    {
        Core.milliTime();

        Map result = new HashMap();
        // Both asset pdo classes share AssetCreator, which chooses the wrapper from the asset
        // subtype. Every other entry pairs one pdo class with one wrapper class built reflectively
        // from a PDO argument.
        result.put(bhAssetLeafImplClass == null ? bhAssetLeafImplClass = classForName("com.adobe.versioncue.edgextend.BHAssetLeafImpl")
                : bhAssetLeafImplClass, new AssetCreator());
        result.put(bhProjectImplClass == null ? bhProjectImplClass = classForName("com.adobe.versioncue.edgextend.BHProjectImpl")
                : bhProjectImplClass, new AssetCreator());
        result.put(
                bhAssetVersionImplClass == null ? bhAssetVersionImplClass = classForName("com.adobe.versioncue.edgextend.BHAssetVersionImpl")
                        : bhAssetVersionImplClass,
                new Creator(assetVersionClass == null ? assetVersionClass = classForName("com.adobe.versioncue.model.internal.asset.AssetVersion")
                        : assetVersionClass));
        result.put(
                bhChangelistImplClass == null ? bhChangelistImplClass = classForName("com.adobe.versioncue.edgextend.BHChangelistImpl")
                        : bhChangelistImplClass,
                new Creator(changelistClass == null ? changelistClass = classForName("com.adobe.versioncue.model.internal.asset.Changelist")
                        : changelistClass));
        result.put(bhRoleImplClass == null ? bhRoleImplClass = classForName("com.adobe.versioncue.edgextend.BHRoleImpl")
                : bhRoleImplClass, new Creator(roleClass == null ? roleClass = classForName("com.adobe.versioncue.model.internal.accesscontrol.Role")
                : roleClass));
        result.put(
                bhGroupImplClass == null ? bhGroupImplClass = classForName("com.adobe.versioncue.edgextend.BHGroupImpl")
                        : bhGroupImplClass,
                new Creator(groupClass == null ? groupClass = classForName("com.adobe.versioncue.model.internal.accesscontrol.Group")
                        : groupClass));
        result.put(bhUserImplClass == null ? bhUserImplClass = classForName("com.adobe.versioncue.edgextend.BHUserImpl")
                : bhUserImplClass, new Creator(userClass == null ? userClass = classForName("com.adobe.versioncue.model.internal.accesscontrol.User")
                : userClass));
        result.put(
                bhProjectUserRoleImplClass == null ? bhProjectUserRoleImplClass = classForName("com.adobe.versioncue.edgextend.BHProjectUserRoleImpl")
                        : bhProjectUserRoleImplClass,
                new Creator(projectUserRoleClass == null ? projectUserRoleClass = classForName("com.adobe.versioncue.model.internal.accesscontrol.ProjectUserRole")
                        : projectUserRoleClass));
        result.put(
                bhServerGlobalsImplClass == null ? bhServerGlobalsImplClass = classForName("com.adobe.versioncue.edgextend.BHServerGlobalsImpl")
                        : bhServerGlobalsImplClass,
                new Creator(serverGlobalsClass == null ? serverGlobalsClass = classForName("com.adobe.versioncue.model.internal.server.ServerGlobals")
                        : serverGlobalsClass));
        result.put(
                bhAssetPropertyImplClass == null ? bhAssetPropertyImplClass = classForName("com.adobe.versioncue.edgextend.BHAssetPropertyImpl")
                        : bhAssetPropertyImplClass,
                new Creator(assetPropertyClass == null ? assetPropertyClass = classForName("com.adobe.versioncue.model.internal.asset.AssetProperty")
                        : assetPropertyClass));
        result.put(
                bhPQPropertyImplClass == null ? bhPQPropertyImplClass = classForName("com.adobe.versioncue.edgextend.BHPQPropertyImpl")
                        : bhPQPropertyImplClass,
                new Creator(pqPropertyClass == null ? pqPropertyClass = classForName("com.adobe.versioncue.model.internal.processqueue.PQProperty")
                        : pqPropertyClass));
        result.put(
                bhAssetVersionPropertyImplClass == null ? bhAssetVersionPropertyImplClass = classForName("com.adobe.versioncue.edgextend.BHAssetVersionPropertyImpl")
                        : bhAssetVersionPropertyImplClass,
                new Creator(assetVersionPropertyClass == null ? assetVersionPropertyClass = classForName("com.adobe.versioncue.model.internal.asset.AssetVersionProperty")
                        : assetVersionPropertyClass));
        result.put(bhPQEntryImplClass == null ? bhPQEntryImplClass = classForName("com.adobe.versioncue.edgextend.BHPQEntryImpl")
                : bhPQEntryImplClass, new Creator(pqEntryClass == null ? pqEntryClass = classForName("com.adobe.versioncue.model.internal.processqueue.PQEntry")
                : pqEntryClass));
        result.put(bhLockImplClass == null ? bhLockImplClass = classForName("com.adobe.versioncue.edgextend.BHLockImpl")
                : bhLockImplClass, new Creator(lockClass == null ? lockClass = classForName("com.adobe.versioncue.model.internal.lock.Lock")
                : lockClass));
        result.put(
                bhBackupImplClass == null ? bhBackupImplClass = classForName("com.adobe.versioncue.edgextend.BHBackupImpl")
                        : bhBackupImplClass,
                new Creator(backupClass == null ? backupClass = classForName("com.adobe.versioncue.model.internal.backup.Backup")
                        : backupClass));
        result.put(
                bhSettingsImplClass == null ? bhSettingsImplClass = classForName("com.adobe.versioncue.edgextend.BHSettingsImpl")
                        : bhSettingsImplClass,
                new Creator(settingsClass == null ? settingsClass = classForName("com.adobe.versioncue.model.internal.settings.Settings")
                        : settingsClass));
        result.put(
                bhSettingsSectionImplClass == null ? bhSettingsSectionImplClass = classForName("com.adobe.versioncue.edgextend.BHSettingsSectionImpl")
                        : bhSettingsSectionImplClass,
                new Creator(settingsSectionClass == null ? settingsSectionClass = classForName("com.adobe.versioncue.model.internal.settings.SettingsSection")
                        : settingsSectionClass));
        result.put(
                bhFileTransferExecutionImplClass == null ? bhFileTransferExecutionImplClass = classForName("com.adobe.versioncue.edgextend.BHFileTransferExecutionImpl")
                        : bhFileTransferExecutionImplClass,
                new Creator(fileTransferExecutionClass == null ? fileTransferExecutionClass = classForName("com.adobe.versioncue.model.internal.processing.FileTransferExecution")
                        : fileTransferExecutionClass));
        result.put(
                bhBackupExecutionImplClass == null ? bhBackupExecutionImplClass = classForName("com.adobe.versioncue.edgextend.BHBackupExecutionImpl")
                        : bhBackupExecutionImplClass,
                new Creator(backupExecutionClass == null ? backupExecutionClass = classForName("com.adobe.versioncue.model.internal.backup.BackupExecution")
                        : backupExecutionClass));
        result.put(
                bhProcessLogImplClass == null ? bhProcessLogImplClass = classForName("com.adobe.versioncue.edgextend.BHProcessLogImpl")
                        : bhProcessLogImplClass,
                new Creator(processLogClass == null ? processLogClass = classForName("com.adobe.versioncue.model.internal.processing.ProcessLog")
                        : processLogClass));
        result.put(
                bhFileTransferLogImplClass == null ? bhFileTransferLogImplClass = classForName("com.adobe.versioncue.edgextend.BHFileTransferLogImpl")
                        : bhFileTransferLogImplClass,
                new Creator(fileTransferLogClass == null ? fileTransferLogClass = classForName("com.adobe.versioncue.model.internal.processing.FileTransferLog")
                        : fileTransferLogClass));
        result.put(
                bhPublishLogImplClass == null ? bhPublishLogImplClass = classForName("com.adobe.versioncue.edgextend.BHPublishLogImpl")
                        : bhPublishLogImplClass,
                new Creator(publishLogClass == null ? publishLogClass = classForName("com.adobe.versioncue.model.publish.PublishLog")
                        : publishLogClass));
        result.put(
                bhBackupLogImplClass == null ? bhBackupLogImplClass = classForName("com.adobe.versioncue.edgextend.BHBackupLogImpl")
                        : bhBackupLogImplClass,
                new Creator(backupLogClass == null ? backupLogClass = classForName("com.adobe.versioncue.model.backup.BackupLog")
                        : backupLogClass));
        result.put(
                bhXMPMetadataImplClass == null ? bhXMPMetadataImplClass = classForName("com.adobe.versioncue.edgextend.BHXMPMetadataImpl")
                        : bhXMPMetadataImplClass,
                new Creator(xmpMetadataClass == null ? xmpMetadataClass = classForName("com.adobe.versioncue.model.internal.metadata.XMPMetadata")
                        : xmpMetadataClass));
        result.put(
                bhXMPPropertyImplClass == null ? bhXMPPropertyImplClass = classForName("com.adobe.versioncue.edgextend.BHXMPPropertyImpl")
                        : bhXMPPropertyImplClass,
                new Creator(xmpSearchPropertyClass == null ? xmpSearchPropertyClass = classForName("com.adobe.versioncue.model.internal.metadata.XMPSearchProperty")
                        : xmpSearchPropertyClass));
        result.put(
                bhPublishServerImplClass == null ? bhPublishServerImplClass = classForName("com.adobe.versioncue.edgextend.BHPublishServerImpl")
                        : bhPublishServerImplClass,
                new Creator(publishServerClass == null ? publishServerClass = classForName("com.adobe.versioncue.model.internal.publish.PublishServer")
                        : publishServerClass));
        result.put(
                bhPublishStateItemImplClass == null ? bhPublishStateItemImplClass = classForName("com.adobe.versioncue.edgextend.BHPublishStateItemImpl")
                        : bhPublishStateItemImplClass,
                new Creator(publishStateItemClass == null ? publishStateItemClass = classForName("com.adobe.versioncue.model.internal.publish.PublishStateItem")
                        : publishStateItemClass));
        result.put(
                bhPublishExecutionImplClass == null ? bhPublishExecutionImplClass = classForName("com.adobe.versioncue.edgextend.BHPublishExecutionImpl")
                        : bhPublishExecutionImplClass,
                new Creator(publishExecutionClass == null ? publishExecutionClass = classForName("com.adobe.versioncue.model.internal.publish.PublishExecution")
                        : publishExecutionClass));
        result.put(
                bhProjectToPublishServerImplClass == null ? bhProjectToPublishServerImplClass = classForName("com.adobe.versioncue.edgextend.BHProjectToPublishServerImpl")
                        : bhProjectToPublishServerImplClass,
                new Creator(projectToPublishServerClass == null ? projectToPublishServerClass = classForName("com.adobe.versioncue.model.internal.publish.ProjectToPublishServer")
                        : projectToPublishServerClass));
        result.put(bhLabelImplClass == null ? bhLabelImplClass = classForName("com.adobe.versioncue.edgextend.BHLabelImpl")
                : bhLabelImplClass, new Creator(labelClass == null ? labelClass = classForName("com.adobe.versioncue.model.internal.asset.Label")
                : labelClass));
        result.put(bhReviewImplClass == null ? bhReviewImplClass = classForName("com.adobe.versioncue.edgextend.BHReviewImpl")
                : bhReviewImplClass, new Creator(reviewClass == null ? reviewClass = classForName("com.adobe.versioncue.model.internal.review.Review")
                : reviewClass));
        result.put(
                bhReviewCommentImplClass == null ? bhReviewCommentImplClass = classForName("com.adobe.versioncue.edgextend.BHReviewCommentImpl")
                        : bhReviewCommentImplClass,
                new Creator(reviewCommentClass == null ? reviewCommentClass = classForName("com.adobe.versioncue.model.internal.review.ReviewComment")
                        : reviewCommentClass));
        result.put(bhMessageImplClass == null ? bhMessageImplClass = classForName("com.adobe.versioncue.edgextend.BHMessageImpl")
                : bhMessageImplClass, new Creator(messageClass == null ? messageClass = classForName("com.adobe.versioncue.model.internal.messaging.Message")
                : messageClass));
        result.put(bhThumbnailImplClass == null ? bhThumbnailImplClass = classForName("com.adobe.versioncue.edgextend.BHThumbnailImpl")
                : bhThumbnailImplClass, new Creator(thumbnailClass == null ? thumbnailClass = classForName("com.adobe.versioncue.model.internal.asset.Thumbnail")
                : thumbnailClass));

        Core.milliTime();

        return result;
    }

    /**
     * This is a helper method that invalidates a wrapper from the cache map. The cache entry is found, and the value is
     * converted to an IModelObject. For change types 3 and 2, onInvalidate is called on the modelObject if it is an
     * IPersistenceHook.
     * 
     * @param key The Key object for looking up in the cache
     * @param changeType The type of change that requires the model object be invalidated.
     * @return true if the wrapper was invalidated, else false.
     * @throws ModelException
     */
    private boolean invalidateSharedWrapper(Object key, int changeType) throws ModelException
    {
        if (key == null)
        {
            // A null key counts as already invalidated, so invalidateObjectsFromMap skips the
            // thread-map lookup for it.
            return true;
        }

        // The caller must already hold the sharedWrapperMap monitor. This method removes from the
        // LRUMap without synchronizing, and invalidateObjectsFromMap is the caller that holds the
        // lock.
        IModelObject object = (IModelObject) sharedWrapperMap.remove(key);
        if (object != null)
        {
            PDO pdo = unwrapObject(object);

            try
            {
                // now, if there was an object here, we need to call the correct hooks
                if (changeType == 3 || changeType == 2)
                {
                    if (object instanceof IPersistenceHook)
                    {
                        ((IPersistenceHook) object).onInvalidate(changeType);
                        // Returning true here means a hook ran, so the caller does not look in the
                        // thread map. The finally block still runs first, so for change type 2 the
                        // hook is called before the pdo is invalidated. A wrapper that was removed
                        // but had no hook makes the method return false.
                        return true;
                    }
                }
            }
            finally
            {
                // for change types 0 and 2 the pdo itself is invalidated as well
                if (changeType == 0 || changeType == 2)
                {
                    // The pdo comes from the cached wrapper, not from the key. It is invalidated
                    // even if onInvalidate throws.
                    pdo.invalidate();
                }
            }
        }

        return false;
    }

    /**
     * Return a map of wrappers that is appropriate, based on whether the cache is in a transaction or not.
     * 
     * @return result A Map which should correpond to a shared map if no transaction is being run. Otherwise the map
     *         corresponds to a thread local map.
     */
    private Map getWrapperMap()
    {
        Map result = (Map) tls.get();
        // Inside a transaction the thread map fully replaces the shared cache. Shared entries are
        // neither read nor filled then.
        return result != null ? result : sharedWrapperMap;
    }

    /**
     * This method will create a ModelObject appropriate to the pdo.
     * 
     * @param pdo Based on this pdo a wrapper object will be returned
     * @return A ModelObject appropriate to the pdo. Null if no such ModelObject can be constructed.
     */
    private IModelObject createWrapper(PDO pdo)
    {
        assert pdo != null : "pdo != null";
        // Links are dispatched on getType before the creation map is consulted, so link pdo
        // classes need no entry there. A link subtype other than 1 or 2 throws.
        if (pdo instanceof BHLink)
        {
            BHLink link = (BHLink) pdo;

            switch (link.getType())
            {
                case 1:
                {
                    return new URILink(pdo);
                }

                case 2:
                {
                    return new LogicalLink(pdo);
                }

                default:
                {
                    throw new IllegalStateException("Unabled to wrap pdo of type " + pdo.getClass().getName()
                            + " subtype " + link.getType());
                }
            }
        }

        // The lookup uses the exact runtime class, so a subclass of a registered pdo class has no
        // creator and throws below.
        Creator creator = (Creator) creationMap.get(pdo.getClass());

        if (creator != null)
        {
            try
            {
                // Every InvocationTargetException ends up as a null result here.
                // IllegalStateException and other unchecked exceptions pass through unchanged.
                return creator.createWrapper(pdo);
            }
            catch (InvocationTargetException e)
            {
                // no wrapper could be constructed for this pdo
            }
        }
        else
        {
            throw new IllegalStateException("Unabled to wrap pdo of type " + pdo.getClass().getName());
        }

        return null;
    }

    /**
     * Does nothing; statistics output is disabled.
     */
    private void dumpStatistics()
    {
    }

    /**
     * Call this method to ensure that PDO always remains in cache
     */
    private static void alwaysCachePDO(PDO pdo)
    {
        pdo.setClearingPolicy(2);
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // This method runs while the singleton is constructed during class initialization, so
            // a missing class makes the Error escape that initialization and leaves WrapManager
            // unusable. The ClassNotFoundException is kept as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
