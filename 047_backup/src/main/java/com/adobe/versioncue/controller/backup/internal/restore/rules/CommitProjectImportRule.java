/*
 * Finishes a project restore when its element closes. It takes the ProjectImport from the top of
 * the digester stack and sets up access, ownership and links for the imported project. A group
 * named after the project is created. Assigned users get their roles and, if they have write
 * access, the group. Administrators and the owner get Project Administrator. Then every asset gets
 * the owner and group, asset references are pointed at their targets, backup configurations are
 * bound to the project, and reviews are restored for the assigned users.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.UserAssignment;
import com.adobe.versioncue.controller.backup.internal.helper.ReviewRestorer;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetRef;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IRootContainer;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.adobe.versioncue.model.internal.asset.AssetRef;
import com.adobe.versioncue.model.internal.backup.Backup;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.digester.Rule;

/**
 * This rule executes the actual project import.
 *
 */
public class CommitProjectImportRule extends Rule
{
    /**
     * Set by the constructor. end() replaces it with its normalized form, and the asset visitor in
     * fixAssets reads this field, so fixAssets has to run after that replacement.
     */
    private IUser owner;

    /**
     * Constructs a rule that commits the project import and assigns the given
     * user as owner to all assets of the imported project.
     * 
     * @param owner used as project owner
     */
    public CommitProjectImportRule(IUser owner)
    {
        this.owner = owner;
    }

    /**
     * @see org.apache.commons.digester.Rule#end(java.lang.String, java.lang.String)
     */
    public void end(String namespace, String element) throws Exception
    {
        // Every exception below is logged and rethrown. The parse stops, and the project may be
        // left partly configured.
        final WrapManager wrapper = WrapManager.getInstance();

        try
        {
            // The ProjectImport must be on top of the stack when this end() fires; anything else
            // fails the cast.
            final ProjectImport projectImport = (ProjectImport) this.getDigester().peek();
                        
            final IProject project = (IProject) wrapper.normalizeObject(projectImport.getProject());
            // The lookup may return null, which is why the role grant further down checks for it.
            final IUser exploreUser = UserFactory.findByName(null, "exploreProjects");
            
            Set writeUsers = projectImport.getWriteUsers();
            // Taking the explore user out of the write users keeps the assignment loop from adding
            // it to the project group.
            writeUsers.remove(exploreUser);
           
            //create group    
            final IGroup group = GroupFactory.create(null, project.getName());
            
            // assign user and assign roles to each user
            UserAssignment[] assignedUser = projectImport.getUserAssignments();
           
            //if there is no user assignment, let 'system' import and set permissions
            if(assignedUser.length == 0)
            {
                // Fallback when the import carries no assignments: a single assignment for the
                // system user with every system role it holds. The loop below and the review
                // restore therefore still get one user.
                final IUser user = UserFactory.findByName(null, "system");
                UserAssignment ua  = new UserAssignment(user);
                IRole roles[] = user.getSystemRoles();
                for (int i = 0; i < roles.length; i++ )
                {
                    ua.addRoleName(roles[i].getName());
                }
                assignedUser = new UserAssignment[] { ua };
            }
            
            // Each assigned user is normalized first. Membership in writeUsers decides group
            // membership, and each listed role name is granted on this project.
            for (int i = 0; i < assignedUser.length; i++)
            {
                IUser user = (IUser) wrapper.normalizeObject(assignedUser[i].getUser());
                if(writeUsers.contains(user))
                {
                    user.addGroup(group); //assign to group
                }
                String[] roleNames = assignedUser[i].getRoleNames();
                for (int j = 0; j < roleNames.length; j++)
                {
                    IRole role = RoleFactory.findByName(roleNames[j]);
                    // Role names that do not resolve give null and are skipped instead of failing
                    // the import.
                    if(role != null)
                    {
                        user.addRole(project, role);
                    }
                }
            }
            
            //assign 'exploreUser' as "User" to project, if it exists
            if(exploreUser != null)
            {
                final IRole normalUserRole = RoleFactory.findByName("User");
                exploreUser.addRole(project, normalUserRole);  
            }
          
            
            // The owner is normalized and stored back into the field before it gets this role, so
            // fixAssets later uses the same normalized user.
            final IRole projectAdministratorRole = RoleFactory.findByName("Project Administrator");
            // assign the current user as owner to the project
            owner = (IUser) wrapper.normalizeObject(owner);
            owner.addRole(project, projectAdministratorRole);
            
            // assign the admins the project
            final IUser[] users = UserFactory.getUsers(null, true, true);
            // Any user reporting an admin role gets Project Administrator on the project and joins
            // its group, on top of any assignment made above.
            for (int i = 0; i < users.length; i++)
            {
                if (users[i].hasAdminRole())
                {
                    users[i].addRole(project, projectAdministratorRole);
                    users[i].addGroup(group); //all admins are in same group
                }
            }

            // This step needs the group created above and the owner field already normalized. Both
            // are in place only at this point.
            this.fixAssets(project, group);
            this.fixAssetRefs(project, projectImport.getAssetRefUriRelations());

            assignAllBackupConfigurationsToProject(projectImport.getBackupConfigurations(), project);
            
            //handle reviews
            final IUser assignedUserArray[] = createUserArrayFromAssignments(assignedUser);
            // Reviews are recreated for the users of the assignments, including the system
            // fallback, using the import's recorded old ids.
            final ReviewRestorer reviewRestorer = new ReviewRestorer(assignedUserArray);
            reviewRestorer.execute(projectImport.getOldIds(), projectImport.getReviews());
        }
        catch (Exception e)
        {
            final ILog log = BackupControllerComponent.getInstance().getLog();
            log.error(this, "CommitProjectImportRule.end() failed.", e);
            throw e;
        }
    }
    
    /**
     * Collects the users of the assignments in their original order, without normalizing them. An
     * empty input yields an empty array.
     */
    private IUser[] createUserArrayFromAssignments(UserAssignment[] userAssignments)
    {
        assert userAssignments != null : "userAssignments != null";
        
        final List users = new ArrayList(userAssignments.length);
        
        for (int i = 0; i < userAssignments.length; i++)
        {
            users.add(userAssignments[i].getUser());
        }
        return (IUser[]) users.toArray(new IUser[users.size()]);
    }
    
    /**
     * @param backupConfigurations
     */
    private void assignAllBackupConfigurationsToProject(final List backupConfigurations, final IProject project)
        throws ModelException
    {
        // A null list or null project leaves every configuration untouched.
        if (backupConfigurations != null && project != null)
        {
            final Iterator iter = backupConfigurations.iterator();
            while (iter.hasNext())
            {
                final IBackup backupConfiguration = (IBackup) WrapManager.getInstance().normalizeObject(
                    (IModelObject) iter.next());

                ((Backup) backupConfiguration).setProject(project);
            }
        }
    }

    /**
     * For each recorded relation, normalizes the reference and points it at the asset that its URI
     * names within this project.
     */
    private void fixAssetRefs(final IProject project, final ProjectImport.AssetRefUriRelation[] relations) throws ModelException
    {
        for (int i = 0; i < relations.length; i++)
        {
            final IAssetRef assetRef = (IAssetRef) WrapManager.getInstance().normalizeObject(
                relations[i].getAssetRef());

            final URI uri = relations[i].getUri();
            final IAsset asset = findReferencedAsset(project, uri);

            ((AssetRef) assetRef).setReferencedAsset(asset);
        }
    }

    private IAsset findReferencedAsset(final IProject project, final URI uri) throws ModelException
    {
        // The URI scheme names the root container among the project's children. The URI path,
        // after removeFirstSegment, is then resolved inside that root.
        final IRootContainer root = (IRootContainer) project.getChildByName(uri.getScheme());

        final Path path = uri.getPath().removeFirstSegment();

        return root.find(path);
    }

    private void fixAssets(final IProject project, final IGroup group) throws InvocationTargetException
    {
        assert project != null : "project != null";
        
        // Walks the whole project tree. visitAssetContainer returns true so that the children of
        // each container are visited as well.
        project.accept(new IAssetVisitor()
        {
            public boolean visitAssetContainer(IAssetContainer container) throws InvocationTargetException
            {
                container = (IAssetContainer) WrapManager.getInstance().normalizeObject(container);
                try
                {
                    // Identity check against the project passed in. The project node only gets
                    // owner and group, while every other container goes through visitAsset, which
                    // also sets its project when missing.
                    if (container != project)
                    {
                        visitAsset(container);
                    }
                    else
                    {
                        ((Asset) container).setOwner(owner);
                        ((Asset) container).setGroup(group);
                    }

                    return true;
                }
                catch (ModelException e)
                {
                    // The visitor methods may throw only InvocationTargetException, so model
                    // errors are wrapped and leave fixAssets in that form.
                    throw new InvocationTargetException(e);
                }
            }

            public void visitAssetContainerFinished(IAssetContainer container) throws InvocationTargetException
            {
            }

            public void visitAsset(IAsset asset) throws InvocationTargetException
            {
                asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);
                try
                {
                    // Assets without a project are attached to the imported one; an existing
                    // project link is kept.
                    if (asset.getProject() == null)
                    {
                        ((Asset) asset).setProject(project);
                    }
                    ((Asset) asset).setOwner(owner);
                    ((Asset) asset).setGroup(group);
                }
                catch (ModelException e)
                {
                    throw new InvocationTargetException(e);
                }
            }
      });
    }
}
