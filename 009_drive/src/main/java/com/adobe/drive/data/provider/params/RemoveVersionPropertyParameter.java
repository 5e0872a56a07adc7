package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to remove properties of a version. */
public class RemoveVersionPropertyParameter implements IProviderCallParameter {
  
  /** Constructor with multiple keys*/
  public RemoveVersionPropertyParameter(IVersion version, String[] keys, ICustomParameter customParameter) {
    this.version = version;
    this.keys = keys;
    this.customParameter = customParameter;
  }
  
  /** Constructor with single key */
  public RemoveVersionPropertyParameter(IVersion version, String  key, ICustomParameter customParameter) {
    this.version = version;
    // The single key is wrapped in a one-element array. A null key therefore yields an array
    // holding null, which still passes the keys check in validate().
    this.keys = new String[]{key};
    this.customParameter = customParameter;
  }

  @Override
  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull(version, "version");
    // Only the array reference is checked here, so empty arrays and null elements are accepted.
    CallContract.checkNotNull(keys, "keys");    
  }

  /** The version to modify. */
  public IVersion getVersion() {
    return version;
  }
  
  /** The names of the properties to remove. */
  public String[] getKeys() {
    // Returns the stored array itself, so any change the caller makes to it is seen by this
    // parameter.
    return keys;
  }

  /** Allows the caller to pass extension. */
  public ICustomParameter getCustomParameter() { return customParameter; }
  
  private IVersion version;
  private String[] keys;
  private ICustomParameter customParameter;
}
