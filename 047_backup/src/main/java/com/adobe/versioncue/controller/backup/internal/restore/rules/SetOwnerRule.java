/*
 * Restores an owner: the element body names a user, who is looked up and handed to a named method
 * of the object on top of the digester stack, or the default owner is used when the lookup yields
 * null. begin stores the prefixed attribute for body to read.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class SetOwnerRule extends Rule
{
  private final String methodName;
  private final IUser defaultOwner;
  private boolean prefixed;

  public SetOwnerRule( String methodName, IUser defaultOwner )
  {
    this.methodName = methodName;
    this.defaultOwner = defaultOwner;
  }

  public void begin( String namespace, String element, Attributes attributes )
  {
    // A missing attribute, or any value other than "true", clears the flag.
    prefixed = Boolean.valueOf( attributes.getValue( "prefixed" ) )
        .booleanValue();
  }

  public void body( String namespace, String element, String ownerName )
      throws Exception
  {
    assert element != null : "element != null";
    assert ownerName != null : "value != null";

    if( prefixed )
    {
      ownerName = '~' + ownerName;
    }

    IUser owner = UserFactory.findByName( null, ownerName );

    if( owner == null )
    {
      owner = defaultOwner;
    }

    MethodUtils.invokeMethod( getDigester().peek(), methodName, owner );
  }
}
