package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to update an asset. */
public final class UpdateAssetParameter implements IProviderCallParameter {

  /** Constructor. */
  public UpdateAssetParameter(IAsset asset, int dataSectionTypes, ICustomParameter customParameter) {
    this.asset = asset;
    this.dataSectionTypes = dataSectionTypes;
    this.customParameter = customParameter;
  }

  /** Returns the asset to update. */
  public IAsset getAsset() {
    return asset;
  }

  /**
   * Contains the type of data sections that must be taken into account in the update request, this declares which part
   * of the asset changed.
   * Returns a bitwise combination of data section types.
   */
  public int getDataSectionType() {
    // Returns the whole bit mask. For example, sections 1 and 4 combine as 1 | 4 = 5, and a single
    // section is tested with (mask & type) != 0.
    return dataSectionTypes;
  }

  /** Content allowing to extend update call. */
  public ICustomParameter getCustomParameter() {
    return customParameter;
  }

  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull(asset, "asset");
    // At least one data section bit must be set, because 0 would mean no part of the asset
    // changed. Only zero is rejected, so any non-zero mask passes, including negative values.
    CallContract.checkTrue(dataSectionTypes != 0, "dataSectionTypes != 0");
  }

  private final IAsset asset;
  private final int dataSectionTypes;
  private final ICustomParameter customParameter;
}
