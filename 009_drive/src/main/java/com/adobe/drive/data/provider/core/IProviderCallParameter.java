package com.adobe.drive.data.provider.core;

/**
 * validate must report an invalid parameter by throwing IllegalArgumentException.
 */
public interface IProviderCallParameter {

  /**
   * Validates the parameter.
   * @throws IllegalArgumentException must be thrown, if the parameter is not valid.
   */
  void validate() throws IllegalArgumentException;
}
