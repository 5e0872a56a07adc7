package com.adobe.versioncue.controller.accesscontrol;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The IUserController interface.
 * 
 */
public interface IUserController extends IController
{
    // ******************** keys for update fields ********************

    interface UpdateKey
    {
        /** The login name update key. */
        public static final String LOGIN_NAME = "loginname";
        
        /** The display name update key. */
        public static final String DISPLAY_NAME = "dispname";
        
        /** The password update key. */
        public static final String PASSWORD = "password";
        
        /** The phone update key. */
        public static final String PHONE = "phone";
        
        /** The e-mail update key. */
        public static final String EMAIL = "email";
        
        /** The info update key. */
        public static final String INFO = "info";
    }

    // ******************** user management ********************

    /**
     * Creates a new {@link IUser}.
     * 
     * @param context
     * @param pm
     * @param userid
     * @param password
     * @return IUser
     * @throws BauhausException
     */
    public IUser createUser(IProcessContext context, IProgressMonitor pm, String userid, String password)
            throws BauhausException;

    /**
     * Saves the fields of a user.
     * 
     * @param context
     * @param pm
     * @param user
     * @param args
     * @return IUser
     * @throws BauhausException
     */
    public IUser saveUser(IProcessContext context, IProgressMonitor pm, IUser user, Map args)
            throws BauhausException;

    /**
     * Deletes an user.
     * 
     * @param context
     *            Process context from caller
     * @param pm
     *            IProgressMonitor, can be null
     * @param user
     *            IUser
     * @return void
     * @throws BauhausException
     */
    public void deleteUser(IProcessContext context, IProgressMonitor pm, IUser user)
            throws BauhausException;

    /**
     * Returns an {@link IUser} with the given userid.
     * 
     * @param context
     *            Process context from caller
     * @param userid
     *            User name of the searched user
     * @return IUser or null
     * @throws BauhausException
     */
    public IUser getUser(IProcessContext context, String userid)
            throws BauhausException;

    /**
     * Returns an {@link IUser} for the specified unique id.
     * 
     * @param context
     *            Process context from caller
     * @param id
     *            Unique id of searched user
     * @return IUser or null
     * @throws BauhausException
     */
    public IUser getUserByID(IProcessContext context, int id)
            throws BauhausException;

    /**
     * Returns all available users as an array.
     * 
     * @param context
     *            Process context from caller
     * @param pm
     *            IProgressMonitor, can be null
     * @param bAll
     *            boolean, true list all items, false list only items the current
     *            user has access permissions to
     * @return IUser[]
     * @throws BauhausException
     */
    public IUser[] getUsers(IProcessContext context, IProgressMonitor pm, boolean bAll)
            throws BauhausException;

    /**
     * Returns all available not disabled users.
     * 
     * @param context
     *            Process context from caller
     * @param pm
     *            IProgressMonitor, can be null
     * @param bAll
     *            boolean, true list all items, false list only items the current
     *            user has access permissions to
     * @return IUser[]
     * @throws BauhausException
     */
    public IUser[] getEnabledUsers(IProcessContext context, IProgressMonitor pm, boolean bAll)
            throws BauhausException;

    /**
     * Returns the password from a specified userid.
     * 
     * @param context
     *            Process context from caller
     * @param userid
     *            User name of the of wanted password from.
     * @return String with password
     * @throws BauhausException
     */
    public String getPassword(IProcessContext context, String userid)
            throws BauhausException;

    // ******************** assign roles ********************

    /**
     * Assigns a project role to an user.
     * 
     * @param context
     * @param project
     * @param user
     * @param role
     * @return void
     * @throws BauhausException
     */
    public void assignProjectRoleToUser(IProcessContext context, IProject project, IUser user, IRole role)
            throws BauhausException;

    /**
     * Assigns a project role to an user.
     * 
     * @param context
     * @param project
     * @param user
     * @param role
     * @return void
     * @throws BauhausException
     */
    public void assignProjectRoleToUser(IProcessContext context, IProject project, IUser user, String role)
            throws BauhausException;

    /**
     * Removes a project role from an user.
     * 
     * @param context
     * @param project
     * @param user
     * @param role
     * @return void
     * @throws BauhausException
     */
    public void removeProjectRoleFromUser(IProcessContext context, IProject project, IUser user, IRole role)
            throws BauhausException;

    /**
     * Removes a project role from an user.
     * 
     * @param context
     * @param project
     * @param user
     * @param role
     * @return void
     * @throws BauhausException
     */
    public void removeProjectRoleFromUser(IProcessContext context, IProject project, IUser user, String role)
            throws BauhausException;

    /**
     * Assigns a system role to an user.
     * 
     * @param context
     * @param user
     * @param role
     * @return void
     * @throws BauhausException
     */
    public void assignSystemRoleToUser(IProcessContext context, IUser user, IRole role)
            throws BauhausException;

    /**
     * Assigns a system role to an user.
     * 
     * @param context
     * @param user
     * @param role
     * @return void
     * @throws BauhausException
     */
    public void assignSystemRoleToUser(IProcessContext context, IUser user, String role)
            throws BauhausException;

    /**
     * Removes a system role from an user.
     * 
     * @param context
     * @param user
     * @param role
     * @return void
     * @throws BauhausException
     */
    public void removeSystemRoleFromUser(IProcessContext context, IUser user, IRole role)
            throws BauhausException;

    /**
     * Removes a system role from an user.
     * 
     * @param context
     * @param user
     * @param role
     * @return void
     * @throws BauhausException
     */
    public void removeSystemRoleFromUser(IProcessContext context, IUser user, String role)
            throws BauhausException;

    /**
     * Sets a role set of system roles to an user.
     * 
     * @param context
     * @param user
     * @param roles
     * @return void
     * @throws BauhausException
     */
    public void setSystemRolesForUser(IProcessContext context, IUser user, String[] roles)
            throws BauhausException;

    // ******************** assign groups ********************

    /**
     * Assigns a group to an user.
     * 
     * @param context
     * @param user
     * @param group
     * @return void
     * @throws BauhausException
     */
    public void assignUserToGroup(IProcessContext context, IUser user, IGroup group)
            throws BauhausException;

    /**
     * Assigns a group to an user.
     * 
     * @param context
     * @param user
     * @param group
     * @return void
     * @throws BauhausException
     */
    public void assignUserToGroup(IProcessContext context, IUser user, String group)
            throws BauhausException;

    /**
     * Removes a group from an user.
     * 
     * @param context
     * @param user
     * @param group
     * @return void
     * @throws BauhausException
     */
    public void removeUserFromGroup(IProcessContext context, IUser user, IGroup group)
            throws BauhausException;

    /**
     * Removes a group from an user.
     * 
     * @param context
     * @param user
     * @param group
     * @return void
     * @throws BauhausException
     */
    public void removeUserFromGroup(IProcessContext context, IUser user, String group)
            throws BauhausException;

}
