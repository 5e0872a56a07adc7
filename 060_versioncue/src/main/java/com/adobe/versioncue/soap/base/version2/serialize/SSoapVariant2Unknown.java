/*
 * Variant that keeps any given value only as its toString() text, or null when given null;
 * getObject returns that text, not the original object.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2Unknown;

public class SSoapVariant2Unknown extends SSoapVariant2 implements ISSoapVariant2Unknown {
  private String value;

  public SSoapVariant2Unknown() {
  }

  public SSoapVariant2Unknown(Object _value) {
    if (_value != null) {
      value = _value.toString();
    }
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
