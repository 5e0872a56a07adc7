package com.adobe.versioncue.model.accesscontrol;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.messaging.IMessage;
import com.adobe.versioncue.model.review.IReview;

import java.util.Date;

/**
 * User names are normalized by UserFactory on create and findByName. "system" names the
 * administrator, and a leading '~' marks a soft-deleted user.
 */
public interface IUser extends IModelObject {

	/**
	 * Name of the System Administrator user.
	 */
	String SYSTEM_ADMINISTRATOR = "system";

	/**
	 * @exclude
	 * Prefix of username for soft-deleted users.
	 */
	char PREFIX_DELETED_USERNAME = '~';

	/***** Basic user information *****/

	String getName() throws ModelException;
	/**
	 * A name starting with PREFIX_DELETED_USERNAME reads as a soft-deleted user, so a live user's
	 * name should not begin with '~'.
	 */
	void setName(String name) throws ModelException;

	/**
	 * Compare passwd with passwd retrieved from backing store.
	 */
	boolean verifyPassword(String password) throws ModelException;

	/**
	 * Returns passwd of this user from backing store.
	 */
	String getPassword() throws ModelException;

	/**
	 * The public modifier is redundant here, because every interface member is public.
	 */
	public void setPassword(String password) throws ModelException;

	String getDisplayname() throws ModelException;

	void setDisplayname(String displayname) throws ModelException;

	String getEmail() throws ModelException;

	void setEmail(String email) throws ModelException;

	/***** Advanced user information *****/

	boolean isEnabled() throws ModelException;

	/**
	 * Enable or disable the user.
	 *
	 * @param enabled
	 *            : disabled (false) or enabled (true)
	 */
	void setEnabled(boolean enabled) throws ModelException;

	/**
	 * @exclude
	 */
	boolean isVisible() throws ModelException;

	/**
	 * @exclude
	 */
	void setVisible(boolean visible) throws ModelException;

	/**
	 * @exclude
	 */
	Date getExpirationDate() throws ModelException;

	/**
	 * @exclude
	 */
	void setExpirationDate(Date expr_date) throws ModelException;

	/**
	 * @exclude
	 */
	boolean isExpired() throws ModelException;

	/***** User notes and other informations *****/

	String getInfo() throws ModelException;

	void setInfo(String info) throws ModelException;

	String getPhone() throws ModelException;

	void setPhone(String phone) throws ModelException;

	/***** Functions to administer the group memberships *****/

    IGroup[] getGroups() throws ModelException;

    /**
     * @exclude
     * Is the user in a named group?
     */
    boolean isMemberOf(String groupName) throws ModelException;

    /**
     * Membership can also be changed from the group side with IGroup.addUser and removeUser.
     */
    void addGroup(IGroup group) throws ModelException;

    void removeGroup(IGroup group) throws ModelException;

	/***** function to access reviews, this user is involved in *****/

	IReview[] getReviews() throws ModelException;

	/**
	 * @exclude
	 */
	void addReview(IReview review) throws ModelException;

	/**
	 * @exclude
	 */
	void removeReview(IReview review) throws ModelException;

	/***** Functions to administer project roles the user has *****/

	/**
	 * Returns all roles the user has on a particular project.
	 */
	IRole[] getRoles(IProject proj) throws ModelException;

	/**
	 * Returns all projects where the user is assigned to.
	 *
	 * @return the assigned projects
	 * @throws ModelException
	 */
	IProject[] getAssignedProjects() throws ModelException;

	/**
	 * @exclude
	 */
	void addRole(IProject proj, IRole role) throws ModelException;

	/**
	 * @exclude
	 */
	IModelObject removeRole(IProject proj, IRole role) throws ModelException;

	/***** Functions to administer system roles *****/

	/**
	 * Get global System roles for this user.
	 */
	IRole[] getSystemRoles() throws ModelException;

	/**
	 * Unlike hasSystemRole(IRole), this takes no argument and asks about admin rights only.
	 */
	boolean hasAdminRole() throws ModelException;

	/**
	 * @exclude
	 * Has the given System role?
	 */
	boolean hasSystemRole(IRole role) throws ModelException;

	/**
	 * @exclude
	 */
	void addSystemRole(IRole role) throws ModelException;

	/**
	 * @exclude
	 */
	void addSystemRoles(IRole[] roles) throws ModelException;

	/**
	 * @exclude
	 */
	void removeSystemRole(IRole role) throws ModelException;

	/***** Auditing *****/

	IUser getCreationUser() throws ModelException;

	/**
	 * Creation user and creation date are read-only here, because no setter is declared.
	 */
	Date getCreationDate() throws ModelException;

	IUser getModificationUser() throws ModelException;

	/**
	 * Only the modification user has a setter, and the modification date has none.
	 */
	void setModificationUser(IUser user) throws ModelException;

	Date getModificationDate() throws ModelException;

	/***** Messaging *****/

	/**
	 * see IConstants for flags
	 */
	void sendMessage(int type, String title, String body) throws ModelException;

	/**
	 * Reads the messages delivered through sendMessage on a user or one of its groups.
	 */
	IMessage[] getMessages() throws ModelException;
}
