/*
 * Default conversion hook for version-2 SOAP objects.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;

public abstract class SoapObject2Converter {
  /**
   * Returns objectToSerialize unchanged; toConv, iStatus and container are not read, so this body
   * never throws BauhausException itself.
   */
  public Object convert(Object toConv, SoapObject2 objectToSerialize, IStatus iStatus, IConverterRequestContainer container) throws BauhausException {
    return objectToSerialize;
  }
}
