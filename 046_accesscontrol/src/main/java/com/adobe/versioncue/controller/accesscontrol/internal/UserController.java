package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.controller.accesscontrol.AccessControllerComponent;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.accesscontrol.parameter.ICreateUserParams;
import com.adobe.versioncue.controller.accesscontrol.parameter.ISaveUserParams;
import com.adobe.versioncue.controller.accesscontrol.parameter.IUserGroupnameParams;
import com.adobe.versioncue.controller.accesscontrol.parameter.IUserParams;
import com.adobe.versioncue.controller.accesscontrol.parameter.IUserRoleParams;
import com.adobe.versioncue.controller.accesscontrol.parameter.IUserRolesParams;
import com.adobe.versioncue.controller.accesscontrol.parameter.UserGroupnameParams;
import com.adobe.versioncue.controller.accesscontrol.parameter.UserRoleParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Implementation of IUserController.
 */
public class UserController implements IUserController
{
    /** Valid characters (everything else is invalid). */
    private static final boolean[] VALID_PW_CHARS
        = getValidPasswordChars();
    
    /** A NULL progress monitor. */
    private static final IProgressMonitor NULL_PROGRESS
        = ProgressMonitorFactory.getNullProgressMonitor();
    
    /** Maximum field length. */
    private static final int MAX_FIELD_LENGTH = 64;
    
    
    //
    // IUserController Implementation
    //
    
    
    /**
     * {@inheritDoc}
     */
    public IUser createUser(
        IProcessContext context,
        IProgressMonitor monitor,
        final String     name,
        final String     password)
            throws BauhausException
    {
        // Setup the params 
        ICreateUserParams params = new ICreateUserParams()
        {
            // The values are returned exactly as captured; this method does not validate the name
            // or password.
            public String getName() { return name; }
            public String getPassword() { return password; }
        };

        // define controller function to be executed
        CreateUserCall call = new CreateUserCall();
        
        // execute controller function
        return (IUser)call.execute(context, monitor, params);
    }

    
    /**
     * {@inheritDoc}
     */
    public IUser saveUser(
        IProcessContext               context,
        IProgressMonitor              monitor,
        final IUser                   user,
        final Map                     changes)
            throws BauhausException
    {
        // Setup the params 
        ISaveUserParams params = new ISaveUserParams()
        {
            // The map is handed over by reference, so later changes by the caller are visible to
            // the call.
            public Map getChanges() { return changes; }
            public IUser getUser() { return user; }
        };
        
        // define controller function to be executed
        SaveUserCall call = new SaveUserCall();
        
        // execute controller function
        return (IUser)call.execute(context, monitor, params);
    }

    
    /**
     * {@inheritDoc}
     */
    public void deleteUser(
        IProcessContext  context,
        IProgressMonitor monitor,
        final IUser      user) throws BauhausException
    {
        // Setup the params 
        IUserParams params = new IUserParams()
        {
            public IUser getUser() { return user; }
        };
        
        // define controller function to be executed
        DeleteUserCall call = new DeleteUserCall();
        
        // execute controller function
        call.execute(context, monitor, params);
    }
    
    
    /** 
     * {@inheritDoc}
     */
    public void assignUserToGroup(
        final IProcessContext context,
        IUser    user,
        IGroup   group)
            throws BauhausException
    {
        // With assertions disabled this check is skipped, and a null group then fails on getName()
        // with a NullPointerException.
        assert group != null : 
            "group != null";
        
        // Only the group's name is passed on, so the group-object and group-name variants end in
        // the same controller call.
        assignUserToGroup(context, user, group.getName());
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void assignUserToGroup(
        final IProcessContext context,
        final IUser user, 
        final String groupname)
            throws BauhausException
    {
        // Setup the params 
        IUserGroupnameParams params = new UserGroupnameParams(user, groupname);
        
        // define controller function to be executed
        AssignUserToGroupCall call = new AssignUserToGroupCall();
        
        // execute controller function
        call.execute(context, NULL_PROGRESS, params);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void removeUserFromGroup(
        final IProcessContext context,
        IUser    user, 
        IGroup   group)
            throws BauhausException
    {
        // This variant has no assert, so a null group always fails here with a
        // NullPointerException.
        removeUserFromGroup(context, user, group.getName());
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void removeUserFromGroup(
        final IProcessContext context,
        final IUser user, 
        final String groupname)
            throws BauhausException
    {
        // Setup the params 
        IUserGroupnameParams params = new UserGroupnameParams(user, groupname);
        
        // define controller function to be executed
        RemoveUserFromGroupCall call = new RemoveUserFromGroupCall();
        
        // execute controller function
        call.execute(context, NULL_PROGRESS, params);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void assignProjectRoleToUser(
        IProcessContext context,
        IProject project, 
        IUser    user,
        IRole    role)
            throws BauhausException
    {
        // Without -ea, a null role reaches role.getName() and throws a NullPointerException.
        assert role != null : 
            "role != null";

        assignProjectRoleToUser(context, project, user, role.getName());
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void assignProjectRoleToUser(
        IProcessContext context,
        IProject project, 
        IUser    user,
        String   role)
            throws BauhausException
    {
        // Setup the params
        IUserRoleParams params
            = new UserRoleParams(project, user, role);
        
        // define controller function to be executed
        AssignProjectRoleToUserCall call = new AssignProjectRoleToUserCall();
        
        // execute controller function
        call.execute(context, NULL_PROGRESS, params);
    }
    

    /**
     * {@inheritDoc}
     */
    public void removeProjectRoleFromUser(
        IProcessContext context,
        IProject project, 
        IUser    user,
        IRole    role)
            throws BauhausException
    {
        // Same guard as the assign variant; it takes effect only when assertions are enabled.
        assert role != null :
            "role != null";
        removeProjectRoleFromUser(context, project, user, role.getName());
    }


    /**
     * {@inheritDoc}
     */
    public void removeProjectRoleFromUser(
        IProcessContext context,
        IProject project, 
        IUser    user,
        String   role)
            throws BauhausException
    {
        // Setup the params
        IUserRoleParams params
            = new UserRoleParams(project, user, role);

        // define controller function to be executed
        RemoveProjectRoleFromUserCall call = new RemoveProjectRoleFromUserCall();
        
        // execute controller function
        call.execute(context, NULL_PROGRESS, params);        
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void assignSystemRoleToUser(
        final IProcessContext context,
        final IUser user,
        final IRole role)
            throws BauhausException
    {
        // Same guard as the project-role variants; it takes effect only when assertions are
        // enabled.
        assert role != null :
            "role != null";
        assignSystemRoleToUser(context, user, role.getName());
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void assignSystemRoleToUser(
        final IProcessContext context,
        final IUser user,
        final String role)
            throws BauhausException
    {
        // Setup the params
        IUserRoleParams params = new UserRoleParams(user, role);

        // define controller function to be executed
        AssignSystemRoleToUserCall call = new AssignSystemRoleToUserCall();
        
        // execute controller function
        call.execute(context, NULL_PROGRESS, params);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void removeSystemRoleFromUser(
        final IProcessContext context,
        final IUser user,
        final IRole role)
            throws BauhausException
    {
        // There is no null guard here; a null role throws a NullPointerException before any call
        // runs.
        removeSystemRoleFromUser(context, user, role.getName());
    }



    /**
     * {@inheritDoc}
     */
    public void removeSystemRoleFromUser(
        final IProcessContext context,
        final IUser user,
        final String role)
            throws BauhausException
    {
        // Setup the params
        IUserRoleParams params = new UserRoleParams(user, role);

        // define controller function to be executed
        RemoveSystemRoleFromUserCall call = new RemoveSystemRoleFromUserCall();
        
        // execute controller function
        call.execute(context, NULL_PROGRESS, params);
    }
    
    
    /**
     * {@inheritDoc}
     */
    public void setSystemRolesForUser(
        final IProcessContext context,
        final IUser user,
        final String[] roles)
            throws BauhausException
    {
        // Setup params
        IUserRolesParams params = new IUserRolesParams()
        {
            public String[] getRoles() { return roles; }
            public IUser getUser() { return user; }
        };
        
        // define controller function to be executed
        SetSystemRolesForUserCall call = new SetSystemRolesForUserCall();
        
        // execute controller function
        call.execute(context, NULL_PROGRESS, params);
    }
    

    /**
     * {@inheritDoc}
     */
    public String getPassword(
        IProcessContext context,
        String          name) throws BauhausException
    {
        // Only checked with -ea; otherwise a null name goes straight to the factory lookup.
        assert name != null : "name != null";
        
        try
        {
            IUser user = UserFactory.findByName(context, name);
            // Returns null when no user has this name, so callers cannot tell an unknown user
            // apart from a user with a null password.
            return user != null ? user.getPassword() : null;
        }
        catch (ModelException e)
        {
            // log exception
            AccessControllerComponent.getInstance().getLog()
                .fatal(this, "Fatal error retrieving user.", e);
            
            // rethrow exception
            throw e;
        }
    }
    
    
    /**
     * {@inheritDoc}
     */
    public IUser getUser(
        IProcessContext context,
        String          name) throws BauhausException
    {
        assert name != null : "name != null";
        
        try
        {
            // The lookup result is returned unchanged, including null when no user matches.
            return UserFactory.findByName(context, name);
        }
        catch (ModelException e)
        {
            // log exception
            AccessControllerComponent.getInstance().getLog()
                .fatal(this, "Fatal error retrieving user.", e);
            
            // rethrow exception
            throw e;
        }
    }
    
    
    /**
     * {@inheritDoc}
     */
    public IUser getUserByID(
        IProcessContext context,
        int             id) throws BauhausException
    {
        try
        {
            // The id is not range-checked here; any int goes to the factory.
            return UserFactory.findById(context, id);
        }
        catch (ModelException e)
        {
            // log exception
            AccessControllerComponent.getInstance().getLog()
                .fatal(this, "Fatal error retrieving user.", e);
            
            // rethrow exception
            throw e;
        }
    }
    
    
    /**
     * {@inheritDoc}
     */
    public IUser[] getEnabledUsers(
        IProcessContext  context,
        IProgressMonitor monitor,
        boolean includeInvisible) throws BauhausException
    {
        try
        {
            return UserFactory.getEnabledUsers(context, includeInvisible);
        }
        catch (ModelException e)
        {
            // log exception
            AccessControllerComponent.getInstance().getLog()
                .fatal(this, "Fatal error retrieving enabled users.", e);
            
            // rethrow exception
            throw e;
        }
    }
    
    
    /**
     * {@inheritDoc}
     */
    public IUser[] getUsers(
        IProcessContext  context,
        IProgressMonitor monitor,
        boolean includeInvisible) 
            throws BauhausException
    {
        try
        {
            return UserFactory.getUsers(context, true, includeInvisible);
        }
        catch (ModelException e)
        {
            // log exception
            AccessControllerComponent.getInstance().getLog()
                .fatal(this, "Fatal error retrieving users.", e);
            
            // rethrow exception
            throw e;
        }
    }
    

    //
    // Static Helpers
    //
    
    
    /**
     * Determines whether the user stored in the context is
     * either a system or project administrator or the specified user. 
     * 
     * @param context the process context containing the user
     * @param user the user to compare with that in the context
     * @return whether the user in the context is an administrator, or the
     *      same user as the one passed in
     * @throws ModelException if a database error occurs
     */
    static boolean isAdminOrOwnUser(
            IProcessContext context, 
            IUser           user) 
            throws ModelException
    {
        // The acting user is stored in the context under the IUser.class key.
        IUser contextUser = (IUser)context.getAttribute(IUser.class);
        // When assertions are off, a missing context user surfaces as a NullPointerException on
        // the next line.
        assert contextUser != null : "contextUser != null";
        
        IRole[] roles = contextUser.getSystemRoles();
        
        // Is the user an administrator?
        boolean admin = false;
        
        // With null or empty roles the user is never an admin, and the result depends only on the
        // id comparison.
        if (roles != null && roles.length > 0)
        {
            int i = 0;
            // The loop stops at the first matching role, so at most one admin role is needed.
            while (admin == false && i < roles.length)
            {
                // Role names are compared exactly and case-sensitively, and either admin role
                // grants access.
                admin = roles[i].getName().equals("System Administrator")
                    || roles[i].getName().equals("Project Administrator");
                ++i;
            }
        }
        
        // Admins return true without reading user, so a null user only fails
        // (NullPointerException) for non-admins.
        return admin ? admin : contextUser.getId().equals(user.getId());
    }

	
    /**
     * Check whether the user loginname is valid.
     * A valid user loginname is at least 1 characters long,
     * is no more than 64 characters long.
     *
     * @param loginName the candidate's login name.
     * @return true if the login name is valid.
     * @api
     */
    public static boolean isValidLoginName(String loginName)
    {
        // Is the login name valid?
        if (loginName == null)
        {
            return false;
        }
        // Length counts UTF-16 chars, so a valid name has 1 to 64 of them.
        if (loginName.length() < 1 || loginName.length() > MAX_FIELD_LENGTH)
        {
            return false;
        }
        // Leading or trailing white space is rejected, as are
        // control characters (< 32) and the tilde character.
        String trimmedLoginName = loginName.trim();
        // trim() strips every char up to U+0020 at both ends, so a leading or trailing space or
        // control char changes the length and the name is rejected; "a b" passes, " ab" fails.
        if (trimmedLoginName.length() != loginName.length())
        {
            return false;
        }
        for (int i = 0, finish = loginName.length() ; i < finish ; i++)
        {
            char ch = loginName.charAt(i);
            // This rejects control chars below 32 anywhere in the name, and 126 is '~'. Other
            // chars, including non-ASCII, pass.
            if (ch < 32 || ch == 126)
            {
                return false;
            }
        }
        return true;
    }
		

    /**
     * Check whether the user password is valid.
     * A valid user password is at most 64 characters long,
     * and may contain the characters a-z, A-Z, 0-9 and
     * the four characters SPACE, HASH, HYPHEN and UNDERSCORE.
     * A null password is considered valid.
     *
     * @param password the candidate's password.
     * @return true if the password is valid.
     * @api
     */
    public static boolean isValidPassword(String password)
    {
        // Is the password valid?
        if (password == null)
        {
            // A null password is accepted. So is "", because there is no minimum length.
            return true;
        }
        if (password.length() > MAX_FIELD_LENGTH)
        {
            return false;
        }
        // Look up each character in the table of valid characters.
        for (int i = 0, finish = password.length(); i < finish; ++i)
        {
            char ch = password.charAt(i);
            // The ch <= 255 test must come first so that chars outside the 256-entry table are
            // rejected instead of overflowing the array index.
            if (!(ch <= 255 && VALID_PW_CHARS[ch]))
            {
                return false;
            }
        }
        return true;
    }

	
    /**
     * Get an array of booleans. Each element stands for the
     * character with Unicode number in its reference number as usual,
     * but the boolean is true iff it is a valid character for a password.
     */
    private static boolean[] getValidPasswordChars()
    {
        // The table covers chars 0 to 255, and entries default to false.
        boolean[] validPasswdChars = new boolean[256];
        // The loop ends because char can hold 256, which is below its 65535 maximum.
        for (char ch = 0 ; ch < 256 ; ++ch)
        {
            switch (ch)
            {
                // These are the only punctuation chars allowed, so "a_b#1" passes and "pass!"
                // fails.
                case ' ': case '-': case '_': case '#':
                    validPasswdChars[ch] = true;
                    break;
                default:
                    // Anything outside a-z, A-Z and 0-9 leaves the entry false, so 'é' (under 256)
                    // is rejected.
                    if ((ch < 'a' || ch > 'z')  &&
                            (ch < 'A' || ch > 'Z')  &&
                            (ch < '0' || ch > '9'))
                    {
                        break;
                    }
                    // Only letters and digits reach this point.
                    validPasswdChars[ch] = true;
            }
        }
        return validPasswdChars;
    }
    
	
}
