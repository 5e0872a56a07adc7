package com.adobe.versioncue.soapdime.defaultserializer;

import org.apache.axis.description.FieldDesc;

public class BinaryFieldDesc
    extends FieldDesc
{
  public BinaryFieldDesc()
  {
    // true marks the field as an XML element rather than an attribute.
    super( true );
  }
}
