package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.admin.AdminConstants;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * FormObject Rights class
 */
public class FormRights extends ActionForm implements AdminConstants {

	private int id;
	/**
	 * The default of 2 shows as "Pop.Write".
	 */
	private int privileges = 2;
	private boolean publishRight = false;
	private boolean startReviewRight = false;
	private boolean adminRole;
	private boolean authRequired = true;
	
	protected FormRights(int id, boolean adminRole) {
		super();
		this.id = id;
		this.adminRole = adminRole;
	}

	/**
	 * Return integer representation of file group privileges
	 * 
	 * @return	integer representation of file group privileges
	 */
	public int getPrivileges() {
		return privileges;
	}
	
	/**
	 * Return string representation of file group privileges
	 * 
	 * @return	string representation of file group privileges
	 */
	public String getPrivilegesAsKey() {
		// 1 is read, 2 is write and 3 is administrate. Any other value, including 0, shows as
		// "Pop.None".
		switch (privileges) {
			case 1 :
				return "Pop.Read";
			case 2 :
				return "Pop.Write";
			case 3 :
				return "Pop.Administrate";
			default :
				return "Pop.None";
		}
	}

	public boolean isPublishRight() {
		// The admin role always grants publishing and privilege 0 always denies it, whatever flag
		// is stored.
		if (isAdminRole())
			return true;
		else if (getPrivileges()==0)
			return false;
		else
			return this.publishRight;
	}
	
	public void setPrivileges(int i) {
		privileges = i;
	}
	
	public void setPublishRight(boolean publishRight) {
		this.publishRight = publishRight;
	}
	
	public int getId() {
		return id;
	}

	public boolean isAdminRole() {
		return this.adminRole;
	}

	public void setId(int id) {
		// The id is fixed at construction, so every call is rejected.
		throw new UnsupportedOperationException();
	}
	
	/**
	 * @return Returns the startReviewRight.
	 */
	public boolean isStartReviewRight() {
		// Starting a review needs the admin role or a privilege other than 0 or 1.
		if (isAdminRole())
			return true;
		else if (getPrivileges()==0 || getPrivileges()==1)
			return false;
		else
			return startReviewRight;
	}
	/**
	 * @param startReviewRight The startReviewRight to set.
	 */
	public void setStartReviewRight(boolean startReviewRight) {
		this.startReviewRight = startReviewRight;
	}
	
	/**
	 * @return Returns the authentication flag.
	 */
	public boolean isAuthRequired() {
		return authRequired;
	}

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		// The flags are cleared before request population only when authentication is required.
		// Otherwise the previous values survive a request that omits them.
		if (authRequired) {
			publishRight = false;
			startReviewRight = false;
		}
	}
	
	/**
	 * @param required The authentication flag to set.
	 */
	public void setAuthRequired(boolean required) {
		this.authRequired = required;
	}
}
