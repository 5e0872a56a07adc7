package com.adobe.versioncue.model.internal.lock;

import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.utils.LazyList;

import java.util.List;

/**
 * Payload object that needs to be attached to LockStatus object in order to 
 * carry both locks involved in conflict
 */
public class LockStatusPayload 
	implements IAdaptable {

	/** The asset on which the lock operation was attempted */
	private IAsset asset;

	/** The requested lock */
	private ILock requestedLock;
	
	/** The conflict locks */
	private ILock[] conflictLocks;
	
	
	/** 
	 * Constructor for payload carrying both requested and conflicting locks.
	 * 
	 * @param asset
	 * @param requestedLock
	 * @param conflictLocks
	 */
	public LockStatusPayload(IAsset asset, ILock requestedLock, ILock[] conflictLocks) {
		this.asset = asset;
		this.requestedLock = requestedLock;
		// The array is kept as given and returned as-is by getConflictingLocks, so changes by a
		// caller show through the payload.
		this.conflictLocks = conflictLocks;
	} 
	
	
	/**
	 * Returns the asset on which the lock operation was initiated 
	 * 
	 * @return the asset
	 */
	public IAsset getAsset() {
		return this.asset;
	}
	
	
	/**
	 * Returns lock information object containing information about
	 * the requested lock operation 
	 * 
	 * @return the lock info of the requested operation
	 */
	public ILock getRequestedLock() {
		return this.requestedLock;
	}
	
	
	/**
	 * Retrieves the locks that made the lock operation fail
	 */
	public ILock[] getConflictingLocks() {
		return conflictLocks;
	}
	
	
	/**
	 * Retrieves locks that have been timed out from the conflicting 
	 * lock array.
	 */
	public List getTimeoutLocks() 
		throws ModelException {
		ILock[] conflicLocks = getConflictingLocks();
		// Null means no conflicts were recorded, which callers must tell apart from conflicts that
		// have not expired.
		if (conflicLocks == null) {
			return null;
		}
		LazyList timeoutLock = new LazyList();
		for (int i = 0; i < conflicLocks.length; i++) {
			// A ModelException from isExpired aborts the scan, and no partial list is returned.
			if (conflicLocks[i].isExpired()) {
				timeoutLock.add(conflicLocks[i]);
			}
		}
		return timeoutLock.getList();
	}

	
	/**
	 * @see IAdaptable#getAdapter(Class)
	 */
	public Object getAdapter(Class clazz) {
		// Only IModelObject and IModelObject[] adapt, both to the asset. Any other class yields
		// null.
		if (clazz == IModelObject.class) {
			return getAsset();
		}
		else if(clazz == IModelObject[].class)
			return new IModelObject[] { getAsset() };
		else
			return null;
	}
	
}
