/*
 * Exposes a stored user record as an IUser, backed by a BHUser persistence object that every
 * accessor reads or writes directly. Scalar fields go straight through to that record, with
 * PDOException converted to ModelException by handleException. Group memberships and system roles
 * are kept in two lazily built PDOMaps keyed by name, and per-project roles in a plain HashMap
 * keyed by project. The persistence hooks stamp creation and modification data before a commit and
 * drop all three caches on rollback or invalidation, so the next access rebuilds them from the
 * store. Review links are looked up, created and deleted directly as BHReviewToUser records, with
 * no cache.
 */
package com.adobe.versioncue.model.internal.accesscontrol;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.edgextend.BHGroup;
import com.adobe.versioncue.edgextend.BHGroupToUser;
import com.adobe.versioncue.edgextend.BHGroupToUserHome;
import com.adobe.versioncue.edgextend.BHGroupToUserKey;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHProjectUserRole;
import com.adobe.versioncue.edgextend.BHReview;
import com.adobe.versioncue.edgextend.BHReviewToUser;
import com.adobe.versioncue.edgextend.BHReviewToUserHome;
import com.adobe.versioncue.edgextend.BHReviewToUserKey;
import com.adobe.versioncue.edgextend.BHRole;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.edgextend.BHUserRole;
import com.adobe.versioncue.edgextend.BHUserRoleHome;
import com.adobe.versioncue.edgextend.BHUserRoleKey;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.Helper;
import com.adobe.versioncue.model.internal.IPersistenceHook;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.PDOMap;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.messaging.IMessage;
import com.adobe.versioncue.model.messaging.MessageFactory;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class is an implementation of the IUser interface.
 */
public class User extends ModelObject implements IUser, IPersistenceHook {
    ///////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    ////////////////////////// IUser APIs /////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Name APIs ////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the user's unique name.
     */
    public String getName() throws ModelException {
        try {
            // Reads the current value from the backing BHUser on every call, with nothing cached
            // in this object.
            return _getUser().getName();
        } catch (PDOException e) {
            // handleException returns a ModelException instead of throwing it; throwing its result
            // here lets the compiler see that the method ends. Every accessor in this class uses
            // the same pattern.
            throw handleException(e);
        }
    }

    public void setName(String name) throws ModelException {
        // Each setter calls assertWriteInvariant before touching the record, so a failed check
        // leaves the stored value unchanged.
        assertWriteInvariant();
        try {
            // The name is stored in the form Unicode.normalized returns, not as passed, so compare
            // names against that form.
            _getUser().setName(Unicode.normalized(name));
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Password APIs ////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns true if the specified password matches the
     * password member.
     */
    public boolean verifyPassword(String password) throws ModelException {
        // Decrypts the stored password through getPassword and compares plaintext with
        // String.equals, which is exact and case-sensitive; a null argument gives false whenever
        // the stored password is non-null.
        return getPassword().equals(password);
    }

    public void setPassword(String password) throws ModelException {
        assertWriteInvariant();
        try {
            // The encryption key is the runtime class name,
            // "com.adobe.versioncue.model.internal.accesscontrol.User" for this class. getPassword
            // decrypts with the same key, so moving or renaming the class, or calling this through
            // a subclass, changes the key used for stored passwords.
            _getUser().setPassword(SimpleEncryption.encrypt(password, getClass().getName()));
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Displayname APIs /////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the user's displayable name.
     */
    public String getDisplayname() throws ModelException {
        try {
            // Returns whatever the record holds, which setDisplayname has limited to 64 characters
            // before normalization.
            return _getUser().getDisplayName();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void setDisplayname(String displayname) throws ModelException {
        assertWriteInvariant();
        try {
            // The limit counts the UTF-16 chars of the argument as passed, so 64 is accepted and
            // 65 is rejected. A null argument throws NullPointerException here, before anything is
            // stored.
            if (displayname.length() > 64) {
                throw new ValidationException(0, "displayname.length > 64");
            }
            // Normalization runs after the length check, so the stored string may differ in length
            // from the one that was checked.
            _getUser().setDisplayName(Unicode.normalized(displayname));
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Email APIs ///////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the user's email address.
     */
    public String getEmail() throws ModelException {
        try {
            // The email comes back exactly as stored by setEmail.
            return _getUser().getEmail();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void setEmail(String email) throws ModelException {
        assertWriteInvariant();
        try {
            // Unlike name and display name, the email is neither normalized nor length-checked
            // before it is stored.
            _getUser().setEmail(email);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Enabled APIs /////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public boolean isEnabled() throws ModelException {
        try {
            // The record keeps the flag as a short, and ConversionManager maps it to a boolean.
            short enabled = _getUser().getEnabled();
            return ConversionManager.getInstance().shortValueToBooleanValue(enabled);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void setEnabled(boolean enabled) throws ModelException {
        assertWriteInvariant();
        try {
            // ConversionManager maps the boolean to the short form the record stores, the inverse
            // of the mapping in isEnabled.
            short shortEnabled = ConversionManager.getInstance().booleanValueToShortValue(enabled);
            _getUser().setEnabled(shortEnabled);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Visible APIs /////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public boolean isVisible() throws ModelException {
        try {
            // Stored as a short like the enabled flag, and converted by the same ConversionManager
            // mapping.
            short visible = _getUser().getVisible();
            return ConversionManager.getInstance().shortValueToBooleanValue(visible);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void setVisible(boolean visible) throws ModelException {
        assertWriteInvariant();
        try {
            // Uses the same boolean-to-short conversion as setEnabled.
            short shortVisible = ConversionManager.getInstance().booleanValueToShortValue(visible);
            _getUser().setVisible(shortVisible);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Expiration APIs //////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public Date getExpirationDate() throws ModelException {
        try {
            // A null result means no expiration date is set, and isExpired treats that as never
            // expiring.
            return _getUser().getExpirationDate();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public boolean isExpired() throws ModelException {
        // Reads through getExpirationDate, so PDO failures surface as ModelException.
        Date expirationDate = getExpirationDate();
        if (expirationDate == null) {
            return false;
        }
        // Date.after is strict. With an expiration date of 10:00:00.000, a check at exactly that
        // millisecond returns false, and the user counts as expired from 10:00:00.001 on.
        return new Date().after(expirationDate);
    }

    public void setExpirationDate(Date expirationDate) throws ModelException {
        assertWriteInvariant();
        try {
            // Passing null clears the date, after which isExpired returns false.
            _getUser().setExpirationDate(expirationDate);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Info APIs ////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the user's user-defined information.
     */
    public String getInfo() throws ModelException {
        try {
            // The stored info text, at most 512 characters when written through setInfo.
            return _getUser().getInfo();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void setInfo(String info) throws ModelException {
        assertWriteInvariant();
        try {
            // Same pattern as setDisplayname, with a 512-char limit: 512 passes, 513 throws
            // ValidationException, and null throws NullPointerException. The text is stored
            // without normalization.
            if (info.length() > 512) {
                throw new ValidationException(0, "info.length > 512");
            }
            _getUser().setInfo(info);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ////////////////////////// Phone APIs ///////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the user's phone number.
     */
    public String getPhone() throws ModelException {
        try {
            // Returned as stored; setPhone applies no format or length rule.
            return _getUser().getPhone();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void setPhone(String phone) throws ModelException {
        assertWriteInvariant();
        try {
            // The phone string is stored as given, with no check on its form.
            _getUser().setPhone(phone);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ///////////////////// Group Membership APIs /////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    /**
     * Returns all the groups that this user is a member of.
     */
    public IGroup[] getGroups() throws ModelException {
        // The array is sized from the group map and then filled from it; both calls return the
        // same cached map until a rollback or invalidation clears it.
        IGroup[] result = new IGroup[getGroupMap().size()];
        // Element order is whatever order the map's values() yields.
        return (IGroup[]) getGroupMap().values().toArray(result);
    }

    /**
     * isMemberOf takes a groupname and returns true if that group
     * is assigned to the user.
     */
    public boolean isMemberOf(String group) throws ModelException {
        // The key is the group name as returned by BHGroup.getName, so the match is exact, with no
        // normalization of the argument.
        return getGroupMap().containsKey(group);
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////Role To Project Assignment APIs /////////////
    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    /**
     * Returns all the assigned roles to the user within the scope
     * of the given project.
     */
    public IRole[] getRoles(IProject project) throws ModelException {
        // The per-project cache is keyed by the IProject object itself, so hits depend on that
        // type's equals and hashCode.
        IRole[] result = (IRole[])getProjectRoleMap().get(project);

        if (result == null) {
            // On a miss the roles are queried once and cached. A non-null result, even an empty
            // array, is kept until onRollback or onInvalidate clears the map.
            result = RoleFactory.findByProjectAndUser(project, this);
            getProjectRoleMap().put(project, result);
        }
        return result;
    }

    /**
     * Returns all assigned projects to this user.
     */
    public IProject[] getAssignedProjects() throws ModelException {
        try {
            // The set collapses repeats, because a user holding two roles in one project yields
            // two BHProjectUserRole records for the same project; this works only if wrapObject
            // gives equal wrappers for the same record.
            Set resultSet = new HashSet();
            Collection projectRoles = _getUser().getProjectUserRoles();
            for (Iterator it = projectRoles.iterator(); it.hasNext();) {
                BHProjectUserRole projectUserRole = (BHProjectUserRole) it.next();
                BHProject pdo = projectUserRole.getProject();
                resultSet.add(WrapManager.getInstance().wrapObject(pdo));
            }
            // Order follows HashSet iteration, not the order of the stored records.
            return (IProject[]) resultSet.toArray(new IProject[resultSet.size()]);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * Turn on an existing role (role) for current user (user) in the
     * scope of the given project (project).
     */
    public void addRole(IProject project, IRole role) throws ModelException {
        // Checked before getRoles, so a write that is not allowed fails before any query or cache
        // fill.
        assertWriteInvariant();

        // If the role has already been added, just return.
        IRole[] roles = getRoles(project);
        // Duplicates are found with IRole.equals against the cached or freshly queried roles, and
        // adding a role already present does nothing.
        for (int i = 0; i < roles.length; i++) {
            if (roles[i].equals(role)) {
                return;
            }
        }
        //Create a new ProjectUserRole object in the database
        //and add that to the map
        ProjectUserRoleFactory.create(null, project, this, role);

        // Update the cache
        IRole[] oldRoles = (IRole[]) getProjectRoleMap().remove(project);
        // Covers the case where no cache entry exists for the project at this point; the new role
        // then forms a one-element array.
        if (oldRoles == null) {
            getProjectRoleMap().put(project, new IRole[] { role });
        } else {
            // With two cached roles, the new array has length 3, the old roles are copied to
            // indexes 0 and 1, and the added role goes to index 2.
            roles = new IRole[oldRoles.length + 1];
            System.arraycopy(oldRoles, 0, roles, 0, oldRoles.length);
            roles[roles.length - 1] = role;
            getProjectRoleMap().put(project, roles);
        }
    }

    /**
     * Returns the project user role that assigns the given role to this
     * user in the given project, or null if there is none.
     */
    public IModelObject removeRole(IProject project, IRole role) throws ModelException {
        // Finds the record linking this user, the project and the role, and returns it wrapped. It
        // does not delete that record or change projectRoleMap.
        assertWriteInvariant();
        assert project != null: "project != null";
        assert role != null: "role != null";
        try {
            // Ids are compared as ints against the ids stored in each BHProjectUserRole record;
            // the asserts above run only when assertions are enabled.
            int projectId = project.getId().intValue();
            int roleId = role.getId().intValue();
            Collection projectRoles = _getUser().getProjectUserRoles();
            for (Iterator it = projectRoles.iterator(); it.hasNext();) {
                BHProjectUserRole projectUserRole = (BHProjectUserRole) it.next();
                // Both project id and role id must match, and the first matching record ends the
                // search.
                if (projectUserRole.getProjectId() == projectId && projectUserRole.getRoleId() == roleId) {
                    return (ProjectUserRole) WrapManager.getInstance().wrapObject(projectUserRole);
                }
            }
            // Reached when no record links this user to that role in that project.
            return null;
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    ////////////////////////// Not Part of IUser interface ////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////////////
    ////////////////////////// Password Methods ////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the user's password.
     */
    public String getPassword() throws ModelException {
        try {
            // Decrypts with the class-name key that setPassword encrypts with; the two must use
            // the same key to round-trip.
            return SimpleEncryption.decrypt(_getUser().getPassword(), getClass().getName());
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    ////////////////////////// Group Methods //////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Removes the user from the given group.
     * 
     * @param groupName 
     */
    public void removeGroup(String groupName) throws ModelException {
        assertWriteInvariant();
        // Resolves the name to a group first, then delegates to removeGroup(IGroup), which removes
        // the name from the group map.
        IGroup group = GroupFactory.findByName(null, groupName);
        if (group != null) {
            removeGroup(group);
        } else {
            // An unknown group name is only logged as a warning, and the method returns normally
            // without raising an error.
            ILog log = Model.getInstance().getLog();
            log.warning(this, new StringBuffer().append("Unable to locate group: ").append(groupName).toString());
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    ////////////////////////// SystemRole Methods /////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns all roles assigned to this user in the context of
     * the SYSTEM. 
     */
    public IRole[] getSystemRoles() throws ModelException {
        // System roles come from the role map, built from the user's BHUserRole records, and are
        // returned in that map's value order.
        IRole[] result = new IRole[getRoleMap().size()];
        return (IRole[]) getRoleMap().values().toArray(result);
    }

    /**
     * Adds a UserRole to this user in the context of the system.
     * @stereotype target-aggregation
     */
    public void addSystemRole(IRole systemRole) throws ModelException {
        assertWriteInvariant();
        // Roles are keyed by name, so a different role object with a name already present is
        // ignored and the existing entry stays.
        assert systemRole != null: "systemRole != null";
        String roleName = systemRole.getName();
        if (!getRoleMap().containsKey(roleName)) {
            getRoleMap().put(roleName, systemRole);
        }
    }

    /**
     * Adds several system roles to this user in the context of the system.
     * @stereotype target-aggregation
     */
    public void addSystemRoles(IRole[] systemRole) throws ModelException {
        // Each element goes through addSystemRole, so the write check and the skipping of
        // duplicate names apply per element; a null array throws NullPointerException.
        for (int i = 0; i < systemRole.length; i++) {
            addSystemRole(systemRole[i]);
        }
    }

    public void removeSystemRole(IRole role) throws ModelException {
        assertWriteInvariant();
        // Removal is by role name only, so any role object with the same name removes the entry.
        getRoleMap().remove(role.getName());
    }

    /**
     * Return true if this user is an Administrator in context of the system.
     */
    public boolean hasAdminRole() throws ModelException {
        // Administrator status is decided only by a system role with the literal name "System
        // Administrator"; a role with any other name does not count.
        return getRoleMap().containsKey("System Administrator");
    }

    /**
     * Returns true if this user has the given system role.
     */
    public boolean hasSystemRole(IRole role) throws ModelException {
        assert role != null: "role != null";
        // Matches by name, the same key addSystemRole uses.
        return getRoleMap().containsKey(role.getName());
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    //////////////////////// Object methods ///////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Returns the class name, id and name of this user.
     */
    public String toString() {
        try {
            // Builds the text as class name, id and user name between braces.
            StringWriter result = new StringWriter();
            PrintWriter writer = new PrintWriter(result);

            writer.print(new StringBuffer().append(Helper.getClassName(getClass())).append(" { ").toString());
            // getId and getName may read from the store, so this can raise ModelException.
            writer.print(new StringBuffer().append("Id = ").append(getId()).toString());
            writer.print(new StringBuffer().append(", Name = ").append(getName()).toString());
            writer.print(" }");

            return result.toString();
        } catch (ModelException e) {
            // Any ModelException from getId or getName gives the exception's own text instead, so
            // toString does not throw it.
            return e.toString();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    //////////////////////// Resource methods /////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @return the user that created this resource
     */
    public IUser getCreationUser() throws ModelException {
        try {
            // The raw creation user may be null before onPreCommit fills it for change type 2.
            BHUser pdo = _getUser().getCreationUser();
            return (IUser) WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * @return the date this resource was created.
     */
    public Date getCreationDate() throws ModelException {
        try {
            return _getUser().getCreationDate();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * @return the user that last modified this resource
     */
    public IUser getModificationUser() throws ModelException {
        try {
            // Read from the record like the creation user; onPreCommit fills a missing value for
            // change type 2.
            BHUser pdo = _getUser().getModificationUser();
            return (IUser) WrapManager.getInstance().wrapObject(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * Sets the user that last modified this resource.
     */
    public void setModificationUser(IUser user) throws ModelException {
        assertWriteInvariant();
        try {
            // The IUser wrapper is unwrapped to its BHUser record, because the backing record
            // stores the persistence object.
            BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(user);
            _getUser().setModificationUser(pdo);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * @return the date this resource was last modified.
     */
    public Date getModificationDate() throws ModelException {
        // onPreCommit sets this date to the current time for change types 0 and 2.
        try {
            return _getUser().getModificationDate();
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ////////////////////// IMessaging APIs ////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    /**
     * Sends a new message to the user.
     */
    public void sendMessage(int priority, String subject, String content) throws ModelException {
        // Messages are created through MessageFactory with this user as the recipient argument;
        // nothing is stored on the BHUser directly.
        assertWriteInvariant();
        assert subject != null: "subject != null";
        assert content != null: "content != null";
        MessageFactory.create(null, this, priority, subject, content);
    }

    /**
     * Retrieves the messages sent to this user.
     */
    public IMessage[] getMessages() throws ModelException {
        try {
            // The raw message records are wrapped into model objects before being copied into the
            // array.
            Collection tempResult = _getUser().getMessages();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            return (IMessage[]) tempResult.toArray(new IMessage[tempResult.size()]);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ////////////////////// IPersistenceHook APIs //////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    public void onPreCommit(int changeType) throws ModelException {
        // Stamps the creation and modification data by change type just before a commit; any other
        // change type leaves the record untouched.
        try {
            switch (changeType) {
                case 0 :
                    // just initialize the creation and modification
                    // dates to the current date and time, don't touch
                    // the users, since they need to be set explicitly
                    {
                        // One Date is used for both fields, so on the first commit creation and
                        // modification dates are equal to the millisecond.
                        Date now = new Date();
                        _getUser().setCreationDate(now);
                        _getUser().setModificationDate(now);
                    }
                    break;
                case 2 :
                    {
                        // getCreationUser and getModificationUser return wrapped objects; the
                        // lookup of the "system" user happens only when at least one of them is
                        // missing.
                        if (getCreationUser() == null || getModificationUser() == null) {
                            // set system as default user if creation or modification user is null.
                            IUser system = UserFactory.findByName(null, "system");
                            BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(system);

                            // Each field is checked again on the raw record, so only the missing
                            // one is filled and an explicitly set user is kept.
                            if (_getUser().getCreationUser() == null) {
                                _getUser().setCreationUser(pdo);
                            }
                            if (_getUser().getModificationUser() == null) {
                                _getUser().setModificationUser(pdo);
                            }
                        }
                        // The modification date is refreshed on every commit with change type 2,
                        // whether or not a default user was filled in.
                        Date date = new Date();
                        _getUser().setModificationDate(date);
                    }
                    break;
                default :
                    break;
            }
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * Commits need no follow-up here; the caches stay as built.
     */
    public void onPostCommit(int changeType) throws ModelException {
        // nothing to do here
    }

    /**
     * Dropping the cached maps discards any changes made to them since the last commit; the next
     * getter rebuilds each map from the store.
     */
    public void onRollback(int changeType) throws ModelException {
        // invalidate the map caches
        groupMap = null;
        roleMap = null;
        projectRoleMap = null;
    }

    /**
     * Each PDOMap first receives the change type through invalidate before being dropped.
     * projectRoleMap is a plain HashMap, so it is only dropped.
     */
    public void onInvalidate(int changeType) throws ModelException {
        // delegate to invalidate in the maps
        if (groupMap != null) {
            groupMap.invalidate(changeType);
            groupMap = null;
        }
        if (roleMap != null) {
            roleMap.invalidate(changeType);
            roleMap = null;
        }
        projectRoleMap = null;
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ////////////////////// Protected Methods //////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    protected Integer internalGetId() throws ModelException {
        try {
            // Boxes the record's int id; ModelObject uses this as the source of getId.
            return new Integer(_getUser().getId());
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ////////////////////// Constructor ////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    public User(PDO pdo) {
        // The object must be a BHUser, because _getUser casts it on every access and any other
        // type fails there with ClassCastException.
        super(pdo);
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ////////////////////// Group Assignment Methods ///////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    public void addGroup(IGroup group) throws ModelException {
        // Same rule as addSystemRole: keyed by group name, and a name already present is skipped.
        assertWriteInvariant();
        assert group != null: "group != null";
        String groupName = group.getName();
        if (!getGroupMap().containsKey(groupName)) {
            getGroupMap().put(groupName, group);
        }
    }

    public void removeGroup(IGroup group) throws ModelException {
        assertWriteInvariant();
        // Removes by group name only, so any group object with that name removes the entry.
        getGroupMap().remove(group.getName());
    }

    private BHUser _getUser() {
        // Every field access goes through this cast of the PDO held by ModelObject.
        return (BHUser) _getPDO();
    }

    /**
     * Group map, built on first use and cleared by onRollback and onInvalidate.
     */
    private PDOMap groupMap;
    /**
     * System role map, with the same lifetime as groupMap.
     */
    private PDOMap roleMap;
    /**
     * Keys are IProject objects and values are IRole arrays; addRole replaces an array rather than
     * changing it.
     */
    private Map projectRoleMap;

    private PDOMap getGroupMap() throws ModelException {
        // Rebuilt here after a rollback or invalidation has set the field to null.
        if (groupMap == null) {
            groupMap = new GroupMap(_getUser());
        }
        return groupMap;
    }

    private PDOMap getRoleMap() throws ModelException {
        if (roleMap == null) {
            roleMap = new RoleMap(_getUser());
        }
        return roleMap;
    }

    private Map getProjectRoleMap() {
        if (projectRoleMap == null) {
            // A plain HashMap with no link to the store; it is filled only by getRoles and
            // addRole.
            projectRoleMap = new HashMap();
        }
        return projectRoleMap;
    }

    /**
     * Maps the names of the user's groups to the groups.
     */
    private static class GroupMap extends PDOMap {
        /**
         * The map's entries come from the user's BHGroupToUser link records, each resolved to its
         * BHGroup and keyed by group name.
         */
        public GroupMap(PDO pdo) throws ModelException {
            super(pdo);
        }

        public PDO dereferencePDO(PDO pdo) throws ModelException {
            try {
                // Resolves a link record to the group it points at, which becomes the map value.
                return ((BHGroupToUser) pdo).getGroup();
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

        protected Object createKey(PDO pdo) throws ModelException {
            try {
                // Group names are the keys, the same key isMemberOf and addGroup use.
                return ((BHGroup) pdo).getName();
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

        protected Collection getCollection() throws ModelException {
            try {
                // The user's link records, read from the BHUser this map was built on.
                return ((BHUser) getPDO()).getGroupToUser();
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

        protected void addToCollection(PDO pdo) throws ModelException {
            try {
                // A duplicate key exception is swallowed, so creating a membership that already
                // exists does nothing; other PDO failures are wrapped.
                BHGroupToUserHome.getInstance().create((BHGroup) pdo, (BHUser) getPDO());
            } catch (PDODuplicateKeyException e) {
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

        protected void removeFromCollection(PDO pdo) throws ModelException {
            try {

                // First _Lookup the element to remove by its key.
                int userId = ((BHUser) getPDO()).getId();
                // Link records are looked up by a key built from group id and user id, in that
                // argument order.
                int groupId = ((BHGroup) pdo).getId();
                BHGroupToUserKey key = new BHGroupToUserKey(groupId, userId);

                // These asserts confirm the key constructor took the ids in the expected order;
                // they run only with assertions enabled.
                assert key.getGroupId() == groupId;
                assert key.getUserId() == userId;

                BHGroupToUser groupToUser = BHGroupToUserHome.getInstance().findByPrimaryKey(key);
                // Deletes the located link record from the store.
                groupToUser.remove();
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }
    }

    /**
     * Maps the names of the user's system roles to the roles.
     */
    private static class RoleMap extends PDOMap {
        /**
         * Mirrors GroupMap, but uses the user's BHUserRole records, resolved to BHRole and keyed
         * by role name.
         */
        public RoleMap(PDO pdo) throws ModelException {
            super(pdo);
        }

        public PDO dereferencePDO(PDO pdo) throws ModelException {
            try {
                // Resolves a user-role record to its role, which becomes the map value.
                return ((BHUserRole) pdo).getRole();
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

        protected Object createKey(PDO pdo) throws ModelException {
            try {
                // Role names are the keys, matching addSystemRole, hasSystemRole and hasAdminRole.
                return ((BHRole) pdo).getName();
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

        protected Collection getCollection() throws ModelException {
            try {
                // Only the user's system role records are read here; per-project roles are held in
                // projectRoleMap, not in this map.
                return ((BHUser) getPDO()).getSystemUserRoles();
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

        protected void addToCollection(PDO pdo) throws ModelException {
            try {
                // As in GroupMap, a duplicate key exception makes creating an existing user-role
                // record a no-op.
                BHUserRoleHome.getInstance().create((BHRole)pdo, (BHUser)getPDO());
            } catch (PDODuplicateKeyException e) {
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

        protected void removeFromCollection(PDO pdo) throws ModelException {
            try {

                // First _Lookup the element to remove by its key.
                int userId = ((BHUser) getPDO()).getId();
                int roleId = ((BHRole) pdo).getId();
                // The key takes the role id first and the user id second.
                BHUserRoleKey key = new BHUserRoleKey(roleId, userId);

                // These asserts check the argument order of the key constructor and run only with
                // assertions enabled.
                assert key.getRoleId() == roleId;
                assert key.getUserId() == userId;

                BHUserRole userRole = BHUserRoleHome.getInstance().findByPrimaryKey(key);
                // Deletes the located user-role record from the store.
                userRole.remove();
            } catch (PDOException e) {
                throw ModelException.wrap(e);
            }
        }

    }

    /**
     * Follows the user's BHReviewToUser link records to their reviews; nothing is cached, so each
     * call reads the links afresh.
     */
    public IReview[] getReviews() throws ModelException {
        try {
            // A list rather than a set, so a review reached through two link records would appear
            // twice.
            ArrayList reviews = new ArrayList();
            Collection pdoreviews = _getUser().getReviewToUser();  
            Iterator iter = pdoreviews.iterator();  
            while (iter.hasNext())  
            {  
                BHReviewToUser element = (BHReviewToUser) iter.next();   
                reviews.add(WrapManager.getInstance().wrapObject(element.getReview()));
            }  
            // A zero-length array makes toArray allocate one of the exact size.
            return (IReview[])reviews.toArray( new IReview[0]);
        }catch (PDOException e) {
            throw handleException(e);
        }
    } 
    
    /**
     * Creates a review link only when none exists, which makes repeated calls for the same review
     * harmless.
     */
    public void addReview(IReview review) throws ModelException {
        try
        {
            try  
            {  
                // The key uses the review id and this user's id, in that order.
                BHReviewToUserKey key = new BHReviewToUserKey(review.getId(),getId());
                
                assert key.getReviewId() == review.getId().intValue();
                assert key.getUserId() == getId().intValue();
                
                // The result is not used; only whether the lookup throws
                // PDOObjectNotFoundException matters.
                BHReviewToUserHome.getInstance().findByPrimaryKey(key);  
            }  
            catch(PDOObjectNotFoundException e)
            {
                // Reached only when no link exists, so the review is unwrapped to its record and a
                // new link is created.
                BHReview pdo = (BHReview)WrapManager.getInstance().unwrapObject(review);
                BHReviewToUserHome.getInstance().create(pdo, _getUser());  
            }   
        }catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    /**
     * Deletes the link between this user and the review if there is one; a missing link is ignored
     * without error.
     */
    public void removeReview(IReview review) throws ModelException {
        try
        {
            try  
            {  
                BHReviewToUserKey key = new BHReviewToUserKey(review.getId(),getId());
                
                assert key.getReviewId() == review.getId().intValue();
                assert key.getUserId() == getId().intValue();
                
                // The key is built exactly as in addReview, so both methods address the same link
                // record.
                BHReviewToUser pdo = BHReviewToUserHome.getInstance().findByPrimaryKey(key);
                // Removes the link record only; the review itself is untouched.
                pdo.remove();  
            }  
            catch(PDOObjectNotFoundException e)
            {
            }   
        }catch (PDOException e) {
            throw handleException(e);
        }
    }    
}
