package com.adobe.versioncue.model.lock;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Date;

/**
 * A lock for an asset or project.
 */
public interface ILock extends IModelObject
{
   /**
    * Timeout are set in miliseconds and cut off for timeout after one day.
    */
   static final int MAX_TIMEOUT_MS = 86400000;

   /**
    * Exclusive lock.
    */
   static final int SCOPE_EXCLUSIVE = 0;

   /**
    * Shared lock
    */
   static final int SCOPE_SHARED = 1;

   /**
    * Lock depth is lock self.
    */
   static final int DEPTH_SELF = 0;

   /**
    * Lock direct children.
    */
   static final int DEPTH_DIRECTCHILDREN = 1;

   /**
    * Possible DEPTH is positive short integer. This is the case to lock all children.
    */
   static final int DEPTH_ALLCHILDREN = 32767;

   /**
    * Infinite timeout is set as -1
    */
   static final int TIMEOUT_INFINITE = -1;

   /**
    * Get the asset URL of the lock.
    * 
    * @return The URL.
    * @throws ModelException
    *           General model exception.
    */
   public String getAssetURL() throws ModelException;

   /**
    * Set the asset URL of the lock string.
    * 
    * @param assetURL
    *           Must be a valid asset URL. A URL could be given as string or as
    *           <code>URI</code> object.
    * @throws ModelException
    *           General model exception.
    */
   public void setAssetURL(String assetURL) throws ModelException;

   /**
    * Set the asset URL of the lock.
    * 
    * @param assetURL
    *           Must be a valid asset URL.
    * @throws ModelException
    *           General model exception.
    */
   public void setAssetURL(Path assetURL) throws ModelException;

   /**
    * Set the ident of the lock.
    * 
    * @param ident
    *           Set a valid ident as string.
    * @throws ModelException
    *           General model exception.
    */
   public void setIdent(String ident) throws ModelException;

   /**
    * Get the lock identifiers.
    * 
    * @return The lock ident.
    * @throws ModelException
    *           General model exception.
    */
   public String getIdent() throws ModelException;

   /**
    * Set the asset the lock is related to.
    * 
    * @param asset
    *           A given asset object.
    * @throws ModelException
    *           General model exception.
    */
   public void setAsset(IAsset asset) throws ModelException;

   /**
    * Determine the asset for the lock.
    * 
    * @return The asset the lock is related to.
    * @throws ModelException
    *           General model exception.
    */
   public IAsset getAsset() throws ModelException;

   /**
    * Set the owner of the lock.
    * 
    * @param owner
    *           Must be an exisitng user object.
    * @throws ModelException
    *           General model exception.
    */
   public void setOwner(IUser owner) throws ModelException;

   /**
    * Get the owner of the lock.
    * 
    * @return The user object of the lock.
    * @throws ModelException
    *           General model exception.
    */
   public IUser getOwner() throws ModelException;

   /**
    * Set the scope to exclusive.
    * 
    * @throws ModelException
    *           General model exception.
    */
   public void setScopeExclusiv() throws ModelException;

   /**
    * Set the scope to shared.
    * 
    * @throws ModelException
    *           General model exception.
    */
   public void setScopeShared() throws ModelException;

   /**
    * Get the scope of the lock.
    * 
    * @return <code>ILock.SCOPE_EXCLUSIVE</code> or
    *         <code>ILock.SCOPE_SHARED</code>.
    * @throws ModelException
    *           General model exception.
    */
   public int getScope() throws ModelException;

   /**
    * Set the depth of the lock to the locked object itself.
    * 
    * @throws ModelException
    *           General model exception.
    */
   public void setDepthSelf() throws ModelException;

   /**
    * Set the depth of the lock to direct children.
    * 
    * @throws ModelException
    *           General model exception.
    */
   public void setDepthDirectChildren() throws ModelException;

   /**
    * Set the depth to all children.
    * 
    * @throws ModelException
    *           General model exception.
    */
   public void setDepthAllChildren() throws ModelException;

   /**
    * Get the lock depth.
    * 
    * @return Returns the depth.
    * @throws ModelException
    *           General model exception.
    */
   public int getDepth() throws ModelException;

   /**
    * Get relative timeout.
    * 
    * @return The timeout in milliseconds.
    * @throws ModelException
    *           General model exception.
    */
   public long getTimeoutRel() throws ModelException;

   /**
    * Get absolute timeout of the lock if one is set.
    * 
    * @return The timeout date.
    * @throws ModelException
    *           General model exception.
    */
   public Date getTimeoutAbs() throws ModelException;

   /**
    * Set the timeout date.
    * 
    * @param timeout
    *           Must be a valid date.
    * @throws ModelException
    *           General model exception.
    */
   public void setTimeOutAbs(Date timeout) throws ModelException;

   /**
    * Set the timeout of of the lock as relative timeout.
    * 
    * @param timeoutMs
    *           Maximum time to increment for relative timeout is
    *           <code>ILock.MAX_TIMEOUT_MS</code>
    * @throws ModelException
    *           General model exception.
    */
   public void setTimeOutRel(long timeoutMs) throws ModelException;

   /**
    * Set up the timeout of the lock.
    * 
    * @param timeoutMs
    *           Timeout in ms.
    * @throws ModelException
    *           General model exception.
    */
   public void setupTimeOut(long timeoutMs) throws ModelException;

   /**
    * Check if the lock is expired.
    * 
    * @return <code>true</code> if lock is expired <code>false</code>
    *         otherwise.
    * @throws ModelException
    *           General model exception.
    */
   public boolean isExpired() throws ModelException;

   /**
    * Get the comment the owner set.
    * 
    * @return Comment.
    * @throws ModelException
    *           General model exception.
    */
   public String getOwnerComment() throws ModelException;

   /**
    * Set a comment on the lock.
    * 
    * @param comment
    *           The comment as string.
    * @throws ModelException
    *           General model exception.
    */
   public void setOwnerComment(String comment) throws ModelException;

   /**
    * Get the current md5 sum (md5 hash value) over all properties set.
    * 
    * @return The md5 sum.
    * @throws ModelException
    *           General model exception.
    */
   public String getMD5Sum() throws ModelException;
}
