package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to get an asset. */
public class GetAssetParameter implements IProviderCallParameter {

  /** Constructor. */
  public GetAssetParameter(IMountPoint mountPoint, String path, String remoteId, String namespace) {
    // The arguments are stored unchecked until validate() is called.
    this.mountPoint = mountPoint;
    this.path = path;
    this.remoteId = remoteId;
    this.namespace = namespace;
  }

  /**
   * The asset can be addressed by path, by remoteId, or both, and at least one must be non-null.
   * namespace is never checked, even when remoteId is set.
   */
  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull (mountPoint, "mountPoint != null");
    CallContract.checkTrue (path != null || remoteId != null, "path != null || remoteId != null");
  }

  /** The relevant mount point. */
  public IMountPoint getMountPoint() {
    return mountPoint;
  }

  /** The relative path of the asset to get, null if not specified. */
  public String getPath() {
    return path;
  }

  /** The ID of the asset, null if not specified. */
  public String getRemoteId() { return remoteId; }

  /** The namespace of the asset ID, null if not specified. */
  public String getNamespace() { return namespace; }

  private IMountPoint mountPoint;
  private String path;
  private String remoteId;
  private String namespace;
}
