/*
 * Restores a byte-array property: the Base64 body of an element is decoded, and the raw bytes go,
 * with no character decoding, to a named method of the object on top of the digester stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.utils.Base64Strategy;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetBinaryRule extends Rule
{
  private final String methodName;

  public SetBinaryRule( String theMethodName )
  {
    methodName = theMethodName;
  }

  public void body( String namespace, String element, String textValue )
      throws Exception
  {
    assert element != null : "element != null";
    assert textValue != null : "value != null";

    byte[] byteValue = Base64Strategy.decodeFromString( textValue );

    MethodUtils.invokeMethod( getDigester().peek(), methodName, byteValue );
  }
}
