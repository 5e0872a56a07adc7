/*
 * Seeds access control for a fresh database in two separate units of work. The first creates one
 * role for each role name declared on the roles extension point, then commits. The second looks up
 * three of those roles by name and creates two users: a "system" account holding the administrator
 * and project-creator roles, and a hidden "exploreProjects" account with the user role and a
 * random password. Each phase gets its own session and unit of work and releases both in a finally
 * block.
 */
package com.adobe.versioncue.internal.persistence.dbcreator;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.persistence.ISession;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.dbcreator.IDatabaseCreator;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

import java.math.BigInteger;
import java.security.SecureRandom;

public class AccessControlDatabaseCreator implements IDatabaseCreator
{
    public void execute(IProgressMonitor monitor) throws BauhausException
    {
        ISession session = null;
        IUnitOfWork uow = null;
        
        monitor.beginTask("", 100);
        
        // create roles
        try
        {
            // Roles are committed in their own unit of work before any user is built, so the later
            // lookups by name find them. If this phase throws, the exception leaves execute and no
            // users are created.
            session = PersistenceComponent.getSessionManager().getSession();
            uow = session.acquireUnitOfWork();
            this.createRoles();
            uow.commitAndRelease();
        }
        catch( ModelException e )
        {
            // On a model failure the unit of work is released without a commit and the exception
            // is rethrown. The finally block then releases the session.
            if( uow != null )
            {
                uow.release();
                uow = null;
            }
            throw e;
        }
        finally
        {
            // Nulling the session lets the second phase reuse the variable and keeps this block
            // from releasing the old session again.
            if( session != null )
            {
                session.release();
                session = null;
            }
            monitor.done();
        }
        
        try
        {
            session = PersistenceComponent.getSessionManager().getSession();
            uow = session.acquireUnitOfWork();
            
            // find roles again
            IRole systemAdminRole = RoleFactory.findByName("System Administrator");
            IRole globalUserRole = RoleFactory.findByName("User");
            IRole projectCreatorRole = RoleFactory.findByName("Project Creator");
        
            // create system user
            IRole[] roles = {systemAdminRole, projectCreatorRole};
            this.createUser("system", "system", "System Administrator", roles);
            
            // create a hidden user for exploring projects
            roles = new IRole[]{globalUserRole};
            // The explore account gets a generated password and an empty display name, and is then
            // marked invisible before the shared commit below.
            IUser user = this.createUser("exploreProjects", randomPassword(), "", roles);
            user.setVisible(false);
            
            uow.commitAndRelease();
        }
        catch( ModelException e )
        {
            if( uow != null )
            {
                uow.release();
                uow = null;
            }
            throw e;
        }
        finally
        {
            if( session != null )
            {
                session.release();
                session = null;
            }
            monitor.done();
        }
    }
    
    /**
     * Creates all roles defined in com.adobe.versioncue.model.roles extension point.
     * 
     * @throws ModelException
     */
    private void createRoles() throws ModelException
    {
        // get all defined roles from model extension point 
        IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
        // Every configuration element of every extension on this point contributes its name
        // attribute. Repeated or absent names are passed to RoleFactory.create unchanged.
        IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint("com.adobe.versioncue.model.roles");
        IExtension[] extensions = extensionPoint.getExtensions();
        
        // create a role for each name
        for( int i=0; i<extensions.length; i++ )
        {
            IConfigurationElement[] roleElements = extensions[i].getConfigurationElements();
        
            for( int j=0; j<roleElements.length; j++ )
            {
                String roleName = roleElements[j].getAttribute("name");
                RoleFactory.create(roleName);
            }
        }
    }
    
    /**
     * @param name
     * @param password
     * @param displayName
     * @param roles
     * @return
     * @throws ModelException
     */
    private static String randomPassword()
    {
        // Draws a uniformly random non-negative 130-bit integer and writes it in base 32, five
        // bits per digit. That gives at most 26 characters from 0-9 and a-v. Leading zero bits
        // shorten the string: any value below 2^125 has at most 25 digits.
        return new BigInteger(130, new SecureRandom()).toString(32);
    }
    
    private IUser createUser(String name, String password, String displayName, IRole[] roles) throws ModelException
    {
        // The user object is returned while the caller's unit of work is still open, so later
        // changes such as setVisible are part of the same commit.
        IUser user = UserFactory.create(null, name);
        user.setPassword(password);
        user.setDisplayname(displayName);
        user.addSystemRoles(roles);
        return user;
    }
}
