/*
 * Carries the asset to undelete and a custom parameter for an undelete call; unlike the other
 * parameter classes here, validate requires the custom parameter as well as the asset.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to undelete an asset. */
public class UndeleteParameter implements IProviderCallParameter {

  /** Constructor. */
  public UndeleteParameter(IAsset asset, ICustomParameter customParameter) {
    this.asset = asset;
    this.customParameter = customParameter;
  }

  /** The asset to undelete. */
  public IAsset getAsset() {
    return asset;
  }

  /** Custom parameter. */
  public ICustomParameter getCustomParameter() { return customParameter; }

  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull (asset, "asset");
    // Callers must supply a custom parameter even when it carries no values, or this check fails.
    CallContract.checkNotNull (customParameter, "custom parameter");
  }

  private IAsset asset;
  private ICustomParameter customParameter;
}
