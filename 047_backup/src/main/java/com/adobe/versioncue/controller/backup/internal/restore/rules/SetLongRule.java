/*
 * Restores a long property by parsing the element body as a Long and passing it to a named method
 * of the object on top of the digester stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetLongRule extends Rule
{
  private final String methodName;

  public SetLongRule( String methodName )
  {
    this.methodName = methodName;
  }

  public void body( String namespace, String element, String textValue )
      throws Exception
  {
    assert element != null : "element != null";
    assert textValue != null : "value != null";

    // Decimal text only: "1.5" or a value beyond long range throws NumberFormatException.
    Long longValue = new Long( textValue );
    MethodUtils.invokeMethod( getDigester().peek(), methodName, longValue );
  }
}
