package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.UserAssignment;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.digester.Rule;

/**
 * Handles opening and closing a block with the user name.</p>The user mappings
 * will be setup also.
 * 
 */
public class FindUserRule extends Rule 
{
    /** true if the user has to be restored. */
    private boolean restoreUser;

    /** true if user assignements should be restored. */
    private boolean restoreUserAssignments;
    
    /** Is true if the user name as a prefix. */
    private boolean prefixed;

    /** Keeps the list of users to be created. */
    private Map userNameToUserMapping = new HashMap();

    /** Creates an instance of the rule. */
    public FindUserRule(final boolean restoreUser,
        final boolean restoreUserAssignments) 
    {
        this.restoreUser = restoreUser;
        this.restoreUserAssignments = restoreUserAssignments;
    }

    public void body(String namespace, String element, String userName)
            throws Exception 
    {
        assert element != null : "element != null";
        assert userName != null : "userName != null";
        if(this.restoreUser) 
        {
            // only create the user.
            this.createAndCacheNewUser(userName);
        }
        
        if (this.restoreUserAssignments) {
            // create the user assignment
            // each user ( including the old ones )
            // is assigned to the new one.
            final IUser user = this.createAndCacheNewUser(userName);
            final UserAssignment assignment = new UserAssignment(user);
            final ProjectImport projectExport = (ProjectImport) this.getDigester().getRoot();
            projectExport.addUserAssignment(assignment);
            this.getDigester().push(assignment);
        }
    }

    /**
     * Creates and caches a new <code>IUser</code>, or if he exists, returns the same one.
     * @param userName The user name of the user.
     * @return The created user.
     * @throws ModelException
     */
	protected IUser createAndCacheNewUser(String userName)
			throws ModelException 
	{
	    IUser user = this.findInCache(userName);
	    if (user == null) 
	    {
	        user = UserFactory.findByName(null, userName);         
	        if (null == user) 
	        {
	            user = UserFactory.create(null, userName);
	            user.setPassword("");
	            this.saveUserInCache(user);
	        }
	    }
        return user;
	}

    /**
     * Puts/Saved the user in cache for a later usage.
     * @param user The <code>IUser</code> entry to be saved.
     * @throws ModelException If something goes wrong.
     */
    private void saveUserInCache(final IUser user) throws ModelException 
    {
        assert user != null : "user != null";
        this.getNameToUserMap().put(user.getName(), user);
    }
    
    /**
     * Returns the <code>IUser</code> identified by the <code>userName</code> argument.
     * @param userName The name of the user.
     * @return The <code>IUser</code> object. Can return <code>null</code> if not found.
     */
    private IUser findInCache(final String userName)
    {
      return (IUser) this.getNameToUserMap().get(userName);
    }

    /**
     * Returns the map used to cache users by their names.
     * @return The map from user name to <code>IUser</code>.
     */
    protected Map getNameToUserMap() 
    {
        return userNameToUserMapping;
    }
}
