package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.forms.AbstractValidatorForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Restore form for tab Maintenance/Restore/Restore
 * 
 */
public class FormBackupRestore extends AbstractValidatorForm {
	private String newProjectName;
	/**
	 * Both flags start true only on a new form; reset() clears them before each request is
	 * applied.
	 */
	private boolean restoreUsers = true;
	private boolean restoreAssignments=true;
	private String info;
	
	/**
	 * @see org.apache.struts.action.ActionForm#reset(ActionMapping, HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		// An unticked checkbox is not submitted, so clearing here is what lets the user switch
		// these options off.
		setRestoreUsers(false);
		setRestoreAssignments(false);
	}
	
	/**
	 * @return The info comment.
	 */
	public String getInfo(){
		return this.info;
	}

	/**
	 * @return Returns the newProjectName.
	 */
	public String getNewProjectName() {
		return this.newProjectName;
	}
	
	/**
	 * @return Returns the restoreUsers flag.
	 */
	public boolean isRestoreUsers(){
		return this.restoreUsers;
	}
	
	/**
	 * Set the description/comment for this restore.
	 * 
	 * @param info
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	public void setNewProjectName(String newProjectName) {
		this.newProjectName = newProjectName;
	}

	/**
	 * Whether the user tree of the project should be restored.
	 * 
	 * @param restoreUsers
	 */
	public void setRestoreUsers(boolean restoreUsers) {
		this.restoreUsers = restoreUsers;
	}

    public boolean isRestoreAssignments()
    {
        return restoreAssignments;
    }

    public void setRestoreAssignments(boolean restoreAssignments)
    {
        this.restoreAssignments = restoreAssignments;
    }
}
