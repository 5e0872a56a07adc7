/*
 * Variant holding a single String; getObject and getValue return the same field, which stays null
 * after the no-argument constructor.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2String;

public class SSoapVariant2String extends SSoapVariant2 implements ISSoapVariant2String {
  private String value;

  public SSoapVariant2String() {
  }

  public SSoapVariant2String(String _value) {
    value = _value;
  }

  public Object getObject() {
    return value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String _value) {
    value = _value;
  }
}
