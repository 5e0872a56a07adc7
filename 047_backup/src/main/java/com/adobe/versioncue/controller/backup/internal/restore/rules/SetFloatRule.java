/*
 * Restores a float property by parsing the element body as a Float and passing it to a named
 * method of the object on top of the digester stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetFloatRule extends Rule
{
  private final String methodName;

  public SetFloatRule( String methodName )
  {
    this.methodName = methodName;
  }

  public void body( String namespace, String element, String textValue )
      throws Exception
  {
    assert element != null : "element != null";
    assert textValue != null : "value != null";

    // Text that does not parse as a float throws NumberFormatException.
    Float floatValue = new Float( textValue );
    MethodUtils.invokeMethod( getDigester().peek(), methodName, floatValue );
  }
}
