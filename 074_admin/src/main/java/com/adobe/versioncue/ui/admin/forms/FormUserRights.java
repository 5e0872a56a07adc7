package com.adobe.versioncue.ui.admin.forms;

/**
 * FormUserRights class
 */
public class FormUserRights extends FormRights {

	private String name;
	private String displayName;
	/**
	 * This role string drives isRoleSystemAdmin. isAdminRole uses the flag passed to the
	 * constructor, so with the five-argument constructor the two can disagree.
	 */
	private String systemRole;

	/**
	 * Constructor
	 * 
	 * @param id User id
	 * @param name User authentication name
	 * @param displayName User display name
	 * @param systemRole User system role
	 * @param adminRole Whether the user has the admin role
	 */
	public FormUserRights(int id, String name, String displayName, String systemRole, boolean adminRole) {
		super(id, adminRole);
		this.name = name;
		this.displayName = displayName;
		this.systemRole = systemRole;
	}

	/**
	 * Constructor
	 * 
	 * @param fuser User from the FormUser
	 */
	public FormUserRights(FormUser fuser) {
		// The admin role is taken from the user's system role, which keeps it consistent with
		// isRoleSystemAdmin.
		super(fuser.getId(), fuser.isRoleSystemAdmin());
		this.name = fuser.getName();
		this.displayName = fuser.getDisplayName();
		this.systemRole = fuser.getSystemRole();
	}

	/**
	 * Get user display name 
	 * 
	 * @return	User display name
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * Get user authentication name 
	 * 
	 * @return	User authentication name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Set user display name
	 * 
	 * @param displayName	User display name
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	/**
	 * Set user name
	 * 
	 * @param name	User authentication name
	 */
	public void setName(String name) {
		this.name = name;
	}

	public boolean isRoleSystemAdmin() {
		return "System Administrator".equals(this.systemRole);
	}

	public boolean isRoleNone() {
		return "None".equals(this.systemRole);
	}

	public boolean equals(Object right) {
		// Entries are equal when their names match, regardless of id, display name or role.
		// hashCode uses the same name so hashed collections stay consistent.
		return getName().equals(((FormUserRights)right).getName());
	}

	public int hashCode() {
		return getName().hashCode();
	}

}
