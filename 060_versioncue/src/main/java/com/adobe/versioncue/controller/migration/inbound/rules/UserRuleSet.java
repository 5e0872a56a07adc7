/*
 * Registers the rules for a user element nested in an assignedUser element at any depth. The name
 * child looks up the user, and the writeAccess and assigned role names are handed to restore
 * rules.
 */
package com.adobe.versioncue.controller.migration.inbound.rules;

import com.adobe.versioncue.controller.backup.internal.restore.rules.PopOnEndRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetAssignedRolesRule;
import com.adobe.versioncue.controller.backup.internal.restore.rules.SetUserWriteAccessRule;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSet;

public class UserRuleSet implements RuleSet {


    public String getNamespaceURI() {
        return null;
    }


    public void addRuleInstances(Digester digester) {

        assert digester != null : "digester != null";

        String pattern = "*/assignedUser/user";
        digester.addRule(pattern + "/name", new FindUserRule());
        digester.addRule(pattern + "/writeAccess", new SetUserWriteAccessRule());
        digester.addRule(pattern + "/assignedRoles/name", new SetAssignedRolesRule());
        // This is registered on the user element itself, so its end callback runs after every
        // child element, including name, has been processed.
        digester.addRule(pattern, new PopOnEndRule());

    }
}
