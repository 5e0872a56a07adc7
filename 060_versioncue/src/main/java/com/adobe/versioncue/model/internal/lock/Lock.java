package com.adobe.versioncue.model.internal.lock;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URIUtil;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHLock;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.utils.MD5Strategy;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Model wrapper around a persisted BHLock record. Every accessor delegates to that record and
 * turns a PDOException into a ModelException. Every mutator calls assertWriteInvariant before it
 * touches the record.
 */
public class Lock
	extends com.adobe.versioncue.model.internal.ModelObject
	implements com.adobe.versioncue.model.lock.ILock, com.adobe.versioncue.model.internal.IPersistenceHook {

    /**
     * Constructs a new Lock.
     */
    public Lock(PDO pdo) {
	super(pdo);
    }

    //---------------------------------------------------------------------
    // ILock interface implementation
    //---------------------------------------------------------------------

    /**
     * Returns the identification of this ILock.
     *
     * @return the identification of this ILock.
     * @throws ModelException on failure of operation.
     */
    public String getIdent()
	throws ModelException {
	try {
	    return _getLock().getIdentification();
	}
	catch(PDOException ex) {
	    // handleException returns the exception rather than throwing it, so the throw here is what
	    // ends the method on failure.
	    throw handleException(ex);
	}
    }

    /**
     * Returns the generation of this ILock.
     *
     * @return the generation of this Lock.
     * @throws ModelException on fail.
     */
    public Integer getGeneration()
	throws ModelException {
	try {
	    return new Integer(_getLock().getGeneration());
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Returns the Asset that is locked.
     *
     * @return the IAsset that is locked.
     * @throws ModelException on failure of operation.
     */
    public IAsset getAsset()
	throws ModelException {
	try {
	    BHAsset pdo = _getLock().getAsset();
	    // The persisted BHAsset is mapped back to its model object through WrapManager. The cast
	    // relies on WrapManager producing an IAsset for a BHAsset.
	    return (IAsset) WrapManager.getInstance().wrapObject(pdo);
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }


    /**
     * Returns the depth of this ILock.
     *
     * @return the depth of this ILock.
     * @throws ModelException on failure of operation.
     */
    public int getDepth()
	throws ModelException {
	try {
	    return _getLock().getDepth();
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Returns the scope of this ILock.
     *
     * @return the scope of this ILock.
     * @throws ModelException on failure of operation.
     */
    public int getScope()
	throws ModelException {
	try {
	    return _getLock().getScope();
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Returns the URL to the asset when this lock was set.
     *
     * @return the URL to the asset when this lock was set.
     * @throws ModelException on failure of operation.
     */
    public String getAssetURL()
	throws ModelException {
	try {
	    return _getLock().getAssetUrl();
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Returns the owner of this lock.
     *
     * @return the owner of this lock.
     * @throws ModelException on failure of operation.
     */
    public IUser getOwner()
	throws ModelException {
	try {
	    BHUser pdo = _getLock().getOwner();
	    return (IUser) WrapManager.getInstance().wrapObject(pdo);
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Returns the stored time-out interval of this ILock.
     *
     * @return time-out interval for this lock in milliseconds, -1 for no time out.
     * @throws ModelException on failure of operation.
     */
    public long getTimeoutRel()
	throws ModelException {
	try {
	    // The timeout is stored as a BigDecimal, and longValue drops any fractional part. A value
	    // of -1 is the "no time out" marker written by setTimeOutRel.
	    return _getLock().getTimeout().longValue();
	} catch (PDOException e) {
	    throw handleException(e);
	}
    }


    /**
     * Returns the absolute timeout date of this ILock.
     *
     * @return absolute timeout date for this lock, null for no timeout.
     * @throws ModelException on failure of operation.
     */
    public Date getTimeoutAbs() 
	throws ModelException {
	try {
	    return _getLock().getTimeoutAbs();
	} catch (PDOException e) {
	    throw handleException(e);
	}

    }

    //---------------------------------------------------------------------
    // Mutators
    //---------------------------------------------------------------------

    /**
     * Sets the identification of this ILock.
     *
     * @param ident the identification of this ILock.
     * @throws ModelException on failure of operation.
     */
    public void setIdent(String ident)
	throws ModelException {
	assertWriteInvariant();
	try {
	    _getLock().setIdentification(ident);
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Sets the Asset to be locked.
     *
     * @param asset
     *                   the IAsset to be locked.
     * @throws ModelException
     *                    on failure of operation.
     */
    public void setAsset(IAsset asset)
	throws ModelException {
	assertWriteInvariant();
	try {
	    // The model asset is unwrapped to its persisted BHAsset so the lock record references the
	    // stored object.
	    BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(asset);
	    _getLock().setAsset(pdo);
	    // URL, hash and MD5 are refreshed only for a non-null asset. Clearing the asset with null
	    // leaves the previous URL data in place.
	    if (asset != null)
		setAssetURL(asset.getURI().getPath());
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Sets the depth of this ILock to the asset itself (0).
     *
     * @throws ModelException on failure of operation.
     */
    public void setDepthSelf()
	throws ModelException {
	assertWriteInvariant();
	setDepth(0);
    }

    /**
     * Sets the depth of this ILock to the direct children (1).
     *
     * @throws ModelException on failure of operation.
     */
    public void setDepthDirectChildren()
	throws ModelException {
	assertWriteInvariant();
	setDepth(1);
    }

    /**
     * Sets the depth of this ILock to all children (32767).
     *
     * @throws ModelException on failure of operation.
     */
    public void setDepthAllChildren()
	throws ModelException {
	assertWriteInvariant();
	setDepth(32767);
    }

    /**
     * Sets the depth of this ILock.
     *
     * @param depth the depth of this ILock.
     * @throws ModelException on failure of operation. Throws IllegalArgumentException if depth is other than
     * 0 (self), 1 (direct children) or 32767 (all children).
     */
    public void setDepth(int depth)
	throws ModelException {
	assertWriteInvariant();
	try {
	    // Only 0, 1 and 32767 pass. Any other value throws before the record is touched, so the
	    // stored depth always matches one of the three depth setters.
	    if (depth != 0 &&
		depth != 1 &&
		depth != 32767)
		throw new IllegalArgumentException("Invalid scope value: " +
						   String.valueOf(depth));
	    _getLock().setDepth(depth);
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
	    
    }

    /**
     * Sets the scope of this ILock to exclusive (0).
     *
     * @throws ModelException on failure of operation.
     */
    public void setScopeExclusiv()
	throws ModelException {
	assertWriteInvariant();
	setScope(0);
    }

    /**
     * Sets the scope of this ILock to shared (1).
     *
     * @throws ModelException on failure of operation.
     */
    public void setScopeShared()
	throws ModelException {
	assertWriteInvariant();
	setScope(1);
    }

    /**
     * Sets the scope of this ILock.
     *
     * @param scope the scope of this ILock.
     * @throws ModelException on failure of operation. Throws IllegalArgumentException if scope is other than
     * 0 (exclusive) or 1 (shared).
     */
    public void setScope(int scope)
	throws ModelException {
	assertWriteInvariant();
	try {
	    // Only 0 (exclusive) and 1 (shared) pass. Any other value throws before the record
	    // changes.
	    if (scope != 1 &&
		scope != 0)
		throw new IllegalArgumentException("Invalid scope value: " +
						   String.valueOf(scope));
	    _getLock().setScope(scope);
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Sets the owner of this lock.
     *
     * @param owner IUser that will be the owner of this Lock.
     * @throws ModelException on failure of operation.
     */
    public void setOwner(IUser owner) 
	throws ModelException {
	assertWriteInvariant();
	// The owner must be non-null. This is checked only when assertions are enabled.
	assert (owner != null) : "owner null";
	try {
	    BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(owner);
	    _getLock().setOwner(pdo);
	} catch (PDOException e) {
	    throw handleException(e);
	}
    }

    /**
     * Sets the time-out interval for this ILock.
     *
     * @param milliSecs the time-out interval for this ILock, in milliseconds. Values of 0 or less are stored as -1 (no time out).
     * @throws ModelException on failure of operation.
     */
    public void setTimeOutRel(long milliSecs)
	throws ModelException {
	assertWriteInvariant();
	try {
	    // Zero and negative intervals all collapse to the -1 marker. Positive values are stored
	    // through a double, so 30000 is stored as 30000.
	    if (milliSecs <= 0)
		_getLock().setTimeout(new BigDecimal(-1.0));
	    else _getLock().setTimeout(new BigDecimal ((double) milliSecs));
	}
	catch (PDOException e) {
	    throw handleException(e);
	}
    }


    /**
     * Set the date for the timeout of this lock, absolute
     * If set to null, then the lock has no timeout
     *
     * @param timeout Date object containing the date
     * @throws ModelException on failure of operation
     */
    public void setTimeOutAbs(Date timeout) 
	throws ModelException {
	assertWriteInvariant();
	try {
	    _getLock().setTimeoutAbs(timeout);
	} catch (PDOException e) {
	    throw handleException(e);
	}
    }


    /**
     * Convenience method to compute the timeout, based upon the relative
     * time given and the current system time. So if a certain amount of milliseconds.
     * is passed, the absolute time that will be stored will be "current system time + relative timeout"
     */
    public void setupTimeOut(long milliSecsFromNow) 
	throws ModelException {
	assertWriteInvariant();
	// Stores the relative interval first and then reads it back, so a request of 0 or less is seen
	// as -1 here.
	setTimeOutRel(milliSecsFromNow);
	// With no time out the absolute date is not written, so any earlier date stays. isExpired
	// still reports false because it also checks for -1.
	if (getTimeoutRel() != -1) {
	    // Absolute timeout is now plus the interval. For example, a current time of 1,000,000 ms
	    // with a 60,000 ms interval stores 1,060,000 ms.
	    setTimeOutAbs(new Timestamp(System.currentTimeMillis() + getTimeoutRel()));
	}
    }


    /** 
     * Checks if the Lock is timed out.
     *
     * @return if Lock is timed out.
     * @throws ModelException on failure of operation.
     */
    public boolean isExpired() throws ModelException {
	// A lock without an absolute date, or marked -1, never expires.
	if (getTimeoutAbs() == null || getTimeoutRel() == -1) {
	    return false;
	}
	// compare the timeout with the system time
	long msAbs = getTimeoutAbs().getTime();
	long msSys = System.currentTimeMillis();
	// Strictly earlier than now: a lock whose timeout equals the current millisecond is not yet
	// expired.
	return (msAbs < msSys);
    }

    /**
     * Sets the URL to the asset when this lock was set.
     *
     * @param assetURL
     *                        the URL to the asset when this lock was set.
     * @throws ModelException
     *                         on failure of operation.
     */
    public void setAssetURL(String assetURL)
	throws ModelException {
	assertWriteInvariant();
	// The String form is converted to a Path, so every URL write goes through the Path overload
	// below.
	setAssetURL(Path.newInstance(assetURL));
    }
    
    /**
     * Sets the URL to the asset when this lock was set, together with its hash and MD5 sum.
     * 
     * @param assetURL the URL to the asset when this lock was set.
     * @throws ModelException on failure of operation.
     */
    public void setAssetURL(Path assetURL) throws ModelException {
	assertWriteInvariant();

	try {
	    // The URL string, its hash and the MD5 of the same string are written together. Writing
	    // the URL any other way would leave hash and MD5 describing a different URL.
	    String url = assetURL.toString();
	    _getLock().setAssetUrl(url);
	    _getLock().setAssetURLHash(URIUtil.hashURL(assetURL));
	    _getLock().setMd5sum(MD5Strategy.digestAsHex(url));
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }


    /**
     * Gets the owner comment for this lock object
     * 
     * @return the comment
     * @throws ModelException
     */
    public String getOwnerComment()
    	throws ModelException {

    	try {
    		return _getLock().getOwnerComment();
    	}
    	catch(PDOException ex) {
    	    throw handleException(ex);
    	}
    }
    
    
    /**
     * Sets the owner comment for this lock object
     * 
     * @param comment
     * @throws ModelException
     */
    public void setOwnerComment(String comment)
    	throws ModelException {
    	
    	assertWriteInvariant();
    	
    	try { 
    	    _getLock().setOwnerComment(comment);
    	}
    	catch(PDOException ex) {
    	    throw handleException(ex);
    	}

    }
    
    
    /**
     * Returns the MD5 sum of this lock object
     * 
     * @return md5 sum
     * @throws ModelException
     */
    public String getMD5Sum()
    	throws ModelException {
    	
    	try {
    		return _getLock().getMd5sum();
    	}
    	catch(PDOException ex) {
    	    throw handleException(ex);
    	}
    }
    

    //----------------------------------------------------------------------- IPersistenceHook

    /**
     * @see com.adobe.versioncue.model.internal.IPersistenceHook#onPreCommit(int)
     *
     */
    public void onPreCommit(int changeType)
	throws ModelException {
	// Do nothing
    }

    /**
     * @see com.adobe.versioncue.model.internal.IPersistenceHook#onPostCommit(int)
     *
     */
    public void onPostCommit(int changeType)
	throws ModelException {
	// Do nothing
    }

    /**
     * @see com.adobe.versioncue.model.internal.IPersistenceHook#onRollback(int)
     *
     */
    public void onRollback(int changeType)
	throws ModelException {
	// Do nothing
    }

    /**
     * @see com.adobe.versioncue.model.internal.IPersistenceHook#onInvalidate(int)
     *
     */
    public void onInvalidate(int changeType)
	throws ModelException {
	// Do nothing
    }

    /**
     * @see com.adobe.versioncue.model.IModelObject#getId()
     */
    protected Integer internalGetId()
	throws ModelException {
	try {
	    // The numeric id is boxed into an Integer for IModelObject.getId.
	    return new Integer(_getLock().getId());
	}
	catch(PDOException ex) {
	    throw handleException(ex);
	}
    }

    /**
     * Assumes the PDO given to the constructor is a BHLock. Any other type fails with
     * ClassCastException on first access, not at construction.
     */
    private BHLock _getLock() {
	return (BHLock) _getPDO();
    }
}
