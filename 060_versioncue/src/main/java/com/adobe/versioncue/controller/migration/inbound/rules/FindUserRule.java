/*
 * Looks up an existing user by the name in the element body and records it as a UserAssignment on
 * the project import being built. It pushes exactly one object onto the Digester stack whether or
 * not the user exists.
 */
package com.adobe.versioncue.controller.migration.inbound.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.UserAssignment;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;

import org.apache.commons.digester.Rule;

public class FindUserRule extends Rule {


    public void body(String namespace, String element, String body) throws Exception {

        assert element != null : "element != null";
        assert body != null : "userName != null";

        IUser user = UserFactory.findByName(null, body);
        // When no user has that name, nothing is recorded and the rule itself is pushed instead,
        // so the stack grows by one entry either way. The found branch requires the Digester root
        // to be a ProjectImport, or the cast fails.
        if(user != null) {

            // Record the user assignment and push it onto the stack...
            ProjectImport projectImport = (ProjectImport)getDigester().getRoot();
            UserAssignment userAssignment = new UserAssignment(user);
            projectImport.addUserAssignment(userAssignment);
            getDigester().push(userAssignment);

        }
        else {

            // Dummy, so that beginning/end get called...
            getDigester().push(this);

        }

    }
}
