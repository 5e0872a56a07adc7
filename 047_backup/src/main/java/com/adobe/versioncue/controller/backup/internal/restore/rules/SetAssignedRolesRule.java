package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.UserAssignment;
import com.adobe.versioncue.model.accesscontrol.IUser;

import org.apache.commons.digester.Rule;

/**
 * Role names are represented in backup files as the contents of specific
 * elements. This Rule adds the role name to the list of assigned roles of the
 * UserAssignment on top of the stack. For users with the admin role, the
 * "User" role assignment is ignored.
 */
public class SetAssignedRolesRule extends Rule
{
  public void body( String namespace, String element, String roleName )
      throws Exception
  {
    assert element != null : "element != null";
    assert roleName != null : "roleName != null";

    Object top = getDigester().peek();
    // Anything other than a UserAssignment on top is skipped silently, so a role element outside a
    // user assignment adds nothing.
    if( !( top instanceof UserAssignment ) )
    {
      return;
    }
    UserAssignment user = ( UserAssignment ) top;
    
    IUser u = user.getUser();
    // Admins never get a separate "User" role; every other role name is added, even for admins.
    if( roleName.equals( "User" ) && u.hasAdminRole() )
    {
      return;
    }
    
    user.addRoleName( roleName );
  }
}
