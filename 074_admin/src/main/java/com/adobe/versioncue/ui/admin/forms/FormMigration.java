/*
 * Backs a multi-page Struts form that migrates projects and users from another server into the
 * local one. getProjectList and collectUsers fetch candidate projects and users through the
 * migration controller and flag those that already exist locally. The user's checkbox choices
 * survive a refresh, matched by name. Pages are told apart by the "page" request parameter, which
 * reset uses to clear only that page's checkboxes before binding. The selected lists are rebuilt
 * whenever the current transaction number differs from the one stored on the list. migrate imports
 * the selected users first, then each selected project, and fills the imported lists for display.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.migration.IMigrationController;
import com.adobe.versioncue.controller.migration.ProjectInfo;
import com.adobe.versioncue.controller.migration.UserInfo;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.utils.MigrationProject;
import com.adobe.versioncue.ui.admin.utils.MigrationUser;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

public class FormMigration extends AbstractValidatorForm implements AdminConstants {
   //status of the server we import from; 2 means ready to import
   private int bauhausStatus;

   /**
    * Defaults to true, but reset on page 1 sets both import flags to false, so after binding only
    * the boxes the user ticked are true.
    */
   private boolean importProjects = true;
   private boolean importUsers;

   /**
    * All six lists stay null until first built; the selected lists hold the checked entries of
    * projectList and userList.
    */
   private UISortedList projectList = null;
   private UISortedList userList = null;
   private UISortedList selectedProjects = null;
   private UISortedList selectedUsers = null;
   private UISortedList importedProjects = null;
   private UISortedList importedUsers = null;

   /*
    * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
    */
   public void reset(ActionMapping mapping, HttpServletRequest request) {
      // Without a "page" parameter pg stays 0 and nothing is cleared; a non-numeric value makes
      // Integer.parseInt throw.
      int pg = 0;
      String pageStr = request.getParameter("page");
      if (pageStr != null)
         pg = Integer.parseInt(pageStr);
      if (pg == 1) { //at beginning
         importProjects = false;
         importUsers = false;
      } else if (pg == 2) {
         // Unchecks every project so that only checkboxes submitted with this request end up
         // checked; getProjectList may first reload the list from the server if its transaction
         // number is stale.
         for (Iterator it = getProjectList().iterator(); it.hasNext(); ) {
            MigrationProject mp = (MigrationProject)it.next();            
            mp.setChecked(false);            
            // When users are not imported as a whole, each project's assigned-users flag is
            // cleared too, so it holds only what this page submits.
            if (getImportUsers() == false)
               mp.setAssignedUsers(false);            
         }
      } else if (pg == 3) {
         // The user list is the one built earlier by collectUsers.
         for (Iterator it = getUserList().iterator(); it.hasNext(); ) {
            MigrationUser mu = (MigrationUser)it.next();            
            mu.setChecked(false);
         }
      }
   }

   /**
    * Only queries the server; the result is not stored, so callers must pass it to
    * setBauhausStatus themselves.
    */
   public int checkBauhausStatus() throws BauhausException {
      return getMigrationCtl().bauhausCheckServer(ProcessContextFilter.getContext(), ProgressMonitorFactory.getNullProgressMonitor());
   }

   /**
    * @return Returns whether the bauhausStatus is ready.
    */
   public boolean isBauhausStatusReady() {
      return bauhausStatus == 2;
   }
   
   
   
   /**
    * Returns the number of listed users, which is 0 when listing fails or no checked project
    * brings its users.
    */
   public synchronized int collectUsers(ActionErrors errors) {
      Set notChecked = new HashSet();
      if (userList == null) {
         Comparator comparator = new GenericComparator(MigrationUser.class, "displayname");
         userList = new UISortedList(comparator);
      } else {
         // Names the user had unchecked are remembered so the rebuilt list keeps them unchecked.
         for (Iterator it = userList.iterator(); it.hasNext(); ) {
            MigrationUser mu = (MigrationUser)it.next();
            if (mu.isChecked() == false)
               notChecked.add(mu.getName());
         }
         userList.clear();
      }
      ProjectInfo[] projectInfo;
      // A null project array asks the controller for all users; otherwise only users of projects
      // that are checked and have assigned users are listed.
      if (getImportUsers()) {
         projectInfo = null;
      } else {
         List projectsWithUsers = new ArrayList();
         for (int i = 0; i < getProjectListSize(); i++) {
            MigrationProject mp = getMigrationProject(i);            
            if (mp.isChecked() && mp.isAssignedUsers()) {
               projectsWithUsers.add(mp);
            }
         }
         // The chosen MigrationProject entries are stored into a ProjectInfo array, so each must
         // be a ProjectInfo. Example: of three projects only one is checked with assigned users,
         // giving an array of length 1.
         projectInfo = (ProjectInfo[])projectsWithUsers.toArray(new ProjectInfo[projectsWithUsers.size()]);                  
      }
      try {
         // An empty array means no project contributes users, so the server is not asked and the
         // cleared list stays empty.
         if (projectInfo == null || projectInfo.length > 0) {
            UserInfo[] userInfos = getMigrationCtl().bauhausListUsers(ProcessContextFilter.getContext(), ProgressMonitorFactory.getNullProgressMonitor(), projectInfo);
            for (int i = 0; i < userInfos.length; i++) {
               UserInfo userInfo = userInfos[i];
               MigrationUser mu = new MigrationUser(userInfo);
               try {
                  // Users that already exist locally are flagged and unchecked. A failed lookup is
                  // recorded as an error, and the user is left unchecked.
                  if (getUserCtl().getUser(ProcessContextFilter.getContext(), userInfo.getName()) != null) {
                     mu.setExisting(true);
                     mu.setChecked(false);
                  } else if (notChecked.contains(mu.getName())) {
                     mu.setChecked(false);
                  }
               } catch (BauhausException be) {
                  mu.setChecked(false);
                  errors.add("error", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(be.getStatus())));
               }
               userList.add(mu);
            }
         }
      } catch (BauhausException e) {
         // A failed listing leaves the list cleared and adds the error to the caller's errors.
         errors.add("error", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
      }
      return userList.size();
   }



   /**
    * Import given users and projects. This method will also populate the <code>importedUsers</code> and <code>importedProjects</code> lists.
    * 
    * @param monitor Progress monitor used to report migration progress.
    * @param errors An error value holder.
    */
   public void migrate(IProgressMonitor monitor, ActionErrors errors) {
      // getUserList must already be built by collectUsers, since getSelectedUsers takes its
      // comparator.
      MigrationUser[] selectedUsersArray = (MigrationUser[])getSelectedUsers().toArray(new MigrationUser[getSelectedUsers().size()]);
      // Each user counts 100 units and each project 1000. Example: 2 users and 3 projects give
      // 3200 units.
      monitor.beginTask(null, 100 * selectedUsersArray.length + 1000 * getSelectedProjects().size());
      try {
         Comparator comparator = new GenericComparator(MigrationUser.class, "name");
         importedUsers = new UISortedList(comparator);
         // importedUsers starts with every selected user, and users the server reports as imported
         // replace their entries below. Any user left with its original entry was not imported.
         importedUsers.addAll(getSelectedUsers());
         comparator = new GenericComparator(MigrationProject.class, "name");
         importedProjects = new UISortedList(comparator);
         IProgressMonitor subProgress = ProgressMonitorFactory.createSubMonitor(monitor, 100 * selectedUsersArray.length);
         IUser[] users = getMigrationCtl().bauhausImportUsers(ProcessContextFilter.getContext(), subProgress, selectedUsersArray);
         for (int i = 0; i < users.length; i++) {
            MigrationUser user = new MigrationUser(users[i]);
            user.setImportSuccessful(true);
            // when separating the users into "imported" vs. "not imported" make sure we have one and only item in the two collections
            importedUsers.remove(user);
            importedUsers.add(user);
         }

         for (Iterator it = getSelectedProjects().iterator(); it.hasNext(); ) {
            // Each project gets its own 1000-unit sub-monitor, matching the share reserved in
            // beginTask.
            subProgress = ProgressMonitorFactory.createSubMonitor(monitor, 1000);
            MigrationProject mp = (MigrationProject)it.next();            
            boolean existing = mp.isExisting();
            try {
               IProject project = getMigrationCtl().bauhausImportProject(ProcessContextFilter.getContext(), subProgress, mp, mp.isAssignedUsers());
               mp = new MigrationProject(project);
               mp.setImportSuccessful(true);
            } catch (BauhausException be) {
               // A failed project keeps its original entry with the error status, and the loop
               // goes on with the next project.
               mp.setErrorStatus(be.getStatus());
            }
            // The existing flag is read before the import and set again, because the entry built
            // from the imported project replaces the one that carried it.
            mp.setExisting(existing);
            importedProjects.add(mp);
         }
      } catch (BauhausException e) {
         // Reached when importing users fails. The project loop is then skipped and
         // importedProjects stays empty.
         errors.add("error", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
      } finally {
         // The monitor is finished on every path, including failures.
         monitor.done();
      }
   }


   /**
    * @return Returns the importedProjects.
    */
   public UISortedList getImportedProjects() {
      return importedProjects;
   }


   /**
    * @return Returns the importedUsers.
    */
   public UISortedList getImportedUsers() {
      return importedUsers;
   }


   /**
    * @return Returns the bauhausStatus.
    */
   public int getBauhausStatus() {
      return bauhausStatus;
   }


   /**
    * @param bauhausStatus The bauhausStatus to set.
    */
   public void setBauhausStatus(int bauhausStatus) {
      this.bauhausStatus = bauhausStatus;
   }


   /**
    * @return Returns the importProjects.
    */
   public boolean getImportProjects() {
      return importProjects;
   }


   /**
    * @param importProjects The importProjects to set.
    */
   public void setImportProjects(boolean importProjects) {
      this.importProjects = importProjects;
   }


   /**
    * @return Returns the importUsers.
    */
   public boolean getImportUsers() {
      return importUsers;
   }


   /**
    * @param importUsers The importUsers to set.
    */
   public void setImportUsers(boolean importUsers) {
      this.importUsers = importUsers;
   }


   /**
    * Lazily creates the list sorted by name and reloads it from the server when its transaction
    * number is out of date.
    */
   public synchronized UISortedList getProjectList() {
      if (projectList == null) {
         Comparator comparator = new GenericComparator(MigrationProject.class, "name");
         projectList = new UISortedList(comparator);
      }
         
      if (!TransactionNumber.isUpToDate(projectList.getTan())) {
         Set notChecked = new HashSet();
         for (Iterator it = projectList.iterator(); it.hasNext(); ) {
            MigrationProject mp = (MigrationProject)it.next();
            if (mp.isChecked() == false)
               notChecked.add(mp.getName());
         }
         projectList.clear();
         try {
            ProjectInfo[] projectInfos = getMigrationCtl().bauhausListProjects(ProcessContextFilter.getContext(), ProgressMonitorFactory.getNullProgressMonitor());
            for (int i = 0; i < projectInfos.length; i++) {
               ProjectInfo projectInfo = projectInfos[i];
               MigrationProject mp = new MigrationProject(projectInfo);
               // Projects the user had unchecked stay unchecked after the reload, matched by name.
               if (notChecked.contains(mp.getName()))
                  mp.setChecked(false);
               try {
                  // A failed local lookup is ignored, leaving the existing flag at its default.
                  mp.setExisting(getProjectCtl().findProjectByName(ProcessContextFilter.getContext(), ProgressMonitorFactory.getNullProgressMonitor(), mp.getName()) != null);
               } catch (BauhausException be) {}
               projectList.add(mp);
            }
         } catch (BauhausException e) {
            ActionErrors errors = new ActionErrors();
            errors.add("error", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
            // No ActionErrors is passed in here, so the error is stored in the session under the
            // standard Struts error key for the next page to show.
            getSession().setAttribute("org.apache.struts.action.ERROR", errors);
         }
         // The new transaction number is stored even after a failed listing, so no reload is tried
         // until the number changes.
         projectList.setTan(TransactionNumber.getTAN());
      }
      return projectList;
   }


   /**
    * Makes sure projectList exists so its comparator can be shared.
    */
   public synchronized UISortedList getSelectedProjects() {
      if (projectList == null)
         getProjectList();
      if (selectedProjects == null)
         selectedProjects = new UISortedList(projectList.getComparator());

      if (getImportProjects()) {
         if (!TransactionNumber.isUpToDate(selectedProjects.getTan())) {
            selectedProjects.clear();
            for (Iterator it = projectList.iterator(); it.hasNext(); ) {
               MigrationProject mp = (MigrationProject)it.next();               
               if (mp.isChecked()) {
                  selectedProjects.add(mp);
               }
            }
            selectedProjects.setTan(TransactionNumber.getTAN());
         }
      } else {
         // With project import off, every call returns a new empty list and drops any cached
         // selection.
         selectedProjects = new UISortedList(projectList.getComparator());
      }
      return selectedProjects;
   }


   public MigrationProject getMigrationProject(int index) {
      return (MigrationProject)getProjectList().get(index);
   }


   public int getProjectListSize() {
      return getProjectList().size();
   }


   public synchronized UISortedList getUserList() {
      return userList;
   }


   public synchronized UISortedList getSelectedUsers() {
      if (selectedUsers == null)
         selectedUsers = new UISortedList(userList.getComparator());

      // The list is rebuilt from the checked users only when the transaction number has changed
      // since the last rebuild.
      if (!TransactionNumber.isUpToDate(selectedUsers.getTan())) {
         selectedUsers.clear();
         for (Iterator it = getUserList().iterator(); it.hasNext(); ) {
            MigrationUser mu = (MigrationUser)it.next();            
            if (mu.isChecked())
               selectedUsers.add(mu);
         }
         selectedUsers.setTan(TransactionNumber.getTAN());
      }
      return selectedUsers;
   }


   public synchronized MigrationUser getMigrationUser(int index) {
      return (MigrationUser)getUserList().get(index);
   }


   public synchronized int getUserListSize() {
      return getUserList().size();
   }
   

	/**
	 * Looks the controller up on every call; a ComponentException is rethrown unchecked as
	 * BauhausRuntimeException.
	 */
	protected IMigrationController getMigrationCtl() {
		try {
			ControllerCore instance = ControllerCore.getInstance();
			return (IMigrationController) instance.getController(IMigrationController.class);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}


   protected IUserController getUserCtl() {
      try {
         ControllerCore instance = ControllerCore.getInstance();
         return (IUserController)instance.getController(IUserController.class);
      } catch (ComponentException e) {
         throw new BauhausRuntimeException(e);
      }
   }
   
   
   protected IProjectController getProjectCtl() {
      try {
         ControllerCore instance = ControllerCore.getInstance();
         return (IProjectController)instance.getController(IProjectController.class);
      } catch (ComponentException e) {
         throw new BauhausRuntimeException(e);
      }
   }
}
