package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to get the children of an asset. */
public class GetChildrenParameter implements IProviderCallParameter {

  /* Constructor. */
  public GetChildrenParameter(IAsset parent, Integer sections, ICustomParameter customParameter) {
    this.parent = parent;
    this.sections = sections;
    this.customParameter = customParameter;
  }

  /**
   * Only parent is required. A null sections value or a null customParameter passes this check.
   */
  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull(parent, "parent");
  }

  /** The parent asset to browse. */
  public IAsset getParent() {
    return parent;
  }

  /** Contains the requested data section types (a bitwise combination of data section types). */
  public Integer getSections() { return sections; }
  
  /** Allows the caller to pass extension. */
  public ICustomParameter getCustomParameter() { return customParameter; }

  private final IAsset parent;
  /**
   * This is a boxed Integer, so it may be null. Unboxing it into an int without a check throws
   * NullPointerException.
   */
  private final Integer sections;
  private final ICustomParameter customParameter;
}
