/*
 * Routes persistence lifecycle events for PDOs (create, delete, pre-commit, post-commit, rollback)
 * to a handler chosen by the PDO's exact runtime class, falling back to a default handler for
 * classes with no entry. Handlers turn these events into calls on the model wrapper obtained from
 * WrapManager and into entries in two per-thread maps, an invalidation map and a rollback map,
 * each keeping the strongest change type seen per key. Those maps, and a list of every PDO passed
 * to onPreCommit, live in ThreadLocals, so each thread builds up its own state until the matching
 * remove or flush method resets it. Errors raised while handling post-commit and rollback are
 * logged and followed by a flush of the shared wrappers instead of being rethrown.
 */
package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHGroup;
import com.adobe.versioncue.edgextend.BHGroupToUser;
import com.adobe.versioncue.edgextend.BHProjectUserRole;
import com.adobe.versioncue.edgextend.BHUserRole;
import com.adobe.versioncue.edgextend.IHookManager;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.IValidatable;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of IHookManager
 */
public class HookManagerImpl implements IHookManager {

	private static final boolean DEBUG = false;

	//==========================================================================
	// Field Variables
	//==========================================================================

	/**
	 * Singleton instance of this HookManager.
	 */
	private static HookManagerImpl instance = new HookManagerImpl();

	/**
	 * The hookHandlerMap field uses classes as keys. The classes are classes of
	 * objects that are instances of {@link com.persistence.ddc.pdo.PDO}. The
	 * PDO classes should be PDOLeaf classes (not PDOSupport), as they are
	 * implemented for actual persient model objects.
	 */
	private final Map hookHandlerMap;

    /**
     * Used by getHookHandler for any PDO whose exact class has no entry in hookHandlerMap;
     * GroupHookHandler builds on the same class.
     */
    private final DefaultHookHandler defaultHookHandler;

    /**
     * Per-thread map returned by getInvalidationMap, from WrapManager's key for a PDO to the
     * highest change type recorded for it; null until first requested with create true and again
     * after removeInvalidationMap.
     */
    private final ThreadLocal tlsPostCommitMap;

	/**
	 * Per-thread map returned by getRollbackMap, keyed by the PDO object itself rather than a
	 * WrapManager key; null until first created and again after removeRollbackMap.
	 */
	private final ThreadLocal tlsRollbackMap;

    /**
     * A per-thread list holding a reference to all PDOs passed to onPreCommit since the last flush.
     */
    private final ThreadLocal tlsReferenceList;

	//==========================================================================
	// Constructor/Factorys/Builders/Allocation Methods/etc
	//==========================================================================

	/**
	 * Creates a HookManagerImpl with the built-in hook handlers and a
	 * DefaultHookHandler for all other PDO classes.
	 */
    HookManagerImpl()
    {
       hookHandlerMap = new HashMap();
       defaultHookHandler = new DefaultHookHandler();
       tlsPostCommitMap = new ThreadLocal();
       tlsRollbackMap = new ThreadLocal();
       tlsReferenceList = new ThreadLocal();
       // Filled last, after the other fields are set; the handlers built in
       // initializeHookHandlerMap are inner instances bound to this manager, so their
       // addToInvalidationMap calls write to this instance's thread-local maps.
       hookHandlerMap.putAll(initializeHookHandlerMap());
    }

	/**
	 * Provides A Singleton instance of HookManagerImpl.
	 * 
	 * @return The Singleton Instance of HookManagerImpl.
	 * 
	 */
	public static HookManagerImpl getInstance()
	{
		// Returns whichever instance setInstance stored last, the eagerly created one until then.
		return instance;
	}
	
	/**
	 * Allows Other Classes In The Package To Set The HookManagerImpl Instance.
	 * 
	 * @param newHookManager The HookManagerImpl That Use As A Singleton.
	 */
	static void setInstance(HookManagerImpl newHookManager)
	{
		// Affects only later getInstance callers; code that already holds the previous instance
		// keeps using it and its per-thread maps.
		instance = newHookManager;
	}
	
	//==========================================================================
	// Methods - IHookManager Interface Implementation
	//==========================================================================

	public void addToInvalidationMap(PDO pdo, int changeType) {
        // A null PDO, such as a missing parent passed in by a handler, is ignored.
        if (pdo == null)
            return;
        Map invalidationMap = getInvalidationMap(true);
        // Keyed by WrapManager's key for the PDO, unlike the rollback map, which uses the PDO
        // object as key.
        Object key = WrapManager.getInstance().getKey(pdo);
        Integer oldChangetype = (Integer) invalidationMap.get(key);
        // Keeps the strongest change type in the order CREATE 0 < READ 1 < UPDATE 2 < DELETE 3:
        // with UPDATE recorded, adding READ returns here and leaves 2, while adding DELETE
        // overwrites it with 3; an equal value is simply rewritten.
        if (oldChangetype != null && oldChangetype.intValue() > changeType)
            return;
        invalidationMap.put(key, new Integer(changeType));
	}

	/**
	 * Same strongest-wins rule as addToInvalidationMap, applied to the rollback map; handlers pass
	 * parent assets here as READ, so an UPDATE or DELETE already stored for the same PDO is kept.
	 */
	public void addToRollbackMap(PDO pdo, int changeType) {
        if (pdo == null)
            return;
        Map invalidationMap = getRollbackMap(true);
        Integer oldChangetype = (Integer) invalidationMap.get(pdo);
        if (oldChangetype != null && oldChangetype.intValue() > changeType)
            return;
        invalidationMap.put(pdo, new Integer(changeType));
	}

    /**
     * Dispatches to the handler for the PDO's exact class; unlike onPostCommit, anything the
     * handler throws reaches the caller.
     */
    public void onCreate(PDO pdo) {
        IHookHandler hookHandler = getHookHandler(pdo);
        hookHandler.onCreate(pdo);
    }

    /**
     * Deletion is reported to the handler as onPreRemove; a PDOException from the handler's
     * relation lookups arrives wrapped as a ModelException.
     */
    public void onDelete(PDO pdo) throws ModelException {
        IHookHandler hookHandler = getHookHandler(pdo);
        hookHandler.onPreRemove(pdo);
    }

    public void onPreCommit(PDO pdo, int changeType) throws ModelException {
        {
            // Add this PDO to the reference list.
            // To do so, first acquire the List instance associated with the current thread.
            List list = (List) tlsReferenceList.get();
            // Creates this thread's list on the first onPreCommit after construction or after
            // flushReferenceList.
            if (list == null) {
                // No list for this thread? Allocate a new one, that will be linked to the current thread.
                list = new LinkedList();
                tlsReferenceList.set(list);
            }
            // Add the current PDO.
            list.add(pdo);
        }
        // The PDO is added to the list before dispatch, so it stays referenced even if the handler
        // throws.
        IHookHandler hookHandler = getHookHandler(pdo);
        hookHandler.onPreCommit(pdo, changeType);
    }

    /**
     * Catching Throwable as well as ModelException means no error from the handler, runtime
     * exceptions and Errors included, leaves this method; each is logged and followed by
     * flushSharedWrappers.
     */
    public void onPostCommit(PDO pdo, int changeType) {
        try {
            IHookHandler hookHandler = getHookHandler(pdo);
            hookHandler.onPostCommit(pdo, changeType);
        } catch (ModelException ex) {
            ILog log = Model.getInstance().getLog();
            log.error(this, "Caught ModelException in HookManager.onPostCommit()", ex);
            WrapManager.getInstance().flushSharedWrappers();
        } catch (Throwable t) {
            ILog log = Model.getInstance().getLog();
            log.error(this, "Caught Throwable in HookManager.onPostCommit()", t);
            WrapManager.getInstance().flushSharedWrappers();
        }
    }

    /**
     * Same containment as onPostCommit: every Throwable from the handler is logged and followed by
     * flushSharedWrappers, never rethrown.
     */
    public void onRollback(PDO pdo, int changeType) {
        try {
            IHookHandler hookHandler = getHookHandler(pdo);
            hookHandler.onRollback(pdo, changeType);
        } catch (ModelException ex) {
            ILog log = Model.getInstance().getLog();
            log.error(this, "Caught ModelException in HookManager.onRollback()", ex);
            WrapManager.getInstance().flushSharedWrappers();
        } catch (Throwable t) {
            ILog log = Model.getInstance().getLog();
            log.error(this, "Caught Throwable in HookManager.onRollback()", t);
            WrapManager.getInstance().flushSharedWrappers();
        }
    }

    /**
     * Drops this thread's reference list; the next onPreCommit on the thread starts a new one.
     */
    public void flushReferenceList() {
        tlsReferenceList.set(null);
    }

    /**
     * With create false and no map yet, returns the shared immutable Collections.EMPTY_MAP, so
     * callers must not write to that result; with create true a new HashMap is bound to the thread
     * and returned by later calls.
     */
    public Map getInvalidationMap(boolean create) {
        Map result = (Map) tlsPostCommitMap.get();
        if (result == null) {
            if (!create)
                return Collections.EMPTY_MAP;
            result = new HashMap();
            tlsPostCommitMap.set(result);
        }
        return result;
    }

	/**
	 * Same lazy per-thread creation as getInvalidationMap, backed by tlsRollbackMap.
	 */
	public Map getRollbackMap(boolean create)
	{
		Map result = (Map)tlsRollbackMap.get();
		
		if (result == null )
		{
			if ( !create )
				return Collections.EMPTY_MAP;
			
			result = new HashMap();
			
			tlsRollbackMap.set(result);
		}
		
		return result;
	}
	
    /**
     * Clears only the calling thread's invalidation map, so the next getInvalidationMap(true) on
     * this thread starts empty.
     */
    public void removeInvalidationMap()
	{
		tlsPostCommitMap.set(null);
	}
	
	/**
	 * Clears only the calling thread's rollback map; other threads keep theirs.
	 */
	public void removeRollbackMap()
	{
		tlsRollbackMap.set(null);
	}

    /**
     * Adds a hook handler to the hook handler map for a specific PDO class. The
     * class argument can be a PDOLeaf instance. When the method is called with
     * one of these instance, the hook manager will use the hook handler
     * specified.
     *
     * @param pdoImplClass the class of the PDO to add a hook handler for.
     * @param hookHandler the hook handler to be associated with the PDO class.
     */
    public void putHookHandler(Class pdoImplClass, IHookHandler hookHandler) {
        // A second registration for the same class trips this assertion only when assertions are
        // enabled; otherwise put replaces the earlier handler, built-in ones included.
        assert !hookHandlerMap.containsKey(pdoImplClass) : "!hookHandlerMap.containsKey(pdoImplClass)";
        hookHandlerMap.put(pdoImplClass, hookHandler);
    }


    /**
     * Entries are keyed by exact implementation class because getHookHandler looks up
     * pdo.getClass() without walking superclasses. Each class is loaded once and cached in a
     * static field, and a class that cannot be found makes loadClass throw NoClassDefFoundError;
     * the asset-leaf and project classes both use the asset handler's logic.
     */
    Map initializeHookHandlerMap() {
        Map result = new HashMap(11);
        result.put(bhAssetLeafImplClass == null ? (bhAssetLeafImplClass = loadClass("com.adobe.versioncue.edgextend.BHAssetLeafImpl")) : bhAssetLeafImplClass, new AssetHookHandler());
        result.put(bhProjectImplClass == null ? (bhProjectImplClass = loadClass("com.adobe.versioncue.edgextend.BHProjectImpl")) : bhProjectImplClass, new AssetHookHandler());
        result.put(bhAssetVersionImplClass == null ? (bhAssetVersionImplClass = loadClass("com.adobe.versioncue.edgextend.BHAssetVersionImpl")) : bhAssetVersionImplClass, new AssetVersionHookHandler());

        result.put(bhGroupImplClass == null ? (bhGroupImplClass = loadClass("com.adobe.versioncue.edgextend.BHGroupImpl")) : bhGroupImplClass, new GroupHookHandler());
        result.put(bhGroupToUserImplClass == null ? (bhGroupToUserImplClass = loadClass("com.adobe.versioncue.edgextend.BHGroupToUserImpl")) : bhGroupToUserImplClass, new GroupToUserHookHandler());
        result.put(bhUserRoleImplClass == null ? (bhUserRoleImplClass = loadClass("com.adobe.versioncue.edgextend.BHUserRoleImpl")) : bhUserRoleImplClass, new UserRoleHookHandler());
        result.put(bhProjectUserRoleImplClass == null ? (bhProjectUserRoleImplClass = loadClass("com.adobe.versioncue.edgextend.BHProjectUserRoleImpl")) : bhProjectUserRoleImplClass, new ProjectUserRoleHookHandler());
        // These three classes get NullHookHandler rather than the default handler, so their events
        // produce no map entries and no wrapper calls.
        result.put(bhLabelToVersionImplClass == null ? (bhLabelToVersionImplClass = loadClass("com.adobe.versioncue.edgextend.BHLabelToVersionImpl")) : bhLabelToVersionImplClass, new NullHookHandler());
        result.put(bhAssetToAssetImplClass == null ? (bhAssetToAssetImplClass = loadClass("com.adobe.versioncue.edgextend.BHAssetToAssetImpl")) : bhAssetToAssetImplClass, new NullHookHandler());
        result.put(bhReviewToUserImplClass == null ? (bhReviewToUserImplClass = loadClass("com.adobe.versioncue.edgextend.BHReviewToUserImpl")) : bhReviewToUserImplClass, new NullHookHandler());
        return result;
    }

    //==========================================================================
	// Methods - Private
	//==========================================================================
    static class NullHookHandler implements IHookHandler {
        /**
         * Every method is empty, so a class registered with this handler gets no lifecycle
         * processing at all.
         */
        public void onCreate(PDO pdo) {
        }

        public void onPreRemove(PDO pdo) {
        }

        public void onPreCommit(PDO pdo, int changeType) {
        }

        public void onPostCommit(PDO pdo, int changeType) {
        }

        public void onRollback(PDO pdo, int changeType) {
        }

    }

    private void logEvent(String actionName, String pdoName)
	{
	}

	/**
	 * Exact-class lookup: a subclass of a registered class gets defaultHookHandler, and a null pdo
	 * throws NullPointerException here.
	 */
	private IHookHandler getHookHandler(PDO pdo) {
        IHookHandler hookHandler = (IHookHandler) hookHandlerMap.get(pdo.getClass());
        if (hookHandler != null) { return hookHandler; }
        return defaultHookHandler;
    }

    //==========================================================================
    // Inner classes
    //==========================================================================
    class AssetHookHandler implements IHookHandler {

        /**
         * The cast requires WrapManager to return an IAsset for every PDO class mapped to this
         * handler, projects included.
         */
        public void onCreate(PDO pdo)
        {
            if (DEBUG)
                logEvent("onCreate", pdo.getDDCClassName());

            IAsset asset = (IAsset)WrapManager.getInstance().wrapObject(pdo);
            CacheFlagManager.getInstance().announceNewObject(asset);
        }

        /**
         * Marks the asset and its parent as DELETE, the strongest change type, so later entries in
         * this thread's invalidation map cannot lower either one; a null parent is skipped by
         * addToInvalidationMap.
         */
        public void onPreRemove(PDO pdo)
                throws ModelException {
            try {
                if (DEBUG)
                    logEvent("onPreRemove", pdo.getDDCClassName());
                addToInvalidationMap(pdo, IPersistenceHook.DELETE);
                addToInvalidationMap(((BHAsset)pdo).getParent(), IPersistenceHook.DELETE);

                IAsset asset = (IAsset)WrapManager.getInstance().wrapObject(pdo);
                CacheFlagManager.getInstance().announceDeletedObject(asset);
            } catch (PDOException ex) {
                // PDOException from getParent is rethrown as ModelException, the only checked
                // exception the hook methods declare.
                throw ModelException.wrap(ex);
            }
        }

        public void onPreCommit(PDO pdo, int changeType)
                throws ModelException {

            try {

                // Reads need no processing and leave both maps unchanged.
                if (changeType == IPersistenceHook.READ) {
					if (DEBUG)
                        logEvent("onPreCommit::Read", pdo.getDDCClassName());
					return;
                }

                // Deleted objects are only recorded: they are not wrapped, and their wrapper hook
                // and validation are skipped.
                if (changeType == IPersistenceHook.DELETE) {
					if (DEBUG)
                        logEvent("onPreCommit::Delete", pdo.getDDCClassName());

                    addToInvalidationMap(pdo, changeType);
                    return;
				}

                if (DEBUG)
                    logEvent("onPreCommit", pdo.getDDCClassName());

                // The wrapper's own onPreCommit runs before validate, so validation sees the state
                // that hook leaves; an exception from either stops the method before any map entry
                // is made for this PDO or its parent.
                IModelObject object = WrapManager.getInstance().wrapObject(pdo);
                ((IPersistenceHook)object).onPreCommit(changeType);

                if (object instanceof IValidatable) {
                    ((IValidatable)object).validate();
                }
                addToInvalidationMap(pdo, changeType);

                // The parent gets the same change type as the child, so an UPDATE (2) of a child
                // also records 2 for the parent unless a DELETE (3) is already there; a null
                // parent is ignored.
                BHAsset assetPdo = ((BHAsset)pdo).getParent();
                addToInvalidationMap(assetPdo, changeType);
				// Also record the parent in the rollback map so it is handled
				// if the transaction is rolled back.
				addToRollbackMap(assetPdo, IPersistenceHook.READ);

            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPostCommit(PDO pdo, int changeType)
                throws ModelException {

            // READ and DELETE events get no post-commit work; deletions were already recorded in
            // onPreRemove and onPreCommit.
            if (changeType == IPersistenceHook.READ) {
                if (DEBUG)
                    logEvent("onPostCommit::Read", pdo.getDDCClassName());
				return;
            }

            if (changeType == IPersistenceHook.DELETE) {
                if (DEBUG)
                    logEvent("onPostCommit::Delete", pdo.getDDCClassName());
                return;
            }

            if (DEBUG)
                logEvent("onPostCommit", pdo.getDDCClassName());

            WrapManager wrapManager = WrapManager.getInstance();
            // setIsNew(false) runs before the wrapper's onPostCommit, so that hook already sees
            // the object as no longer new; the cast requires the wrapper to be an Asset.
            IModelObject object = wrapManager.wrapObject(pdo);
            ((Asset)object).setIsNew(false);
            ((IPersistenceHook)object).onPostCommit(changeType);
        }

        public void onRollback(PDO pdo, int changeType) throws ModelException {
            // Only CREATE and UPDATE reach the wrapper's onRollback; READ and DELETE return
            // without wrapping.
            if (changeType == IPersistenceHook.READ) {
                if (DEBUG)
                    logEvent("onRollback::Read", pdo.getDDCClassName());
                return;
            }

            if (changeType == IPersistenceHook.DELETE) {
                if (DEBUG)
                    logEvent("onRollback::Delete", pdo.getDDCClassName());
                return;
            }

            if (DEBUG)
                logEvent("onRollback", pdo.getDDCClassName());

            IAsset object = (IAsset) WrapManager.getInstance().wrapObject(pdo);

            ((IPersistenceHook)object).onRollback(changeType);
        }
    }


    /**
     * Works like the asset handler, with the owning asset in place of the parent: the version and
     * its asset are invalidated together, and the asset goes into the rollback map as READ. Unlike
     * the asset handler, post-commit does not reset a new flag.
     */
    class AssetVersionHookHandler implements IHookHandler {

        public void onCreate(PDO pdo) {
            IAssetVersion assetVersion = (IAssetVersion)WrapManager.getInstance().wrapObject(pdo);
            CacheFlagManager.getInstance().announceNewObject(assetVersion);
        }

        public void onPreRemove(PDO pdo)
                throws ModelException {
            try {
                addToInvalidationMap(pdo, IPersistenceHook.DELETE);
                // getAsset may throw PDOException, which is rethrown as ModelException; a null
                // asset is skipped.
                addToInvalidationMap(((BHAssetVersion)pdo).getAsset(), IPersistenceHook.DELETE);

                IAssetVersion assetVersion = (IAssetVersion)WrapManager.getInstance().wrapObject(pdo);
                CacheFlagManager.getInstance().announceDeletedObject(assetVersion);
            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPreCommit(PDO pdo, int changeType)
                throws ModelException {
            try {
                if (changeType == IPersistenceHook.READ) {
                    return;
                }

                if (changeType == IPersistenceHook.DELETE) {
                    addToInvalidationMap(pdo, changeType);
                    return;
                }

                IModelObject object = WrapManager.getInstance().wrapObject(pdo);
                ((IPersistenceHook)object).onPreCommit(changeType);
                // As for assets, validation runs after the wrapper's hook and before any map
                // entry, so a failure records nothing.
                if (object instanceof IValidatable)
                    ((IValidatable)object).validate();
                addToInvalidationMap(pdo, changeType);

                BHAsset assetPdo = ((BHAssetVersion)pdo).getAsset();
                addToInvalidationMap(assetPdo, changeType);
                // The owning asset is kept in the rollback map as READ; an UPDATE or DELETE
                // already stored there for the same PDO is not lowered.
                addToRollbackMap(assetPdo, IPersistenceHook.READ);
            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPostCommit(PDO pdo, int changeType)
                throws ModelException {
            if (changeType == IPersistenceHook.READ) {
                return;
            }

            if (changeType == IPersistenceHook.DELETE) {
                return;
            }

            WrapManager wrapManager = WrapManager.getInstance();
            IModelObject object = wrapManager.wrapObject(pdo);
            ((IPersistenceHook)object).onPostCommit(changeType);
        }

        public void onRollback(PDO pdo, int changeType) throws ModelException {
            if (changeType == IPersistenceHook.READ) {
                return;
            }

            if (changeType == IPersistenceHook.DELETE) {
                return;
            }

            IAssetVersion object = (IAssetVersion) WrapManager.getInstance().wrapObject(pdo);

            ((IPersistenceHook)object).onRollback(changeType);
        }



    }

    /**
     * For a user-role link the link itself is never recorded; instead both ends are marked DELETE,
     * the strongest change type, whenever the link is removed, created or updated, which overrides
     * any weaker entry for them in this thread.
     */
    class UserRoleHookHandler implements IHookHandler {

        public void onCreate(PDO pdo) {
        }

        public void onPreRemove(PDO pdo)
                throws ModelException {
            try {
                BHUserRole userRole = (BHUserRole)pdo;
                addToInvalidationMap(userRole.getRole(), IPersistenceHook.DELETE);
                addToInvalidationMap(userRole.getUser(), IPersistenceHook.DELETE);
            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPreCommit(PDO pdo, int changeType)
                throws ModelException {

            try {

                // DELETE commits are skipped because onPreRemove has already marked both ends;
                // READ needs nothing.
                if (changeType == IPersistenceHook.DELETE)
                    return;
                if (changeType == IPersistenceHook.READ)
                    return;
                BHUserRole userRole = (BHUserRole)pdo;
                addToInvalidationMap(userRole.getRole(), IPersistenceHook.DELETE);
                addToInvalidationMap(userRole.getUser(), IPersistenceHook.DELETE);
            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPostCommit(PDO pdo, int changeType) {
            // Do Nothing
        }

        public void onRollback(PDO pdo, int changeType) {
            // Do Nothing
        }
    }

    /**
     * Same pattern as UserRoleHookHandler with three ends, the project, the user and the role,
     * each marked DELETE.
     */
    class ProjectUserRoleHookHandler implements IHookHandler {

        public void onCreate(PDO pdo) {
        }

        public void onPreRemove(PDO pdo)
                throws ModelException {
            try {
                BHProjectUserRole projectUserRole = (BHProjectUserRole)pdo;
                addToInvalidationMap(projectUserRole.getProject(), IPersistenceHook.DELETE);
                addToInvalidationMap(projectUserRole.getUser(), IPersistenceHook.DELETE);
                addToInvalidationMap(projectUserRole.getRole(), IPersistenceHook.DELETE);
            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPreCommit(PDO pdo, int changeType)
                throws ModelException {

            try {

                if (changeType == IPersistenceHook.DELETE)
                    return;
                if (changeType == IPersistenceHook.READ)
                    return;
                BHProjectUserRole projectUserRole = (BHProjectUserRole)pdo;
                addToInvalidationMap(projectUserRole.getProject(), IPersistenceHook.DELETE);
                addToInvalidationMap(projectUserRole.getUser(), IPersistenceHook.DELETE);
                addToInvalidationMap(projectUserRole.getRole(), IPersistenceHook.DELETE);
            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPostCommit(PDO pdo, int changeType) {
            // Do Nothing
        }

        public void onRollback(PDO pdo, int changeType) {
            // Do Nothing
        }
    }

    /**
     * Same pattern for a group membership link, marking the group and the user as DELETE.
     */
    class GroupToUserHookHandler implements IHookHandler {

        public void onCreate(PDO pdo) {
        }

        public void onPreRemove(PDO pdo)
                throws ModelException {
            try {
                BHGroupToUser groupToUser = (BHGroupToUser)pdo;
                addToInvalidationMap(groupToUser.getGroup(), IPersistenceHook.DELETE);
                addToInvalidationMap(groupToUser.getUser(), IPersistenceHook.DELETE);
            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPreCommit(PDO pdo, int changeType)
                throws ModelException {

            try {

                if (changeType == IPersistenceHook.DELETE)
                    return;
                if (changeType == IPersistenceHook.READ)
                    return;
                BHGroupToUser groupToUser = (BHGroupToUser)pdo;
                addToInvalidationMap(groupToUser.getGroup(), IPersistenceHook.DELETE);
                addToInvalidationMap(groupToUser.getUser(), IPersistenceHook.DELETE);
            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }

        public void onPostCommit(PDO pdo, int changeType) {
            // Do Nothing
        }

        public void onRollback(PDO pdo, int changeType) {
            // Do Nothing
        }
    }

    /**
     * Extends the default handler: removing a group first runs the inherited pre-remove, then
     * marks every user linked through the group's membership collection as DELETE.
     */
    class GroupHookHandler extends DefaultHookHandler {

        public void onPreRemove(PDO pdo)
                throws ModelException {
            try {
                super.onPreRemove(pdo);

                BHGroup groupPdo = (BHGroup)pdo;

                Collection/*BHGroupToUser*/ groupToUserColl = groupPdo.getGroupToUser();

                // An empty membership collection leaves only the inherited handler's effects; a
                // PDOException from the collection or a user lookup ends the loop and is rethrown
                // as ModelException.
                for (Iterator it = groupToUserColl.iterator(); it.hasNext();) {
                    BHGroupToUser groupToUser = (BHGroupToUser)it.next();
                    addToInvalidationMap(groupToUser.getUser(), IPersistenceHook.DELETE);
                }

            } catch (PDOException ex) {
                throw ModelException.wrap(ex);
            }
        }
    }

    //==========================================================================
    // Lazily loaded PDO implementation classes
    //==========================================================================

    static Class hookManagerImplClass;
    /**
     * Caches for initializeHookHandlerMap; each stays null until its class is first loaded, after
     * which the same Class object is reused by every later manager instance.
     */
    static Class bhAssetLeafImplClass;
    static Class bhProjectImplClass;
    static Class bhAssetVersionImplClass;
    static Class bhGroupImplClass;
    static Class bhGroupToUserImplClass;
    static Class bhUserRoleImplClass;
    static Class bhProjectUserRoleImplClass;
    static Class bhLabelToVersionImplClass;
    static Class bhAssetToAssetImplClass;
    static Class bhReviewToUserImplClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps it as cause,
     * so a missing PDO class makes manager construction fail with an Error.
     */
    static Class loadClass(String name) {
        try {
            Class k = Class.forName(name);
            return k;
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }

}
