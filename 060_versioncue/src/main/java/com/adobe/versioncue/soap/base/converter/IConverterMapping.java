package com.adobe.versioncue.soap.base.converter;

/**
 * Pairs a key class name, held as a String, with the converter for it.
 */
public interface IConverterMapping {
  /**
   * @return the keyClass
   */
  public String getKeyClass();

  /**
   * @return the soapConverter
   */
  public ISoapConverter getSoapConverter();
}
