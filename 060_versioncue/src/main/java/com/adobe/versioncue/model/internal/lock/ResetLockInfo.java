/*
 * Carries the asset and user for a lock reset; the two getters return exactly what the constructor
 * received.
 */
package com.adobe.versioncue.model.internal.lock;

import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.lock.IResetLockInfo;

public class ResetLockInfo
	implements IResetLockInfo {
	
	private IUser user;
	private IAsset asset;
	
	/**
	 * Argument order is asset then user; neither is checked, so null passes through to the
	 * getters.
	 */
	public ResetLockInfo(IAsset asset, IUser user) {
		this.user = user;
		this.asset = asset;
	}
	
	public IUser getUser() {
		return this.user;
	}
	
	public IAsset getAsset() {
		return this.asset;
	}

	/**
	 * This and the remaining model-object methods throw AssertionError when assertions are
	 * enabled; otherwise they return false or null, or do nothing.
	 */
	public boolean isModifiable() {
	assert(false) : "must not be called here";
	return false;
    }

    public void setModifiable(boolean isModifiable) {
	assert(false) : "must not be called here";
    }
    
    public boolean isInternal() {
	assert(false) : "must not be called here";
	return false;
    }

    public String getGlobalID() {
	assert(false) : "must not be called here";
	return null;
    }

    public Integer getId() {
	assert(false) : "must not be called here";
	return null;
    }
}
