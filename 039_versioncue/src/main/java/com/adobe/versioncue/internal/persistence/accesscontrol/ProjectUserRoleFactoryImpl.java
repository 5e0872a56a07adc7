/*
 * Builds the persistent record that links a project, a user and a role. WrapManager unwraps each
 * model object into its BH counterpart, SequenceManager supplies a fresh id, BHProjectUserRoleHome
 * creates the record, and the record is wrapped back into a ProjectUserRole facade.
 */
package com.adobe.versioncue.internal.persistence.accesscontrol;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHProjectUserRole;
import com.adobe.versioncue.edgextend.BHProjectUserRoleHome;
import com.adobe.versioncue.edgextend.BHRole;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.accesscontrol.ProjectUserRole;
import com.adobe.versioncue.model.internal.accesscontrol.ProjectUserRoleFactory;

public class ProjectUserRoleFactoryImpl implements ProjectUserRoleFactory.IFactory {
    public ProjectUserRole create(
            IProcessContext context,
            IProject project,
            IUser user,
            IRole role) {
        assert project != null : "project != null";
        assert user != null : "user != null";
        assert role != null : "role != null";

        // Unwrapping has to come before create, because BHProjectUserRoleHome.create takes the
        // persistent objects rather than their facades.
        BHProject projectPdo = (BHProject)WrapManager.getInstance().unwrapObject(project);
        BHUser userPdo = (BHUser)WrapManager.getInstance().unwrapObject(user);
        BHRole rolePdo = (BHRole)WrapManager.getInstance().unwrapObject(role);

        SequenceManager sequenceManager = SequenceManager.getInstance();
        // No lookup comes before creation, so two calls with the same project, user and role
        // create two records with different ids.
        int id = sequenceManager.createProjectUserRoleId();

        BHProjectUserRole pdo = BHProjectUserRoleHome.getInstance().create(id, projectPdo, userPdo, rolePdo);
        ProjectUserRole result = (ProjectUserRole)WrapManager.getInstance().wrapObject(pdo);
        return result;
    }
}
