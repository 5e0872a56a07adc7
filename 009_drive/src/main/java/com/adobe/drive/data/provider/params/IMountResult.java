package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IMountPoint;

/** The result of a mount request. */
public interface IMountResult {

  /** Returns the mount point to return to the caller. */
  public IMountPoint getMountPoint();

  /** Returns implementation specific data. */
  public Object getProviderData();
}
