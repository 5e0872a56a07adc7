/*
 * Restores a string property from the Base64 body of an element: the text is decoded to bytes,
 * read as UTF-8, and handed to a named method on the object on top of the digester stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.utils.Base64Strategy;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetBase64StringRule extends Rule
{
  private final String methodName;

  public SetBase64StringRule( String theMethodName )
  {
    methodName = theMethodName;
  }

  public void body( String namespace, String element, String textValue )
      throws Exception
  {
    assert element != null : "element != null";
    assert textValue != null : "value != null";
    
    byte byteValue[] = Base64Strategy.decodeFromString(textValue);

    MethodUtils.invokeMethod(getDigester().peek(), methodName, new String(byteValue, "UTF-8"));
  }
}
