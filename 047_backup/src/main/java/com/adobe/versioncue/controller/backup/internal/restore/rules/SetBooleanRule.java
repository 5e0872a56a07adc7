/*
 * Restores a boolean property by turning the element body into a Boolean and passing it to a named
 * method of the object on top of the digester stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetBooleanRule extends Rule
{
  private final String methodName;

  public SetBooleanRule( String methodName )
  {
    this.methodName = methodName;
  }

  public void body( String namespace, String element, String textValue )
      throws Exception
  {
    assert element != null : "element != null";
    assert textValue != null : "value != null";

    // Only "true", in any letter case, gives true; any other text gives false rather than an
    // error.
    Boolean booleanValue = new Boolean( textValue );
    MethodUtils.invokeMethod( getDigester().peek(), methodName, booleanValue );
  }
}
