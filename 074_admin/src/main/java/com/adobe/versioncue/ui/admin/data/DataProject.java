package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.lock.IResetLockInfo;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormMaintenCleanup;
import com.adobe.versioncue.ui.admin.forms.FormMaintenResetLock;
import com.adobe.versioncue.ui.admin.forms.FormMaintenUnlock;
import com.adobe.versioncue.ui.admin.forms.FormProject;
import com.adobe.versioncue.ui.admin.forms.FormProjectWizard;
import com.adobe.versioncue.ui.admin.forms.FormRights;
import com.adobe.versioncue.ui.admin.forms.FormUserRights;
import com.adobe.versioncue.ui.admin.utils.CleanupRevisionsPayLoadDecorator;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.ActionErrorCancel;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

/*
 * 
 Form DataProject contains states across all projects

The Form is used to hold fields from the Struts form submitting.
 
 */

public class DataProject extends AbstractValidatorForm implements AdminConstants {
	private UISortedList projectList;

	private static final String DEFAULT_COMPAREFIELD = "name";

	private IAccessControl accessCtl = null;

	/** The default constructor (used for sorting) */
	public DataProject() {
		// Construct the UISortedList with sorting according to FormProject
		Comparator comparator = new GenericComparator(
				com.adobe.versioncue.ui.admin.forms.FormProject.class, DEFAULT_COMPAREFIELD);
		// Projects are kept sorted by FormProject name.
		projectList = new UISortedList(comparator);
	}

	/** Return a list with all projects */
	public synchronized List getProjectList() {
		// The list is cached and reloaded only when the transaction number has moved on.
		if (!TransactionNumber.isUpToDate(projectList.getTan())) {
			ActionErrors errors = new ActionErrors();
			updateProjectsFromDB(errors);
			if (errors.size() > 0)
				getSession().setAttribute("org.apache.struts.action.ERROR", errors);
			// The number is stamped even when the reload failed, so a failed reload is not retried
			// until the next change. The errors go to the session under the Struts error key for
			// the next page.
			projectList.setTan(TransactionNumber.getTAN());
		}
		return projectList;
	}

	/** return all Project List which User is Project Administrator */
	public List getProjectListAdministrated() {
		// Unlike getProjectList, this is not cached. Each call reads all projects and checks the
		// permission for each one, and isCurrentUserPA relies on this full scan.
		IUser user = null;
		if (getContext() != null)
			user = (IUser) getContext().getAttribute(com.adobe.versioncue.model.accesscontrol.IUser.class);
		try {
			IProject[] projects = getProjectCtl().getAllProjects(getContext(),
					ProgressMonitorFactory.getNullProgressMonitor());
			// in which sorting will always be maintained
			UISortedList allowedList = new UISortedList(new GenericComparator(
					com.adobe.versioncue.model.asset.IProject.class, "name"));
			for (int i = 0; i < projects.length; i++) {
				IProject project = projects[i];
				try {
					getAccessCtl().checkPermission(getContext(), user, project,
							"com.adobe.versioncue.controller.accesscontrol", "assignProjectRoleToUser", false);
					allowedList.add(project);
				} catch (AccessControlException e1) {
					// user does not administrate this project; skip it
				}
			}
			return allowedList;
		} catch (BauhausException e) {
			// Any failure gives an empty list, which makes isCurrentUserPA return false.
			return new UISortedList();
		}
	}

	/** return true if User is Project Administrator otherwise false */
	public boolean isCurrentUserPA() {
		return getProjectListAdministrated().size() > 0;
	}

	/** Returns the number of projects */
	public int getProjectCount() {
		return getProjectList().size();
	}

	/** Get Project Information for a specified index */
	public FormProject getFormProject(int index) {
		// The index refers to the sorted list, which this call may reload.
		return (FormProject) getProjectList().get(index);
	}

	/**
	 * Saves a project to the database with given parameters.
	 * 
	 * @param formProject
	 *            The given project form.
	 * @param progress
	 *            for saving the correct work info .
	 * @param errors
	 *            object in which errors are recognised
	 */
	public IFileTransferExecution saveProject(FormProject formProject, IProgressMonitor progress, ActionErrors errors) {
		final int TOTAL_WORK = 10000;
		int complete_project_work = 20;
		// Work is split into 10000 units. half_project is the share for each of the three save
		// steps below: 10000 * 20 / 100 / 2 = 1000 units here.
		int half_project = TOTAL_WORK * complete_project_work / 100 / 2;

		IFileTransferExecution execution = null;
		progress.beginTask(null, TOTAL_WORK);
		try {
			IProject project = null;
			if (formProject.isNew()) {
				assert (formProject instanceof FormProjectWizard) : "New projects can only be defined by \"FormProjectWizard\"";
				FormProjectWizard formPW = (FormProjectWizard) formProject;
				if (formPW.getProjectType() == 1) {
					URIEncoding encoding = null;
					try {
						encoding = new URIEncoding(formPW.getUrlEncodingStr(), formPW.isPercentEscaping());
					} catch (UnsupportedEncodingException e) {
						errors.add("name", new ActionError("formProjectWizard.encoding.error", formPW
								.getUrlEncodingStr()));
						return null;
					}
					project = getProjectCtl().createProject(getContext(),
							ProgressMonitorFactory.createSubMonitor(progress, TOTAL_WORK / 2),
							formProject.getName(), formProject.getInfo(), formProject.isSharing(), encoding);

					formProject.setId(project.getId());
					// Once a project has been created, each save step gets 10000 * 50 / 100 / 2 =
					// 2500 units. The creation itself has taken 10000 / 2 = 5000.
					complete_project_work = 50;
					half_project = TOTAL_WORK * complete_project_work / 100 / 2;
				} else
				{
					DataProjectImExport dataImExport = (DataProjectImExport) Helper
							.useAttribute(ProcessContextFilter.getSession(), "dataProjectImExport",
									DataProjectImExport.class);
					// The import path takes 10000 * 80 / 100 = 8000 units and leaves half_project
					// at 1000.
					execution = dataImExport.importProject(getContext(), formPW,
							ProgressMonitorFactory.createSubMonitor(progress, TOTAL_WORK * 80 / 100), errors);
					if (execution != null) project = execution.getProject();
				}
			} else {
				project = getProjectCtl().findProjectByID(getContext(),
						ProgressMonitorFactory.createSubMonitor(progress, TOTAL_WORK / 4), formProject.getId());
				if (project != null && !project.getName().equals(formProject.getName()))
				{
					project = getProjectCtl().renameProject(getContext(),
							ProgressMonitorFactory.createSubMonitor(progress, TOTAL_WORK / 4), project,
							formProject.getName());
				}
				complete_project_work = 50;
				// For an existing project the lookup and the rename take 2500 units each, and each
				// save step gets 2500.
				half_project = TOTAL_WORK * complete_project_work / 100 / 2;
			}

			if (project != null) {
				// Each of these steps reports its own errors and does not throw, so a failure in
				// one still lets the next one run.
				saveSettings(getContext(), project, formProject, getNoCancelMonitor(progress,
						half_project), errors);
				modifyUserRights(getContext(), formProject, project, getNoCancelMonitor(progress,
						half_project), errors);
				saveProject(getContext(), project, formProject, getNoCancelMonitor(progress,
						half_project), errors);
			} else if (errors.isEmpty()) {
				errors
						.add("name", new ActionError("project.errorNotFound", formProject
								.getName()));
			}

		} catch (OperationCanceledException e) {
			errors.add("name", new ActionErrorCancel("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
			// A cancel returns null even if an import execution exists. Other failures fall
			// through and return whatever execution was obtained.
			return null;
		} catch (BauhausException e) {
			errors.add("name", new ActionError("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		} catch (ComponentException e) {
			errors.add("name", new ActionError("forward.sys", e.getMessage()));
		} finally {
			progress.done();
		}

		return execution;
	}

	/**
	 * Sets the rights for every relevant user for a given project
	 */
	private void modifyUserRights(IProcessContext context, FormProject formProject, IProject project,
			IProgressMonitor progress, ActionErrors errors) {
		try {
			List newUserRights = formProject.getUserRights();
			progress.beginTask(null, newUserRights.size());

			Map existingUserRights = new HashMap();
			// A new project has no stored rights, so the map stays empty and every listed user
			// gets a full reassignment.
			if (!formProject.isNew()) {
				// Generate map with all current user rights
				Iterator it = getUserRights(formProject, errors).iterator();
				while (it.hasNext()) {
					FormUserRights formUserRights = (FormUserRights) it.next();
					// Keyed by Integer to match the id returned by user.getId() in the lookup
					// below.
					existingUserRights.put(new Integer(formUserRights.getId()), formUserRights);
				}
			}

			// Apply changes for user rights
			Iterator it = newUserRights.iterator();
			while (it.hasNext()) {
				FormUserRights newUserRight = (FormUserRights) it.next();
				IUser user = getUserCtl().getUser(context, newUserRight.getName());
				FormUserRights existingUserRight = (FormUserRights) existingUserRights.get(user.getId());

				// Roles are cleared before new ones are assigned because addRights only adds.
				// Without the removal, a lowered privilege would leave the old role in place. When
				// the privilege level is unchanged, the roles stay untouched.
				if (existingUserRight == null || newUserRight.getPrivileges() != existingUserRight.getPrivileges()) {
					removeRights(context, project, user);
					addRights(context, project, user, newUserRight);
				}

				// Publisher and review initiator roles are checked for every user, even when the
				// main privilege is unchanged.
				changeSpecialRights(context, project, user, existingUserRight, newUserRight);
				progress.worked(1);
			}
		} catch (BauhausException e) {
			errors.add("name", new ActionError("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		} finally {
			progress.done();
		}
	}

	/**
	 * Duplicates a project with all the settings.
	 * 
	 * @param formProject
	 *            The given project form.
	 * @param progress
	 *            for checking the job state.
	 * @param errors
	 *            object in which errors are recognised
	 */
	public void duplicateProject(FormProject formProject, IProgressMonitor progress, ActionErrors errors) {
		try {
			final int TOTAL_WORK = 10000, COMPLETE_WORK = 80, HALF_WORK = 10;
			progress.beginTask(null, TOTAL_WORK);

			IProject project = getProjectCtl().findProjectByID(getContext(),
					ProgressMonitorFactory.getNullProgressMonitor(), formProject.getId());
			// Copying takes 10000 * 80 / 100 = 8000 units. The three save steps below take 1000
			// each.
			project = getProjectCtl().copyProject(getContext(),
					ProgressMonitorFactory.createSubMonitor(progress, TOTAL_WORK * COMPLETE_WORK / 100),
					project, formProject.getName());
			assert (project != null) : "project != null";

			String info = formProject.getInfo();
			// modelToForm points the form at the copy and overwrites its info text. The entered
			// text is put back so that the copy saves the user's info rather than the source's.
			// The form's id now refers to the copy, so rights are compared against the copy's
			// rights.
			modelToForm(project, formProject);
			formProject.setInfo(info);

			saveSettings(getContext(), project, formProject, getNoCancelMonitor(progress, TOTAL_WORK
					* HALF_WORK / 100), errors);
			modifyUserRights(getContext(), formProject, project, getNoCancelMonitor(progress, TOTAL_WORK
					* HALF_WORK / 100), errors);
			saveProject(getContext(), project, formProject, getNoCancelMonitor(progress, TOTAL_WORK
					* HALF_WORK / 100), errors);
		} catch (OperationCanceledException e) {
			errors.add("name", new ActionErrorCancel("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		} catch (BauhausException e) {
			errors.add("name", new ActionError("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		} finally {
			progress.done();
		}

	}

	/**
	 * Wraps a given progress monitor. The wrapped monitor gets the same parameters but it will not allow to be
	 * canceled.
	 * 
	 * @param progress
	 *            The monitor to use as a base for the new one.
	 * @return The new monitor which will not be cancelable.
	 */
	private IProgressMonitor getNoCancelMonitor(IProgressMonitor progress, int work) {
		// Cancellation is hidden only from the wrapped monitor. Once a project exists, settings,
		// rights and properties are written without stopping midway on a cancel request. Progress
		// still reaches the parent through the sub monitor.
		return new ProgressMonitorWrapper(ProgressMonitorFactory.createSubMonitor(progress, work)) {
			public boolean isCanceled() {
				return false;
			}
		};
	}

	/** Adds the user rights to every relevant user for a given project */
	public void addRights(IProcessContext context, IProject project, IUser user, FormRights rights)
			throws BauhausException {
		// 3 = project administrator, 1 = view only, 2 = check-in
		if (rights.getPrivileges() == 3) {
			// Administrators join the project group unconditionally, whereas check-in users join
			// only when the group already exists. Any other privilege value, including 0, assigns
			// nothing.
			getUserCtl().assignUserToGroup(context, user, project.getName());
			getUserCtl().assignProjectRoleToUser(context, project, user,
					RoleFactory.findByName("Project Administrator"));
		} else if (rights.getPrivileges() == 1)
			getUserCtl().assignProjectRoleToUser(context, project, user, RoleFactory.findByName("User"));
		else if (rights.getPrivileges() == 2) {
			getUserCtl().assignProjectRoleToUser(context, project, user, RoleFactory.findByName("User"));
			// Add user to a project group
			IGroup group = project.getGroup();
			if (group != null) {// project.getGroup () = null while creating a project
				getUserCtl().assignUserToGroup(context, user, project.getName());
			}
		}

	}

	/** Removes the rigths of a user for a project */
	public void removeRights(IProcessContext context, IProject project, IUser user) throws BauhausException {
		// Remove all current role assigns
		getUserCtl().removeUserFromGroup(context, user, project.getName());
		// All three roles and the group membership are removed whether or not the user holds them.
		// Together with addRights assigning nothing for 0, this is how privilege None takes
		// effect.
		getUserCtl().removeProjectRoleFromUser(context, project, user, "System Administrator");
		getUserCtl().removeProjectRoleFromUser(context, project, user, "Project Administrator");
		getUserCtl().removeProjectRoleFromUser(context, project, user, "User");
	}

	/** Changes the users for every role other than All user */
	public void changeSpecialRights(IProcessContext context, IProject project, IUser user,
			FormRights existingRights, FormRights newRights) throws BauhausException {
		// check for publisher rights
		if (existingRights == null || newRights.isPublishRight() != existingRights.isPublishRight()) {
			// Privilege 0 (None) removes the role even when the flag is set.
			if (newRights.isPublishRight() && newRights.getPrivileges() != 0) // Only apply if right None is not set
			{
				getUserCtl().assignProjectRoleToUser(context, project, user,
						RoleFactory.findByName("Publisher"));
			} else {
				getUserCtl().removeProjectRoleFromUser(context, project, user, "Publisher");
			}
		}

		// check for review initiator rights
		if (existingRights == null
				|| newRights.isStartReviewRight() != existingRights.isStartReviewRight()) {
			if (newRights.isStartReviewRight() && newRights.getPrivileges() != 0) // Only apply if right None is not set
			{
				getUserCtl().assignProjectRoleToUser(context, project, user,
						RoleFactory.findByName("Review Initiator"));
			} else {
				getUserCtl().removeProjectRoleFromUser(context, project, user, "Review Initiator");
			}
		}
	}

	/**
	 * Removes a project.
	 * 
	 * @param formProject
	 *            representing the project to delete
	 * @param progress
	 *            for checking the job state for Cancelling.
	 * @param errors
	 *            object in which errors are recognised
	 * @return whether the deletion was successful
	 */
	public boolean deleteProject(FormProject formProject, IProgressMonitor progress, ActionErrors errors) {
		try {
			IProject project = getProjectCtl().findProjectByID(getContext(),
					ProgressMonitorFactory.getNullProgressMonitor(), formProject.getId());

			// The lookup cannot be canceled, so cancellation is checked once here before the
			// delete starts.
			if (progress.isCanceled()) {
				throw new OperationCanceledException("com.adobe.versioncue.ui.admin", ProcessContextFilter
						.getContext());
			}
			getProjectCtl().deleteProject(getContext(), progress, project, false);
			return true; // no further action needed
		} catch (OperationCanceledException e) {
			errors.clear(); // Clear all previous errors
			errors.add("name", new ActionErrorCancel("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		} catch (BauhausException e) {
			// Errors are keyed by project id so that several failed deletions appear separately.
			errors.add(String.valueOf(formProject.getId()), new ActionError("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		}

		return false;
	}

	/** Returns a list of all user with their rights */
	public List getUserRights(FormProject formProject, ActionErrors errors) {
		UISortedList result = new UISortedList(formProject.getRightsComparator());
		try {
			IProject project = null;
			if (!formProject.isNew()) // project can be null if it was not created (during project creation)
			{
				project = getProjectCtl().findProjectByID(getContext(),
						ProgressMonitorFactory.getNullProgressMonitor(), formProject.getId());
			}

			// Only enabled users are listed. Disabled users get no entry and so are never compared
			// in modifyUserRights.
			IUser[] users = getUserCtl().getEnabledUsers(getContext(),
					ProgressMonitorFactory.getNullProgressMonitor(), false);
			for (int j = 0; j < users.length; j++) {
				IUser user = users[j];

				// get userRole form the user object
				String roleName = "None";

				IRole[] roles = user.getSystemRoles();
				for (int i = 0; i < roles.length; i++) {
					IRole role = roles[i];
					// The last matching system role wins, so a "User" role listed after "System
					// Administrator" reports "User".
					if ("System Administrator".equals(role.getName()))
						roleName = "System Administrator";
					else if ("User".equals(role.getName()))
						roleName = "User";
				}

				FormUserRights userRights = new FormUserRights(user.getId().intValue(), user.getName(), user
						.getDisplayname(), roleName, user.hasAdminRole());
				// project is null for a new project, which makes setRights fall back to system
				// roles.
				setRights(project, user, userRights);
				result.add(userRights);
			}
		} catch (BauhausException e) {
			errors.add("userRights", new ActionError("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		}
		return result;
	}

	/** Sets the rights for a particular user in a project */
	public void setRights(IProject project, IUser user, FormRights rights) throws ModelException { // Assign to higher priority role
		// The level only rises while roles are scanned. An administrator role gives 3, and "User"
		// gives 2 for members of the project group and 1 otherwise. For example, roles [User,
		// Project Administrator] for a group member yield 2, then 3.
		int highestPriv = 0;
		if (project != null) {
			IRole[] roles = user.getRoles(project);
			for (int i = 0; i < roles.length; i++) {
				IRole role = roles[i];
				if (role.getName().equals("System Administrator"))
					highestPriv = 3;
				else if (role.getName().equals("Project Administrator"))
					highestPriv = 3;
				else if (role.getName().equals("User")) {
					if ((user.isMemberOf(project.getName())) && (highestPriv < 2)) {
						highestPriv = 2;
					} else if (highestPriv < 1)
						highestPriv = 1;
				}

				else if (role.getName().equals("Publisher")) {
					// Publish and review flags are only ever set to true here. A value already
					// true on the form is never cleared.
					rights.setPublishRight(true);
				} else if (role.getName().equals("Review Initiator")) {
					rights.setStartReviewRight(true);
				}
			}
			rights.setPrivileges(highestPriv);
		} else { // No project context known
			// Without a project, everyone defaults to check-in (2), and system administrators get
			// 3.
			rights.setPrivileges(2);
			IRole[] roles = user.getSystemRoles();
			for (int i = 0; i < roles.length; i++) {
				IRole role = roles[i];
				if (role.getName().equals("System Administrator")) {
					rights.setPrivileges(3);
					return;
				}
			}

		}
	}

	/** Loads a project property (generic one) */
	public void loadSettings(IProject project, FormProject formProject) throws ModelException {
		boolean sharing = project.isShared();
		formProject.setSharing(sharing);

		boolean authRequired = project.isAuthorizationRequired();
		formProject.setAuthRequired(authRequired);

		// A Boolean built from a string is true only for "true", ignoring case. A missing value
		// gives false.
		boolean lockProtection = new Boolean(project.getSettingsSectionValue("lock_protection"))
				.booleanValue();
		formProject.setLockProtection(lockProtection);
	}

	/**
	 * Saves a project property (generic one)
	 * 
	 * @param context
	 *            The current process context.
	 * @param project
	 *            The project where to save the generic property.
	 * @param formProject
	 *            The form from which the value is taken.
	 * @param progress
	 *            The monitor to check the state of the process and/or cancel the execution.
	 * @param errors
	 *            Used to report errors.
	 */
	private void saveSettings(IProcessContext context, IProject project, FormProject formProject,
			IProgressMonitor progress, ActionErrors errors) {
		try {
			final int TOTAL_WORK = 10000;
			progress.beginTask(null, TOTAL_WORK);

			Map settings = new TreeMap();
			// Only lock protection is stored as a generic setting. Sharing, authorization and info
			// text go through saveProject.
			settings.put("lock_protection", String.valueOf(formProject.isLockProtection()));
			// Half the work is given to the controller, and done() in the finally block completes
			// the rest.
			getProjectCtl().setSettings(context,
					ProgressMonitorFactory.createSubMonitor(progress, TOTAL_WORK / 2), project, settings);
		} catch (BauhausException e) {
			errors.add("name",
					new ActionError("forward.sys", StatusVisitors
							.createFirstErrorMessageFromStatus(e.getStatus())));
		} finally {
			progress.done();
		}
	}

	/**
	 * Save non-generic project property in an encapsulated way
	 * 
	 * @param context
	 *            The current process context.
	 * @param project
	 *            The project where to save the non-generic property.
	 * @param formProject
	 *            The form from which the value is taken.
	 * @param progress
	 *            The monitor to check the state of the process and/or cancel the execution.
	 * @param errors
	 *            : Used to report errors.
	 */
	private void saveProject(IProcessContext context, IProject project, FormProject formProject,
			IProgressMonitor progress, ActionErrors errors) {
		Map changes = new HashMap(3);
		Boolean tempBoolean = formProject.isSharing() ? Boolean.TRUE : Boolean.FALSE;
		changes.put("sharing", tempBoolean);

		tempBoolean = formProject.isAuthRequired() ? Boolean.TRUE : Boolean.FALSE;
		changes.put("authorizationRequired", tempBoolean);

		changes.put("infotext", formProject.getInfo());

		try {
			final int TOTAL_WORK = 10000;
			progress.beginTask(null, TOTAL_WORK);
			getProjectCtl().saveProject(context,
					ProgressMonitorFactory.createSubMonitor(progress, TOTAL_WORK / 2), project, changes);
		} catch (BauhausException e) {
			errors.add("name",
					new ActionError("forward.sys", StatusVisitors
							.createFirstErrorMessageFromStatus(e.getStatus())));
		} finally {
			progress.done();
		}
	}

	/** Updates all instances of FormProject with information from the DB */
	private synchronized void updateProjectsFromDB(ActionErrors errors) {
		try {
			// Save checked-values
			Set checkedProjects = new HashSet(projectList.size() * 2);
			Iterator it = projectList.iterator();
			while (it.hasNext()) {
				FormProject formProject = (FormProject) it.next();
				if (formProject.isChecked()) {
					checkedProjects.add(new Integer(formProject.getId()));
				}
			}

			// Reload list
			UISortedList newList = new UISortedList(projectList.getComparator());
			IUser currentUser = null;
			if (getContext() != null) // context may be missing
			{
				currentUser = (IUser) getContext().getAttribute(com.adobe.versioncue.model.accesscontrol.IUser.class);
			}
			// Only projects visible to the current user are loaded. currentUser stays null when
			// there is no context.
			IProject[] projects = getProjectCtl().getProjectsForUser(getContext(),
					ProgressMonitorFactory.getNullProgressMonitor(), currentUser);
			for (int i = 0; i < projects.length; i++) {
				IProject project = projects[i];

				FormProject formProject = new FormProject();
				formProject = (FormProject) modelToForm(project, formProject);
				loadSettings(project, formProject);
				formProject.setChecked(checkedProjects.contains(project.getId()));

				newList.add(formProject);
			}

			// The list is replaced only after every project has loaded. On error, the previous
			// list stays in use.
			projectList = newList; // Now DataProject is valid
		} catch (BauhausException e) {
			errors.add("projectList", new ActionError("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		}
	}

	/**
	 * Returns a project form.
	 * 
	 * @return not null
	 */
	public FormProject modelToForm(IProject project, FormProject formProject) throws BauhausException {
		formProject.setId(project.getId());
		formProject.setName(project.getName());

		formProject.setCreationDate(project.getCreationDate());
		if (project.getOwner() != null)
			formProject.setCreationUser(project.getOwner().getDisplayname());
		formProject.setModDate(project.getModificationDate());
		if (project.getModificationUser() != null)
			formProject.setModUser(project.getModificationUser().getDisplayname());

		formProject.setDiskUsage(project.getDiskUsage(true));
		formProject.setInfo(project.getInfoText());

		formProject.setIsNew(false);

		return formProject;
	}

	/**
	 * Find a project in the database. If no project is found, <code>null</code> is returned.
	 * 
	 * @param id
	 *            Id of the project.
	 * @return Project with the given id or <code>null</code> if no project is found.
	 * @throws BauhausException
	 *             something went wrong with the database.
	 */
	public IProject findProjectByID(int id) throws BauhausException {
		return getProjectCtl().findProjectByID(getContext(),
				ProgressMonitorFactory.getNullProgressMonitor(), id);
	}

	/**
	 * Find a project in the database. If no project is found, <code>null</code> is returned.
	 * 
	 * @param name
	 *            Name of the project.
	 * @return Project with the given name or <code>null</code> if no project is found.
	 * @throws BauhausException
	 *             something went wrong with the database.
	 */
	public IProject findProjectByName(String name) throws BauhausException {
		return getProjectCtl().findProjectByName(getContext(),
				ProgressMonitorFactory.getNullProgressMonitor(), name);
	}

	/**
	 * Check if a project exists.
	 * 
	 * @param name
	 *            Name of the project to check.
	 * @return <code>true</code> if project exists <code>false</code> otherwise.
	 * @throws BauhausException
	 *             if something failed.
	 */
	public boolean existsProject(String name) throws BauhausException {
		return findProjectByName(name) != null;
	}

	/** Resets the form and unchecks all projects */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		// Struts calls reset before filling the form from the request, and unchecked boxes are not
		// submitted. Clearing here therefore leaves only the submitted projects checked. The list
		// is not reloaded.
		Iterator it = projectList.iterator();
		while (it.hasNext()) {
			FormProject project = (FormProject) it.next();
			project.setChecked(false);
		}
	}

	/** Cleanup revisions */
	public ICleanupRevisionsPayload cleanupRevisions(FormMaintenCleanup cleanup, Locale locale,
			IProgressMonitor progress, ActionErrors errors) {
		IProjectController ctl;
		try {
			ControllerCore instance = ControllerCore.getInstance();
			ctl = (IProjectController) instance.getController(IProjectController.class);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
		try {
			IProject project = ctl.findProjectByName(getContext(),
					ProgressMonitorFactory.getNullProgressMonitor(), cleanup.getProjectname());
			if (project == null) { // project not found
				errors.add("name", new ActionError("project.errorNotFound", cleanup.getProjectname()));
				return null;
			}

			int limNum = 1;
			// A limit below one revision is raised to 1. Without by-number cleanup, the limit is 1
			// as well.
			if (cleanup.isByNumber()) { // cleanup by number of revisions (>0)
				limNum = cleanup.getRevisionCount();
				if (limNum < 1)
					limNum = 1;
			}
			Date date = null;
			// date stays null when not cleaning by date.
			if (cleanup.isByDate()) { // cleanup by date
				date = cleanup.getRevDate();
			}
			try {
				ControllerCore instance = ControllerCore.getInstance();
				IAssetController aCtl = (IAssetController) instance.getController(IAssetController.class);
				ICleanupRevisionsPayload result = aCtl.cleanupRevisions(getContext(), progress, project,
						limNum, date);
				assert (result != null) : "The result must not be null and implement ICleanupRevisionsPayload";
				return new CleanupRevisionsPayLoadDecorator(result, locale);
			} catch (ComponentException e) {
				errors.add("name", new ActionErrorCancel("forward.sys", e.getMessage()));
				return null;
			} catch (OperationCanceledException e) {
				errors.add("name", new ActionErrorCancel("forward.sys", StatusVisitors
						.createFirstErrorMessageFromStatus(e.getStatus())));
				return null;
			} catch (BauhausException e) {
				errors.add("name", new ActionError("forward.sys", StatusVisitors
						.createFirstErrorMessageFromStatus(e.getStatus())));
				return null;
			}
		} catch (OperationCanceledException e) {
			errors.add("name", new ActionErrorCancel("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
		} catch (BauhausException e) {
			// A failed project lookup is reported as project not found rather than as a system
			// error.
			errors.add("name", new ActionError("project.errorNotFound", cleanup.getProjectname()));
			return null;
		}
		return null;
	}

	/**
	 * Reset locks
	 * 
	 * @return A list of FormMaintenUnlock elements.
	 */
	public UISortedList resetUserLocks(FormMaintenResetLock resetLocks, ActionErrors errors) {
		Comparator c = new GenericComparator(FormMaintenUnlock.class, "uri");
		UISortedList resetLockList = new UISortedList(c);
		IProjectController ctl = getProjectCtl();
		try {
			IProject project = null;
			try {
				project = ctl.findProjectByName(getContext(),
						ProgressMonitorFactory.getNullProgressMonitor(), resetLocks.getProjectname());
			} catch (BauhausException e) { // Project not found
				errors.add("name", new ActionError("project.errorNotFound", resetLocks.getProjectname()));
				return resetLockList;
			}
			String userName = resetLocks.getUsername();
			IUser users[] = null;
			// An empty user name with a known project resets locks for all project users.
			// Otherwise only the named user is used, and an unknown user yields an empty array.
			// project may be null on this path.
			if (project != null && (userName == null || userName.length() == 0)) { // Project is given - take all users
				users = getProjectCtl().exploreProjectUsers(getContext(),
						ProgressMonitorFactory.getNullProgressMonitor(), project, true, true);
			} else { // only a user is given or also - the project does not exist
				IUser user = getUserCtl().getUser(getContext(), userName);
				users = (user != null) ? new IUser[] { user } : new IUser[0];
			}
			try {
				ControllerCore instance = ControllerCore.getInstance();
				ILockController lCtl = (ILockController) instance.getController(ILockController.class);
				IResetLockInfo[] unlockInfo = lCtl.cancelLockFromProjectUser(getContext(),
						ProgressMonitorFactory.getNullProgressMonitor(), project, users, 1);
				for (int i = 0; i < unlockInfo.length; i++) {
					FormMaintenUnlock formUnlock = new FormMaintenUnlock();
					formUnlock.setProject(unlockInfo[i].getAsset().getProject());
					formUnlock.setUri(unlockInfo[i].getAsset().getURI());
					formUnlock.setUser(unlockInfo[i].getUser());
					formUnlock.setStatus("OK");
					resetLockList.add(formUnlock);
				}
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		} catch (BauhausException bhe) {
			errors.add("name", new ActionError("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(bhe.getStatus())));
		}
		return resetLockList;
	}

	protected IAccessControl getAccessCtl() {
		// The access control is looked up once and kept. A ComponentException becomes a runtime
		// exception.
		if (accessCtl == null) {
			try {
				accessCtl = (IAccessControl) ComponentManagerFactory.getInstance().getExtension(
						IAccessControl.class);
			} catch (ComponentException e) {
				throw new BauhausRuntimeException(e);
			}
		}
		return accessCtl;
	}

	/** Returns a reference to the project controller */
	protected IProjectController getProjectCtl() {
		try {
			ControllerCore instance = ControllerCore.getInstance();
			// The controller is looked up on every call rather than kept.
			return (IProjectController) instance.getController(IProjectController.class);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}

	/** Returns a reference to the user controller */
	protected IUserController getUserCtl() {
		try {
			ControllerCore instance = ControllerCore.getInstance();
			return (IUserController) instance.getController(IUserController.class);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}
}
