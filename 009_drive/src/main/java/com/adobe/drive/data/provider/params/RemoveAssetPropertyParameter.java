package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to remove a property of an asset. */
public class RemoveAssetPropertyParameter implements IProviderCallParameter {

  /** Constructor. */
  public RemoveAssetPropertyParameter(IAsset asset, String propertyName, ICustomParameter customParameter) {
    // The fields are final, so the values cannot change after construction. They are not checked
    // until validate() is called.
    this.asset = asset;
    this.propertyName = propertyName;
    this.customParameter = customParameter;
  }

  /** The asset to update. */
  public IAsset getAsset() {
    return asset;
  }

  /** The name of the property to remove from the asset. */
  public String getPropertyName() {
    return propertyName;
  }

  /** Extended parameters. */
  public ICustomParameter getCustomParameter() { return customParameter; }

  /**
   * Both asset and propertyName are required. An empty property name passes, and customParameter
   * may be null.
   */
  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull(asset, "asset");
    CallContract.checkNotNull(propertyName, "propertyName");
  }
  
  private final IAsset asset;
  private final String propertyName;
  private final ICustomParameter customParameter;
}
