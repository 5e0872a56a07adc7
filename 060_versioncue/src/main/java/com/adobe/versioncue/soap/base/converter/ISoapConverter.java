package com.adobe.versioncue.soap.base.converter;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * The single conversion entry point. ConverterMapping implements it itself so it can delay
 * building the real converter.
 */
public interface ISoapConverter {

  /**
   * converts the databaseobjects into soapobjects and backwards
   * depended on what class is used
   * 
   * @param toConv:
   *          the object to convert
   * @param status:
   *          a status-object for the state of the convertion
   * @param requestContainer:
   *          extra infos for the convertion
   * @return the converted object
   * @throws BauhausException
   */
  public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer)
    throws BauhausException;
}
