/*
 * Restores an int property by parsing the element body as an Integer and passing it to a named
 * method of the object on top of the digester stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetIntegerRule extends Rule
{
  private final String methodName;

  public SetIntegerRule( String methodName )
  {
    this.methodName = methodName;
  }

  public void body( String namespace, String element, String textValue )
      throws Exception
  {
    assert element != null : "element != null";
    assert textValue != null : "value != null";

    // Decimal text only: "12" works, but "1.5" or a value beyond int range throws
    // NumberFormatException.
    Integer integerValue = new Integer( textValue );
    MethodUtils.invokeMethod( getDigester().peek(), methodName, integerValue );
  }
}
