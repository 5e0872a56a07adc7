/*
 * Restores a date property: the element body is read as milliseconds since the epoch, and the Date
 * goes to a named method of the object on top of the digester stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import java.util.Date;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetDateRule extends Rule
{
  private final String methodName;

  public SetDateRule( String methodName )
  {
    this.methodName = methodName;
  }

  public void body( String namespace, String element, String textValue )
      throws Exception
  {
    assert element != null : "element != null";
    assert textValue != null : "value != null";

    // Non-numeric text throws NumberFormatException.
    Date dateValue = new Date( new Long( textValue ).longValue() );
    MethodUtils.invokeMethod( getDigester().peek(), methodName, dateValue );
  }
}
