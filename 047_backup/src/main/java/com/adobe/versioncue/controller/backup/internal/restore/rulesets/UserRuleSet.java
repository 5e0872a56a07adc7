/*
 * Adds the Digester rules that restore users found under assignedUser elements, with two flags
 * choosing how much is restored. If either flag is set, a FindUserRule reads each user's name
 * element and gets both flags. Write access, role names and the end-of-element pop are registered
 * only when assignments are restored. The pop is attached to the user element itself, so it runs
 * after all of that user's child elements.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rulesets;

import com.adobe.versioncue.controller.backup.internal.restore.rules.FindUserRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.PopOnEndRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetAssignedRolesRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetUserWriteAccessRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class UserRuleSet implements RuleSet {

    private boolean restoreUser;
    private boolean restoreUserAssignments;
    
    /**
     * The first flag restores the users themselves and the second restores their assignments,
     * meaning write access and roles.
     */
    public UserRuleSet(boolean bRestoreUser, boolean bRestoreUserAssignments) {
       restoreUser = bRestoreUser;
       restoreUserAssignments = bRestoreUserAssignments;
    }

    /**
     * Returns null, so these rules are not tied to one XML namespace.
     */
    public String getNamespaceURI() {
        return null;
    }
    
    public void addRuleInstances(Digester digester) {
        
        // Parameter validation
        assert digester != null : "digester != null";

        final String pattern = "*/assignedUser/user";
        
        // With both flags false, no rule is added and user elements are skipped.
        if (restoreUser || restoreUserAssignments) {
            digester.addRule("*/assignedUser/user/name", new FindUserRule(restoreUser, restoreUserAssignments));
        }
  
        if (restoreUserAssignments) {
            digester.addRule("*/assignedUser/user/writeAccess", new SetUserWriteAccessRule());
            
            digester.addRule("*/assignedUser/user/assignedRoles/name", new SetAssignedRolesRule());
 
            digester.addRule("*/assignedUser/user", new PopOnEndRule());
        }
                
    }

}
