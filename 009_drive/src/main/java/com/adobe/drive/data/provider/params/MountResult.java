/*
 * Holds the outcome of a mount request: a required mount point plus optional
 * implementation-specific data, which stays null when the one-argument constructor is used.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IMountPoint;

public class MountResult implements IMountResult {

  public MountResult(IMountPoint mountPoint) {
    // This null check runs only when assertions are enabled.
    assert (mountPoint != null) : "mountPoint != null";
    this.mountPoint = mountPoint;
  }

  public MountResult(IMountPoint mountPoint, Object providerData) {
    assert (mountPoint != null) : "mountPoint != null";
    this.mountPoint = mountPoint;
    this.providerData = providerData;
  }

  public IMountPoint getMountPoint() {
    return mountPoint;
  }

  public Object getProviderData() {
    return providerData;
  }

  IMountPoint mountPoint;
  Object providerData;

}
