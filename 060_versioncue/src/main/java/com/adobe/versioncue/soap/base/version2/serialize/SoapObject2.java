/*
 * Abstract base for version-2 SOAP objects; it adds nothing to ISoapObject.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;

  public abstract class SoapObject2 implements ISoapObject {
  }
