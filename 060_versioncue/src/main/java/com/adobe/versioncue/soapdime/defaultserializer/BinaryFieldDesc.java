package com.adobe.versioncue.soapdime.defaultserializer;

import org.apache.axis.description.ElementDesc;

public class BinaryFieldDesc
    extends ElementDesc
{
  public BinaryFieldDesc()
  {
    // An element description marks the field as an XML element rather than an attribute; Axis
    // 1.4's bean serializer takes element fields as ElementDesc.
    super();
  }
}
