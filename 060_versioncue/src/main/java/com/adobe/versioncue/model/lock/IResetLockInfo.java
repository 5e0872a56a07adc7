package com.adobe.versioncue.model.lock;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * Interface context of an asset for resetLock.
 */
public interface IResetLockInfo extends IModelObject
{

   /**
    * Together, user and asset form the context for resetting a lock.
    */
   public IUser getUser();

   public IAsset getAsset();

}
