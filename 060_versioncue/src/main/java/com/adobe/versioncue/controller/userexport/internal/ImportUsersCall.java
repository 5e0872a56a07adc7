/*
 * Controller call that adds users from an import to the system. It requires at least one user,
 * checks the caller's function right, then walks the supplied users: a name already known to
 * UserFactory is skipped with a warning, otherwise a new model user is created and filled from the
 * ImportUser. Progress is reported in equal steps per user, and only the newly created users are
 * returned. A created user that ends up with the administrator role is also given the project
 * administrator and publisher roles and group membership in each project returned by
 * ProjectFactory.
 */
package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.Log;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

class ImportUsersCall extends UserExportControllerCall {


    ImportUsersCall() {
        // Registers the function right "importUsers" with its localization id; readOnly is false
        // because the call creates users.
        super("importUsers", "fktname_importUsers", false);
    }

    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        checkInstanceOf(parameter, Params.class);
        Params params = (Params) parameter;
        // Rejects an empty users array, which also keeps the per-user progress division in
        // executeItem away from zero.
        checkMinLength(params.getUsers(), 1, "users");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter) throws BauhausException {
        final Params params = (Params) parameter;
		IUser[] users = params.getUsers();
		// Each user is worth 100 units: with 3 users the task total is 300 and each loop pass
		// reports 300 / 3 = 100.
		final int totalWork = 100 * users.length; 
		
		String task = localize(context, "progress_import_users");
		monitor.beginTask(task, totalWork);
		
        final List createdUsers = new ArrayList();
		try {
	        // The rights check sits inside the try so monitor.done still runs when it throws.
	        checkSystemFunctionRight(context);
		    
			for (int i = 0 ; i < users.length; i++) {
		        final String userName = users[i].getName();
		        // Existence is decided by name alone; an existing user is left untouched, never
		        // updated from the import.
		        final IUser user = UserFactory.findByName(context, userName);
                if(user == null) {
				    // Each element must be an ImportUser, since createUser reads its encrypted
				    // password and role names; any other IUser type would fail this cast.
				    final ImportUser xmlUser = (ImportUser) users[i];
				    final IUser mUser =	createUser(context, xmlUser);
					createdUsers.add(mUser);	
				} else {
			        Log.getInstance("com.adobe.versioncue.controller.userexport").warning(this, "Skip importing existing User: " + userName);
		        }
				monitor.worked(totalWork / users.length);
			} 
		}
		finally {
			// Runs even when creation fails midway; users created before the failure stay created,
			// but the result array is not returned.
			monitor.done();
		}
        // Skipped users are not included, so when every name already exists the result is a
        // zero-length array.
        return createdUsers.toArray(new IUser[createdUsers.size()]);
    }

    /**
     * Create a User in this system using Values from the given one.
     */
    IUser createUser(IProcessContext context, ImportUser xmlUser) throws ModelException {
		// The model user is created first, then each field is copied over with its setter.
		final IUser mUser = UserFactory.create(context, xmlUser.getName());
		
		// The import holds the password encrypted with the user name as key, so it is decrypted
		// here before being set.
		mUser.setPassword(xmlUser.getPasswordDecrypt());
		mUser.setDisplayname(xmlUser.getDisplayname());
		// Only role names that RoleFactory resolves are added, since getSystemRoles drops unknown
		// names.
		mUser.addSystemRoles(xmlUser.getSystemRoles());
		mUser.setPhone(xmlUser.getPhone());
		mUser.setEmail(xmlUser.getEmail());
		mUser.setEnabled(xmlUser.isEnabled());
		mUser.setVisible(xmlUser.isVisible());
		// A missing or malformed expiration string reaches the model user as null.
		mUser.setExpirationDate(xmlUser.getExpirationDate());
		mUser.setInfo(xmlUser.getInfo());
		
		// system administrators get admin and publisher roles in every project
		if(mUser.hasAdminRole()) {
			final IRole projectAdminRole =
					RoleFactory.findByName("Project Administrator");
			final IRole publisherRole = RoleFactory.findByName("Publisher");
			
            final IProject[] projects = ProjectFactory.projects(context, true);
			for( int j = 0; j < projects.length; j++ ) {
				// Each project's group is found by the project's name, and membership is recorded
				// on both sides through addGroup and addUser.
				final IGroup group = GroupFactory.findByName(context, projects[j].getName());
				mUser.addRole(projects[j] , projectAdminRole);
				mUser.addRole(projects[j] , publisherRole);
				mUser.addGroup(group);
				group.addUser(mUser);
			}
		}
        return mUser;
    }

    
    /**
     *	ControllerCall parameter value object.
     */
    public static class Params implements IControllerParams {
        
        /**
         * The array is held as passed in, with no copy.
         */
        private IUser[] users;
        
		public Params(IUser[] users) {
			this.users = users;
		}
        
        public IUser[] getUsers() {
            return this.users;
        }
    }
}
