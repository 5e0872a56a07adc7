package com.adobe.versioncue.model.internal.lock;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.lock.LockFactory;
import com.adobe.versioncue.utils.LazyList;
import com.adobe.versioncue.utils.uuid.UUIDFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The LockHandler class provides functionality to request locks and unlock
 * assets within the versioncue infrastructure. Main service function is <code>
 * lock</code>
 * (IAsset, ILock) and unlock.
 */
public final class LockHandler {

    private LockHandler() {
	// private Constructor to avoid instantiation
    }

    /**
     * Created on the first getInstance call. The handler keeps no other state, so all callers
     * share this one instance.
     */
    private static LockHandler instance;

    /**
     * Returns the singleton instance of this class.
     * 
     * @return the singleton instance of this class.
     */
    public static LockHandler getInstance() {
	if (instance == null) {
	    instance = new LockHandler();
	}
	return instance;
    }

    /**
     * Locks an asset. On success it returns the acquired Lock. If the asset is already locked with the
     * same identification, that lock is returned with a renewed timeout. This makes the request idempotent.
     *
     * @param asset what IAsset to be locked.
     * @param lockRequest information for what lock should be created.
     *
     * @throws ModelException Exception thrown when locking does not succeed.
     * @return The acquired lock.
     */
    public ILock lock(IAsset asset, ILock lockRequest)
	throws ModelException {

	assert (asset != null) : "asset != null";
	assert (lockRequest != null) : "lockInfo != null";

	ILock result;

	// Sharing not supported currently (only exclusive scope 0)
	if (lockRequest.getScope() != 0) {
	    IStatus status = new LockStatus("com.adobe.versioncue.model",
					    4, 1200,
					    "shared locks are unsupported",
					    asset, lockRequest);
	    throw new ModelException(status);
	}

	/*
	 * Idempotent locking. Check if same lock ident already locks, and try to
	 * extend locking
	 */
      	ILock assetLock = asset.getLock();
	// A request carrying the identification of the lock already on the asset only renews that
	// lock's timeout and returns it, skipping all conflict checks. A request with a null
	// identification never takes this path.
	if ((assetLock != null)
	    && ((lockRequest.getIdent() != null)
		&& (assetLock.getIdent().equals(lockRequest.getIdent())))) {
	    assetLock.setupTimeOut(lockRequest.getTimeoutRel());
	    result = assetLock;
	} else {
	    /*
	     * Verify against parents with children (has scope)
	     */
	    ILock parentConflict = getParentLockConflict(asset);
	    if (parentConflict != null) {
		IStatus status = new LockStatus("com.adobe.versioncue.model",
						4, 1205,
						"Parent is locked", asset,
						lockRequest, parentConflict);
		throw new ModelException(status);
	    }

	    // Check if asset is locked
	    ILock assetLockConflict = getAssetLockConflict(asset);
	    /*
	     * check children if children are locked with depth matching
	     * recursively
	     */
	    LazyList childrenConflicts;
	    // Children are examined only for depth 1 or 32767. Depth 0 uses an empty list.
	    if (lockRequest.getDepth() != 0)
		childrenConflicts = childrenLockConflict(asset, lockRequest);
	    else
		childrenConflicts = new LazyList();

	    if (assetLockConflict != null) {
		// The asset's own lock is added to the child conflicts, so status 1210 carries every known
		// conflict and takes precedence over 1215.
		childrenConflicts.add(assetLockConflict);
		IStatus status = new LockStatus("com.adobe.versioncue.model",
						4, 1210,
						"Asset is locked", asset,
						lockRequest,
						childrenConflicts
						.getListNonNull());
		throw new ModelException(status);
	    }

	    // Check if any of the children is locked
	    if (childrenConflicts.getList() != null) {
		IStatus status = new LockStatus("com.adobe.versioncue.model",
						4, 1215,
						"Children of asset locked",
						asset, lockRequest,
						childrenConflicts
						.getListNonNull());
		throw new ModelException(status);
	    }

	    // everything okay - locking asset
	    lockRequest
		.setIdent(UUIDFactory.getInstance().generateUUID().toString());
	    result = lockRequest;
	}
	return result;
    }

    /**
     * Unlocks an asset. If the asset is not locked, or the lock identification
     * does not match, an exception is thrown.
     * 
     * @param asset
     *                the Asset to be unlocked.
     * @param lockIdent
     *                identification of the lock to be removed.
     * @throws ModelException
     *                 Exception thrown when unlocking fails.
     * @return The ILock of the unlocked Asset.
     */
    public ILock unlock(IAsset asset, String lockIdent) throws ModelException {
	assert (asset != null) : "asset != null";
	ILock currentLock = asset.getLock();
	if (currentLock == null) {
	    IStatus lockStatus = new LockStatus("com.adobe.versioncue.model",
						4, 1220,
						"Lock doesn't exist on requested asset",
						asset, null);
	    throw new ModelException(lockStatus);
	}

	// Unlock does not remove the lock. It only verifies that the identification matches and
	// returns the current lock. A null identification always fails with code 1225.
	if ((lockIdent != null) && (currentLock.getIdent().equals(lockIdent))) {
	    return currentLock;
	} else {
	    IStatus lockStatus = new LockStatus("com.adobe.versioncue.model",
						4, 1225,
						"Unlock information not correct",
						asset, currentLock);
	    throw new ModelException(lockStatus);

	}
    }

    /**
     * Returns a collection of existing locks preventing to lock that asset to
     * the requesting client.
     * 
     * @param asset
     *                what IAsset to be locked.
     * @param ownedLockIdents
     *                identification UUIDs of locks the requesting client is owner of
     *                and that can temporally be ignored to offer all potential
     *                conflicts.
     * @param depth
     *                0 (self), 1 (direct children) or 32767 (all children).
     * @return Collection of ILock objects
     */
    public Collection getConflicts(IAsset asset, String[] ownedLockIdents,
				   int depth) throws ModelException {
	assert (asset != null) : "asset != null";
	assert (ownedLockIdents != null) : "ownedLockIdents != null";

	Set result = new HashSet();

	// Owned identifications are collected into a set so each lock is tested with one lookup.
	HashSet ownedIdentsTest = new HashSet();
	for (int i = 0; i < ownedLockIdents.length; i++) {
	    ownedIdentsTest.add(ownedLockIdents[i]);
	}

	ILock parentLock = getParentLockConflict(asset);
	if ((parentLock != null)
	    && (!ownedIdentsTest.contains(parentLock.getIdent()))) {
	    result.add(parentLock);
	}

	ILock assetLock = asset.getLock();
	if ((assetLock != null)
	    && (!ownedIdentsTest.contains(assetLock.getIdent()))) {
	    result.add(assetLock);
	}

	// Depth 0, or an asset that is not a container, ends the search after the parent and asset
	// checks.
	if (depth != 0 && asset.isContainer()) {
	    ILock[] allChildLocks;
	    Integer assetId = asset.getId();
	    // The URL lookup returns locks at every level below the asset.
	    allChildLocks = LockFactory.findURLMatchingChildren(asset.getURI());

	    for (int i = 0; allChildLocks != null && i < allChildLocks.length; i++) {
		ILock childLock = allChildLocks[i];
		// For depth 1, only locks on the asset itself or on its direct children are kept. Deeper
		// descendants are skipped.
		if (depth == 1) {
		    // Check if the child is a direct child
		    IAsset childAsset = childLock.getAsset();
		    if (!assetId.equals(childAsset.getId())
			&& !assetId.equals(childAsset.getParent().getId())) {
			continue;
		    }
		}
		// Locks we own ourself are not counted as conflicts
		if (!ownedIdentsTest.contains(childLock.getIdent())) {
		    result.add(childLock);
		}
	    }
	}

	return result;
    }

    /**
     * Checks whether any parent nodes up to the root hold a lock whose depth
     * covers the given asset.
     * 
     * @param asset
     *                asset whose parents should be checked.
     * @return the conflicting parent lock, or null if none.
     */
    protected ILock getParentLockConflict(IAsset asset) throws ModelException {
	assert (asset != null) : "asset != null";

	ILock tstLock;
	// levelsBelow is the distance from the asset to the current ancestor, starting at 1 for the
	// direct parent.
	int levelsBelow = 1;
	ILock conflicLock = null;
	IAsset parent = asset.getParent();

	while (parent != null) {
	    tstLock = parent.getLock();
	    if (tstLock != null) {
		// A direct parent conflicts with depth 1 or 32767. A higher ancestor conflicts only with
		// 32767, so a grandparent locked at depth 1 does not block the asset. The walk stops at
		// the first conflict found.
		if (levelsBelow == 1) {
		    // direct parent: conflicts with direct-children or all-children depth
		    if (tstLock.getDepth() == 1
			|| tstLock.getDepth() == 32767) {
			conflicLock = tstLock;
			break;
		    }
		} else {
		    // further ancestors: conflict only with all-children depth
		    if (tstLock.getDepth() == 32767) {
			conflicLock = tstLock;
			break;
		    }
		}
	    }

	    levelsBelow++;
	    parent = parent.getParent();
	}

	return conflicLock;
    }

    /**
     * Returns the Lock of an asset, if the asset is locked.
     * 
     * @param asset
     *                which conflicts have to be checked.
     */
    protected ILock getAssetLockConflict(IAsset asset) throws ModelException {
	assert (asset != null) : "asset != null";
	return asset.getLock(); 
    }

    /**
     * Returns a collection of Locks that are locked within the
     * asset if the depth of the requested lock is set for children.
     * 
     * @param asset
     *                which children should be checked.
     * @param lockRequest
     *                the requested lock whose depth is used.
     * @return the conflicting child locks
     */
    protected LazyList childrenLockConflict(IAsset asset, ILock lockRequest)
	throws ModelException {
	assert (asset != null) : "asset != null";
	LazyList conflLocks = new LazyList();
	// A non-container yields an empty list whatever the requested depth.
	if (asset instanceof IAssetContainer) {
	    if (lockRequest.getDepth() != 0) {
		ILock tstLock;

		// Depth 1 reads the lock of each direct child. Any other non-zero depth uses the URL
		// lookup for all descendants, which tolerates a null result.
		if (lockRequest.getDepth() == 1) {
		    IAssetContainer ac = (IAssetContainer) asset;
		    IAsset[] children = ac.assets();
		    for (int i = 0; i < children.length; i++) {
			tstLock = children[i].getLock();
			conflLocks.add(tstLock);
		    }
		} else {
		    // optimized lookup for all children
		    ILock[] locks = LockFactory.findURLMatchingChildren(asset
									.getURI());
		    for (int i = 0; locks != null && i < locks.length; i++)
			conflLocks.add(locks[i]);
		}
	    }
	}

	return conflLocks;
    }

}
