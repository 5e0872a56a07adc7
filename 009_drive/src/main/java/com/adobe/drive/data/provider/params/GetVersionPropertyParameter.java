package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to get the properties of a version. */
public class GetVersionPropertyParameter implements IProviderCallParameter {

  
  /** Constructor. */
  public GetVersionPropertyParameter(IVersion version, ICustomParameter customParameter) {
    // The arguments are stored unchecked, so validate() must run before use to reject a null
    // version.
    this.version = version;
    this.customParameter = customParameter;
  }
  
  /**
   * Only version is required. customParameter may be null.
   */
  @Override
  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull(version, "version");
  }

  /**The version to browse. */
  public IVersion getVersion() {
    return version;
  }
  
  /** Allows the caller to pass extension. */
  public ICustomParameter getCustomParameter() { return customParameter; }
  
  private IVersion version;
  private ICustomParameter customParameter;

}
