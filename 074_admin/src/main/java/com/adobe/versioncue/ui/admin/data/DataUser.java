/*
 * Keeps the admin UI's list of enabled users and turns edits made in user forms into calls on the
 * user and project controllers. getUserList rebuilds the sorted list of FormUser beans whenever
 * its transaction number is stale, and it keeps the users' checkbox selections across the rebuild.
 * saveUser creates or loads the user, writes only the fields that changed, then updates system
 * roles and project rights. Project rights are compared with what getProjectRights reads from the
 * model, and the writes go through the session's DataProject. The static Class fields are filled
 * lazily by loadClass on first use and reused afterwards.
 */
package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.UIAdminComponent;
import com.adobe.versioncue.ui.admin.forms.FormProjectRights;
import com.adobe.versioncue.ui.admin.forms.FormRights;
import com.adobe.versioncue.ui.admin.forms.FormUser;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.ServerInfo;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Represents the collection of all users in the system.
 */
public class DataUser extends AbstractValidatorForm implements AdminConstants
{

    /** Default sort field for user list. */
    private static final String DEFAULT_COMPAREFIELD = "displayName";


    /** Sorted user list. */

    private UISortedList  userList;



    /** Constructor. */
    public DataUser()
    {
        // Sorts the list by the FormUser displayName property; the FormUser class is loaded once
        // and cached in formUserClass.
        Comparator comparator = new GenericComparator(formUserClass == null ?
            (formUserClass = loadClass("com.adobe.versioncue.ui.admin.forms.FormUser")) : formUserClass, DEFAULT_COMPAREFIELD);

        this.userList = new UISortedList(comparator);
    }

    /** @return the Users List, updated if necessary. */
    public synchronized List getUserList()
    {
        // The list records the transaction number it was built under; it is rebuilt from the model
        // only when that number is no longer current, so repeated reads between changes reuse the
        // same list.
        if (!TransactionNumber.isUpToDate(this.userList.getTan()))
        {
            ActionErrors errors = new ActionErrors();
            updateUsersFromDB(errors);
            if (errors.size() > 0)
            {
                // Refresh errors are stored under the Struts error key in the session so the next
                // page can show them.
                getSession().setAttribute("org.apache.struts.action.ERROR", errors);
            }

            // The list is marked current even when the refresh reported errors, so no rebuild is
            // tried again until the transaction number moves on.
            this.userList.setTan(TransactionNumber.getTAN());
        }

        // Already sorted by itself...
        return this.userList;
    }

    /** @return sorted user list. */
    public List getSortedUserList()
    {
        // Goes through getUserList so a stale list is refreshed before it is re-sorted.
        UISortedList list = (UISortedList)getUserList();
        list.setComparator(
                new GenericComparator(formUserClass == null ? (formUserClass = loadClass("com.adobe.versioncue.ui.admin.forms.FormUser")) : formUserClass, DEFAULT_COMPAREFIELD));
        return list;
    }

    /**
     * Counts the list after any pending refresh.
     */
    public int getUserCount()
    {
        return getUserList().size();
    }

    /**
     * Takes an index into the sorted list, so the same index can point to another user after a
     * refresh.
     */
    public FormUser getFormUser(int index)
    {
        return (FormUser) getUserList().get(index);
    }

    /**
     * Linear search over the current list; returns null when no form has that id.
     */
    public FormUser getFormUserById(int id)
    {
        Iterator it = getUserList().iterator();
        while(it.hasNext())
        {
            FormUser formUser = (FormUser)it.next();
            if(id == formUser.getId())
            {
                return formUser;
            }
        }
        return null;
    }

    /**
     * Saves one form: a new user is created first, an existing one is loaded by id. Errors are
     * added to the passed ActionErrors rather than thrown, and the method returns early after a
     * create or save failure.
     */
    public void saveUser(FormUser formUser, ActionErrors errors) throws Exception
    {

        IUser user;

        if (formUser.isNew())
        {
            try
            {
                user = getUserCtl().createUser(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), formUser.getName(), formUser.getPassword());
                formUser.setId(user.getId());

            } catch (BauhausException e)
            {
                IStatus status = e.getStatus();

                // map the error status to the form field it belongs to
                String localError = "displayName";
                // Ties the controller's status code to the form field that shows the error: 305
                // and 315 go to name, 320 to password, and any other code to displayName.
                if((status.getCode() == 305) ||
                (status.getCode() == 315))
                {
                    localError = "name";
                }
                else
                if(status.getCode() == 320)
                {
                    localError = "password";
                }

                errors.add(localError, new ActionError("forward.sys", status.getMessage()));

                return;
            }

        } else
        {
            user = getUserCtl().getUserByID(getContext(), formUser.getId());
        }

        // The logged-in user is read from the session; with none present, no field update is made.
        IUser currentUser = (IUser)getSession().getAttribute(UIConstants.DATA_CURRENT_USER);

        boolean hasSystemAdminRole = ( currentUser != null ) && currentUser.hasAdminRole();

        // Field updates are allowed only for a system administrator or for users editing their own
        // account.
        if (currentUser != null && ( ( hasSystemAdminRole == true ) || currentUser.getId().equals(user.getId())))
        {

            // Only values that differ from the stored user go into the map, so an unchanged form
            // produces an empty update.
            Map updates = new HashMap(10);

            if (!formUser.getDisplayName().equals(user.getDisplayname()))
            {
                updates.put("dispname", formUser.getDisplayName());
            }

            if (!formUser.getName().equals(user.getName()))
            {
                updates.put("loginname", formUser.getName());
            }

            // The marker set by prepareForEdit means the password field was left untouched, so no
            // password update is sent.
            if(!formUser.getPassword().equals("##NOTCHANGED##"))
            {
                updates.put("password", formUser.getPassword());
            }

            // Null phone, email or info fields are skipped rather than written, so a null in the
            // form leaves the stored value as it is.
            if(formUser.getPhone() != null)
            {
                if(!formUser.getPhone().equals(user.getPhone()))
                {
                    updates.put("phone", formUser.getPhone());
                }
            }

            if(formUser.getEmail() != null)
            {
                if(!formUser.getEmail().equals(user.getEmail()))
                {
                    updates.put("email", formUser.getEmail());
                }
            }

            if(formUser.getInfo() != null)
            {
                if(!formUser.getInfo().equals(user.getInfo()))
                {
                    updates.put("info", formUser.getInfo());
                }
            }

            try
            {
                // Sends every key collected in the map in one saveUser call; on failure only the
                // first error message is shown, under the name field.
                getUserCtl().saveUser(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), user, updates);
            }catch(BauhausException bhe)
            {
                IStatus status = bhe.getStatus();
                String msg = StatusVisitors.createFirstErrorMessageFromStatus(status);
                errors.add("name", new ActionError("forward.sys", msg));

                return;
            }
        }

        //Modify system roles only if current user is allowed to do so.
        if(hasSystemAdminRole)
        {
            // Only a caller with the admin role may change system roles, even on their own
            // account.
            updateUserRoles(formUser, user);
        }

        // Project rights are processed whether or not the field update above was allowed.
        modifyProjectRights(formUser, user, errors);
    }

    /**
     * Rebuilds the user's system roles from the form. Roles other than User, System Administrator
     * and Project Creator are kept; the form's system role is added unless it is None. Project
     * Creator is added when the form marks the user as project creator or as admin. Example:
     * stored {User, Reviewer} with form role User and project creator checked gives {Reviewer,
     * User, Project Creator}.
     */
    private void updateUserRoles(FormUser formUser, IUser user) throws BauhausException
    {
        IRole roles[] = user.getSystemRoles();
        Set newRoles = new HashSet();
        for(int i=0; i<roles.length; ++i)
        {
            IRole role = roles[i];

            // WATCHOUT: THIS IS A LITTLE HARDCODED
            // WATCHOUT 2: PROJECT CREATOR IS SPECIAL!
            if( (!(role.getName().equals("User"))) &&
            (!(role.getName().equals("System Administrator"))) &&
            (!(role.getName().equals("Project Creator"))))
            {
                newRoles.add(role.getName());
            }
        }
        if(!"None".equals(formUser.getSystemRole()))
        {
            newRoles.add(formUser.getSystemRole());
        }
        // THIS IS THE SECOND PLACE WHERE THE PROJECT CREATOR ROLE IS HARDCODED!
        if(formUser.isProjectCreator() || formUser.isRoleSystemAdmin())
        {
            newRoles.add("Project Creator");
        }

        // The set removes duplicates, so a role that is both kept and chosen in the form is passed
        // once.
        String stringRoles[] = (String[])newRoles.toArray(new String[newRoles.size()]);

        getUserCtl().setSystemRolesForUser(getContext(), user, stringRoles);
    }

    /**
     * Applies the rights in formUser.getProjectRights() against the rights currently stored, keyed
     * by project id.
     */
    private void modifyProjectRights(FormUser formUser, IUser user, ActionErrors errors)
    {
        //the formuser holds all the data that gets saved here!
        List newProjectRights = formUser.getProjectRights();
        try
        {
            // Uses the session's DataProject under the dataProject attribute for all rights
            // writes.
            DataProject dataProject = (DataProject)Helper.useAttribute(getSession(),
            "dataProject", dataProjectClass == null ? (dataProjectClass = loadClass("com.adobe.versioncue.ui.admin.data.DataProject")) : dataProjectClass);

            //this is the list of rights the user currently has
            Map currentProjectRights = new HashMap();

            // Reloads the stored rights, so the comparison is with the model and not with the
            // edited form list; load errors go into the same ActionErrors.
            Iterator it = getProjectRights(formUser, errors).iterator();

            while(it.hasNext())
            {
                FormProjectRights formProjectRights = (FormProjectRights)it.next();
                currentProjectRights.put(
                    new Integer(formProjectRights.getId()),
                    formProjectRights);

            }

            //either add or remove rights for the user.
            Iterator it2 = newProjectRights.iterator();
            while(it2.hasNext())
            {
                FormProjectRights newProjectRight = (FormProjectRights)it2.next();
                IProject project = newProjectRight.getProject();
                FormProjectRights currentProjectRight = (FormProjectRights)currentProjectRights.get(new Integer(newProjectRight.getId()));

                // No stored entry for this project id means the user had no rights there, so they
                // are added.
                if(currentProjectRight == null)
                {
                    // user had no rights, therefore this is a new right that must be added
                    dataProject.addRights(this.getContext(), project, user, newProjectRight);
                }
                else
                if(newProjectRight.getPrivileges() != currentProjectRight.getPrivileges())
                {
                    // user had another set of rights, therefore this is a changed right that must be removed/added
                    dataProject.removeRights(this.getContext(), project, user);
                    // A change in privileges is written as remove followed by add; equal
                    // privileges skip both calls.
                    dataProject.addRights(this.getContext(), project, user, newProjectRight);
                }

                // Runs for every project in the form, with currentProjectRight possibly null when
                // the right was just added.
                dataProject.changeSpecialRights(this.getContext(), project, user, currentProjectRight, newProjectRight);
            }
        }
        catch (BauhausException e)
        {
            // Any controller failure stops the remaining projects and is shown under displayName.
            errors.add("displayName", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
        }
    }

    /**
     * Loads the user by id and deletes it; a failure shows the same message under both the list
     * and the displayName field.
     */
    public void deleteUser(FormUser formUser, ActionErrors errors)
    {
        IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();

        IUser user = null;
        try
        {
            user = getUserCtl().getUserByID(getContext(), formUser.getId());
            getUserCtl().deleteUser(this.getContext(), monitor, user);
        }
        catch (BauhausException e)
        {
            IStatus status = e.getStatus();
            errors.add("userList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(status)));
            errors.add("displayName", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(status)));
        }
    }

    /**
     * Builds one rights form for each project that the logged-in user can see, filled with the
     * edited user's rights on it. On a controller error the projects read so far are returned and
     * the error is added under projectRights.
     */
    public List getProjectRights(FormUser formUser, ActionErrors errors)
    {

        DataProject dataProject = (DataProject)Helper.useAttribute(getSession(),
            "dataProject", dataProjectClass == null ? (dataProjectClass = loadClass("com.adobe.versioncue.ui.admin.data.DataProject")) : dataProjectClass);

        List result = new ArrayList();
        IUser user = null;
        try
        {
            // The edited user is looked up by id; setRights is called only when that lookup
            // returns a user.
            user = getUserCtl().getUserByID(getContext(), formUser.getId());

            // The logged-in user is stored in the context under the IUser class; without a context
            // the project query gets null.
            IUser currentUser = getContext() != null ? (IUser)getContext().getAttribute(userClass == null ? (userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser")) : userClass) : null;

            IProject allProjects[]  = getProjectCtl().getProjectsForUser(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), currentUser);

            for(int k = 0; k < allProjects.length; ++k)
            {
                IProject project = allProjects[k];
                // Null entries in the project array are skipped.
                if(project != null)
                {
                    // The form's admin flag is passed in when each rights form is built.
                    FormProjectRights projectRights = new FormProjectRights(project, formUser.isRoleSystemAdmin());

                    if(user != null)
                    {
                        dataProject.setRights(project, user, projectRights);
                    }

                    result.add(projectRights);
                }
            }
        }catch(BauhausException bhe)
        {
            errors.add("projectRights", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(bhe.getStatus())));
        }

        return result;
    }

    /**
     * Copies each checked user into a new account. A failure on one user is logged and the loop
     * goes on with the next.
     */
    public void duplicateUser(List checked)
    {
        Iterator it = checked.iterator();
        while(it.hasNext())
        {
            try
            {
                FormUser formUser = (FormUser)it.next();
                IUser user = getUserCtl().getUserByID(getContext(), formUser.getId());
                // Copies the stored user into the checked form and marks it new, so saveUser will
                // create an account from it.
                modelToForm(user, formUser);
                formUser.setIsNew(true);
                //setting requires the password in bauhaus
                //so we need this password
                formUser.setPassword(user.getPassword());

                String loginname = formUser.getName();
                String displayname = formUser.getDisplayName();

                // number the names until the login name is not taken yet
                do
                {
                    // Numbers the login and display names together until the controller finds no
                    // user with that login name; the display name only follows along and is not
                    // checked.
                    loginname = Helper.getNumberedName(loginname);
                    displayname =  Helper.getNumberedName(displayname);
                } while(getUserCtl().getUser(getContext(), loginname) != null);

                formUser.setDisplayName(displayname);
                formUser.setName(loginname);

                //do the initial saving of the user
                ActionErrors saveErrors = new ActionErrors();
                // If creating the copy fails, its project rights are not copied and the next user
                // is handled.
                saveUser(formUser, saveErrors);
                if(saveErrors.size() > 0)
                {
                    continue;
                }
                // Reloads the user so the rights below are written against the newly created
                // account.
                user = getUserCtl().getUserByID(getContext(), formUser.getId());

                //a system administrator must have all rights.
                if(formUser.isRoleSystemAdmin())
                {
                    Iterator it2 = formUser.getProjectRights().iterator();

                    while(it2.hasNext())
                    {
                        FormRights formRights = (FormRights)it2.next();
                        // Each project right of an admin copy gets privileges set to 3 before the
                        // rights are written.
                        formRights.setPrivileges(3);
                    }
                }
                // Errors from writing rights for the copy go into a throwaway collection and are
                // not shown.
                modifyProjectRights(formUser, user, new ActionErrors());
            }catch(Exception e)
            {
                UIAdminComponent.getCLog().error(this, "Error duplication user!", e);
            }
        }
    }

    /**
     * Replaces userList with a fresh list of enabled users and keeps the old comparator. On a
     * controller error the old list stays in place.
     */
    private void updateUsersFromDB(ActionErrors errors)
    {
        try
        {
            {
                // Note selected user ids
                Set checkedUsers = new HashSet(this.userList.size() * 2);
                Iterator it = this.userList.iterator();
                while (it.hasNext())
                {
                    FormUser formUser = (FormUser) it.next();
                    if (formUser.isChecked())
                    {
                        // Checked ids are noted before the old list is discarded so the selection
                        // can be restored on the new forms.
                        checkedUsers.add(new Integer(formUser.getId()));
                    }
                }

                UISortedList newList = new UISortedList(this.userList.getComparator());
                IUser[] users = getUserCtl().getEnabledUsers(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), false);


                for(int k = 0; k < users.length; ++k)
                {
                    IUser user = users[k];
                    FormUser formUser = new FormUser();
                    modelToForm(user, formUser);

                    // Restore selected users
                    if (checkedUsers.contains(user.getId()))
                    {
                        formUser.setChecked(true);
                    }

                    newList.add(formUser);
                }

                this.userList = newList;
            }

        } catch (BauhausException e)
        {
            errors.add("userList", new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
        }


    }




    /**
     * Copies a model user into the given form and returns that same form. Attributes the model
     * does not support are skipped or given defaults instead of failing the whole copy.
     */
    public FormUser modelToForm(IUser user, FormUser formUser) throws ModelException
    {

        try
        {
            formUser.setId(user.getId());
        } catch (UnsupportedOperationException err)
        {
            // A user that cannot supply an id gets id 0.
            formUser.setId(0);
        }

        formUser.setIsNew(false);
        formUser.setDisplayName(user.getDisplayname());

        formUser.setName(user.getName());
        formUser.setEmail(user.getEmail());
        formUser.setPhone(user.getPhone());
        formUser.setInfo(user.getInfo());

        // A missing modification date is shown as the current time.
        formUser.setModDate(user.getModificationDate() != null ? user.getModificationDate() : new Date());

        try
        {
            if(user.getModificationUser() != null)
            {
                formUser.setModUser(user.getModificationUser().getDisplayname());
            }
            if(user.getCreationUser() != null)
            {
                formUser.setCreationUser(user.getCreationUser().getDisplayname());
            }
        }
        catch(UnsupportedOperationException usoe)
        {
        }

        try
        {
            formUser.setCreationDate(user.getCreationDate());
        }
        catch(UnsupportedOperationException err)
        {
        }

        try
        {
            IRole roles[] = user.getSystemRoles();

            // Starts from None and no project creator, so a user without the known roles shows
            // those defaults.
            formUser.setSystemRole("None");

            formUser.setProjectCreator(false);

            // WATCHOUT: THIS IS ANOTHER PLACE WHERE THE ROLES ARE
            // RETRIEVED AND ARE CUSTOMIZED IN THE UI

            // hardcoded system roles as can be read in the UI for a sane default.
            for(int k = 0; roles != null && k < roles.length; ++k)
            {
                // When both User and System Administrator are present, the later one in the array
                // decides the system role; Project Creator is checked on its own.
                IRole role = roles[k];
                if(role.getName().equals("User"))
                {
                    formUser.setSystemRole("User");
                }
                else
                if(role.getName().equals("System Administrator"))
                {
                    formUser.setSystemRole("System Administrator");
                }
                if(role.getName().equals("Project Creator"))
                {
                    formUser.setProjectCreator(true);
                }
            }
        }
        catch(NullPointerException npe)
        {
            // A null met while reading roles, for example a role without a name, sets the form id
            // to 0 instead of failing.
            formUser.setId(0);
        }

        return formUser;
    }

    /**
     * Puts the marker into both password fields so an unedited password is recognised in saveUser,
     * and stores the form in the session as formUser.
     */
    public void prepareForEdit(ActionMapping mapping, HttpServletRequest request, FormUser formUser) throws Exception
    {
        formUser.setIsNew(false);
        formUser.setPassword("##NOTCHANGED##");
        formUser.setVerifyPassword("##NOTCHANGED##");

        request.getSession().setAttribute("formUser", formUser);
    }

    // This method creates a duplicate user object for use in the User Properties View
    public FormUser createUserDuplicate(FormUser existingUser) throws Exception
    {
        FormUser newFormUser = new FormUser();
        newFormUser.setId(0);
        newFormUser.setIsNew(true);
        newFormUser.setSystemRole(existingUser.getSystemRole());
        newFormUser.setProjectCreator(existingUser.isProjectCreator());
        newFormUser.setDuplicate(true);
        // The new form keeps the source user's id as its original id while its own id stays 0.
        newFormUser.setOriginalId(existingUser.getId());

        // new user gets empty loginname and password
        newFormUser.setName(null);
        newFormUser.setPassword(null);
        newFormUser.setVerifyPassword(null);

        newFormUser.setEmail(existingUser.getEmail());
        newFormUser.setPhone(existingUser.getPhone());
        newFormUser.setInfo(existingUser.getInfo());

        // keep the old display name
        newFormUser.setDisplayNameOld(existingUser.getDisplayName());

        String newDisplayName = AdminHelper.getLocalizedText("formUser.duplicate.prefix", existingUser.getDisplayName());
        newFormUser.setDisplayName(newDisplayName);

        // A caller without the admin role cannot hand out the System Administrator role through a
        // copy, so the role is lowered to User.
        if(newFormUser.isRoleSystemAdmin())
        {
            // The logged-in user comes from the session's serverInfo attribute, not from the
            // context used elsewhere.
            ServerInfo serverInfo = (ServerInfo)Helper.useAttribute(ProcessContextFilter.getSession(), "serverInfo", serverInfoClass == null ? (serverInfoClass = loadClass("com.adobe.versioncue.ui.utils.ServerInfo")) : serverInfoClass);

            IUser currUs = serverInfo.getCurrentUserObj();

            // if this user is not a System Administrator ITSELF
            // he must not be able to create a user that is a SysAdmin himself, to avoid
            // rights transmission.
            if(!currUs.hasAdminRole())
            {
                newFormUser.setSystemRole("User");
            }
        }

        // The copy is given the source form's project rights list.
        newFormUser.setProjectRights(existingUser.getProjectRights());

        return newFormUser;
    }

    // Bean method
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        // Clears every checked flag before Struts fills the form, since unchecked boxes are not
        // submitted and would otherwise stay selected.
        super.reset(mapping, request);

        if (this.userList != null)
        {
            Iterator it = this.userList.iterator();
            while (it.hasNext())
            {
                FormUser user = (FormUser)it.next();
                user.setChecked(false);
            }
        }
    }

    /**
     * Looks up the project controller from ControllerCore on each call and turns a lookup failure
     * into a runtime exception.
     */
    protected IProjectController getProjectCtl()
    {
        try
        {
            ControllerCore instance = ControllerCore.getInstance();
            return (IProjectController) instance.getController(projectControllerClass == null ? (projectControllerClass = loadClass("com.adobe.versioncue.controller.project.IProjectController")) : projectControllerClass);
        } catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Looks up the user controller the same way as getProjectCtl.
     */
    protected IUserController getUserCtl()
    {
        try
        {
            ControllerCore instance = ControllerCore.getInstance();
            return (IUserController) instance.getController(userControllerClass == null ? (userControllerClass = loadClass("com.adobe.versioncue.controller.accesscontrol.IUserController")) : userControllerClass);
        } catch (ComponentException e)
        {
            throw new BauhausRuntimeException(e);
        }
    }

    // Generated

    static Class formUserClass;

    /**
     * Cached class of the session DataProject bean, filled on first use.
     */
    static Class dataProjectClass;

    /**
     * Cached IUser class used as the context attribute key for the logged-in user.
     */
    static Class userClass;

    /**
     * Cached class of the session ServerInfo bean.
     */
    static Class serverInfoClass;

    /**
     * Cached controller interface classes used as lookup keys in ControllerCore.
     */
    static Class projectControllerClass;

    static Class userControllerClass;

    /**
     * Loads a class by name and turns a missing class into NoClassDefFoundError with the original
     * exception as cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
