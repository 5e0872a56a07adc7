/*
 * Runs for an element whose text is checked for null but otherwise unused; it relies on the
 * digester root being a ProjectImport and on a user assignment sitting on top of the stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.UserAssignment;
import com.adobe.versioncue.model.accesscontrol.IUser;

import org.apache.commons.digester.Rule;

/**
 * Adds the assigned user as a member of the ProjectImport's list of users with
 * write access.
 */
public class SetUserWriteAccessRule extends Rule
{
  public void body( String namespace, String element, String value )
      throws Exception
  {
    assert element != null : "element != null";
    assert value != null : "value != null";

    Object top = getDigester().peek();
    // Anything other than a user assignment on top of the stack makes the element a no-op.
    if( !( top instanceof UserAssignment ) )
    {
      return;
    }

    IUser assignedUser = ( ( UserAssignment ) top ).getUser();
    ProjectImport pi = ( ProjectImport ) getDigester().getRoot();
    pi.addWriteUser( assignedUser );
  }
}
