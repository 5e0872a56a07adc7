package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataUser;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Configure user form
 */
public class FormUser extends AbstractValidatorForm implements AdminConstants, Cloneable {

	/**
	 * Project rights are sorted by this property, read through a comparator built on
	 * FormProjectRights.class.
	 */
	private static final String PROJECTRIGHTS_COMPAREFIELD = "name";

	private int id = 0;
	private String name;
	private String password;
	private String verifyPassword;
	private String displayName;
	private String phone;
	private String email;
	private String info;
	private Date creationDate;
	private String creationUser;
	private Date modDate;
	private String modUser;
	private boolean checked = false;
	private boolean isNew = true;
	private boolean existing = false;
	private boolean duplicate = false;
	private String displayNameOld;
	private int originalId = 0;
	private String systemRole = "User";
	private boolean projectCreator = true;
	private String focused = "displayName"; // field to get focus on reload
	
	private UISortedList projectRights; 		// project rights for current user
	
	public FormUser() {
		super();
	}
	
	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request) {
		// Focus goes back to the display name on every validation. The passwords were already
		// trimmed by beforeValidation, so " abc " matches "abc".
		setFocused("displayName");
		if (!getPassword().equals(getVerifyPassword())) {
			errors.add("verifyPassword", new UIActionError("formUser.verifyPassword.error2"));
		}
	}

	/**
	 * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping, javax.servlet.http.HttpServletRequest)
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		
		// Only the root administrator keeps projectCreator through a reset. For everyone else it
		// stays false unless the request sets it again.
		if (!isRootAdministrator())
			projectCreator = false;
			
		// reset project rights
		if (projectRights != null) {
			// Each project rights entry is reset too, so its flags follow the same authentication
			// rule.
			Iterator it = this.projectRights.iterator();
			while (it.hasNext()) {
				FormRights formRights = (FormRights)it.next();
				formRights.reset(mapping, request);
			}
		}
	}

	/**
	 * @see com.adobe.versioncue.ui.forms.AbstractValidatorForm#beforeValidation()
	 */
	protected boolean beforeValidation() {
		if (name != null) {
			name = name.trim();
		}
		// Leading and trailing blanks are removed from both passwords, so they never form part of
		// a stored password.
		if (this.password != null) {
			this.password = this.password.trim();
		}
		if (this.verifyPassword != null) {
			this.verifyPassword = this.verifyPassword.trim();
		}
		if (email != null) {
			email = Unicode.normalized(email, (byte) 3);
		}
		// don't validate after buttons below
		return !(getAction()!=null && getAction().length()>0 && (
			getAction().equals("close") ||
			getAction().equals("delete") ||
			getAction().equals("cancel") ||
			getAction().equals("reload") ||
			getAction().equals("reset") ||
			getAction().equals("sort")
			));
	}
	
	/**
	 * Get project rights for current user
	 * 
	 * @return List of project rights
	 */
	public synchronized UISortedList getProjectRights() {
		// The list is created lazily and sorted by project name.
		if (this.projectRights == null) {
			//sort by project name
			Comparator projectRightsComparator = new GenericComparator(FormProjectRights.class, PROJECTRIGHTS_COMPAREFIELD);
			this.projectRights = new UISortedList(projectRightsComparator);
		}

		// The list is rebuilt only when its transaction number is stale. Otherwise the cached
		// entries, including unsaved edits, are returned.
		if (!TransactionNumber.isUpToDate(this.projectRights.getTan())) {

			ActionErrors errors = new ActionErrors();
			
			// Entries are keyed by project name so edits made in the form survive a refresh. If
			// names repeat, the last entry wins.
			Map oldProjectRights = new HashMap();
			
			Iterator it = this.projectRights.iterator();
			while (it.hasNext()) {
				FormProjectRights formProjectRights = (FormProjectRights)it.next();
				oldProjectRights.put(formProjectRights.getName(), formProjectRights);
			}
			
			// Projects that are no longer returned drop out here. Newly returned ones keep the
			// values fetched for them.
			this.projectRights.clear();
			
			//Get user rights
			DataUser dataUser = (DataUser)Helper.useAttribute(this.getSession(), "dataUser", DataUser.class);
	
			List retrievedRights = dataUser.getProjectRights(this, errors);
	
			Iterator it2 = retrievedRights.iterator();
			while (it2.hasNext()) {
				FormProjectRights formProjectRights = (FormProjectRights)it2.next();
				FormProjectRights formProjectRightsOld = (FormProjectRights)oldProjectRights.get(formProjectRights.getName());
				if (formProjectRightsOld != null) {
					formProjectRights.setPrivileges(formProjectRightsOld.getPrivileges());
					
					// The copied values come from the computed getters, not the raw fields. An old
					// admin-role entry therefore carries publish and start-review as true, and
					// privilege 0 carries publish as false.
					formProjectRights.setPublishRight(formProjectRightsOld.isPublishRight());
					formProjectRights.setStartReviewRight(formProjectRightsOld.isStartReviewRight());
					// System administrators get privilege 3 (administrate), but only on projects
					// that had an earlier entry.
					if ("System Administrator".equals(getSystemRole()))
						formProjectRights.setPrivileges(3);
				}
				this.projectRights.add(formProjectRights);
			}
			// Stamping the current number makes later calls reuse this list until the number
			// changes.
			this.projectRights.setTan(TransactionNumber.getTAN());
		}
		
		return this.projectRights;
	}

	/**
	 * Get project rights for current user with specified index
	 *
	 * @param	index	Index of the project right
	 * @return	User's specified project rights
	 */
	public synchronized FormProjectRights getFormProjectRights(int index) throws ModelException {
		// An index at or past the end gives an empty placeholder with a null id rather than an
		// exception.
		if (index < this.projectRights.size()) {
			return (FormProjectRights) this.projectRights.get(index);
		} else {
			return new FormProjectRights(null, false);
		}
	}

	/**
	 * clear Project Rights
	 * 
	 */
	public void clearProjectRights() {
		this.projectRights.clear();
	}
	
	/**
	 * Return user display name
	 *
	 * @return	display name 
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Return user e-mail
	 * 
	 * @return	e-mail of the user
	 */
	public String getEmail() {
		return email;
	}
	
	/**
	 * Return user display name and e-mail, percent-encoded
	 * 
	 * @return	encoded display name and e-mail, or null if no e-mail is set
	 */
	public String getEmailUrl() throws UnsupportedEncodingException {
		// A null or empty email gives null. Otherwise the value is "displayName <email>",
		// percent-encoded as UTF-8. A null display name is appended as the text "null".
		if (email != null && email.length() > 0) {
			String emailUrl = new StringBuffer().append(getDisplayName()).append(" <").append(getEmail()).append(">").toString();

			return Unicode.getUTF8PercentEncoded(emailUrl);
		} else {
			return null;
		}
	}
	
	/**
	 * Return ID of the user
	 * 
	 * @return	id of the user
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Return additional info about user
	 * 
	 * @return	Additional info
	 */
	public String getInfo() {
		return info;
	}
	
	/**
	 * Return user's name for authentication
	 * 
	 * @return	user's name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Return user's password
	 * 
	 * @return	user's password
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * Return phone of the user
	 * 
	 * @return	user's phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * Return user's password to verify
	 * 
	 * @return	user's password to verify
	 */
	public String getVerifyPassword() {
		return verifyPassword;
	}

	/**
	 * Set user's display name
	 * 
	 * @param string	User's display name
	 */
	public void setDisplayName(String string) {
		this.displayName = string;
	}
	
	/**
	 * Set user's e-mail
	 * 
	 * @param string	User's e-mail
	 */
	public void setEmail(String string) {
		this.email = string;
	}
	
	/**
	 * Set user's id
	 * 
	 * @param i	id of the user
	 */
	public void setId(int i) {
		this.id = i;
	}
	
	/**
	 * Set additional info about user
	 * 
	 * @param string	New information
	 */
	public void setInfo(String string) {
		this.info = string;
	}
	
	/**
	 * Set user's name for authentication
	 * 
	 * @param string	New user's name
	 */
	public void setName(String string) {
		this.name = string;
	}
	
	/**
	 * Set user's password
	 * 
	 * @param string	New user's password
	 */
	public void setPassword(String string) {
		this.password = string;
	}
	
	/**
	 * Set user's phone
	 * 
	 * @param string	New user's phone
	 */
	public void setPhone(String string) {
		this.phone = string;
	}
	
	/**
	 * Set user's password to verify
	 * 
	 * @param string	New user's password
	 */
	public void setVerifyPassword(String string) {
		this.verifyPassword = string;
	}

	public String getSystemRoleAsKey() {
		// "None" and any unknown role both map to "Pop.None".
		if ("System Administrator".equals(systemRole)) {
			return "Pop.SystemAdmin";
		} else if ("User".equals(systemRole)) {
			return "Pop.User";
		} else {
			return "Pop.None";
		}
	}
	
	public Date getModDate() {
		return modDate;
	}
	
	public void setModDate(Date date) {
		this.modDate = date;
	}

	public String getModUser() {
		return modUser;
	}
	
	public void setModUser(String userId) {
		this.modUser = userId;
	}
	
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean check) {
		this.checked = check;
	}

	public boolean isNew() {
		return isNew;
	}
	
	public void setIsNew(boolean b) {
		this.isNew = b;
	}
	
	public boolean isRootAdministrator() {
		// The root administrator needs the system administrator role and the exact, case-sensitive
		// name "system".
		return (isRoleSystemAdmin() && this.name!=null && this.name.equals("system"));
	}
	
	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// The copy refers to the same projectRights list and Date objects unless a superclass
		// clone copies them, so changing one form's list changes the other's.
		return super.clone();
	}
	
	/**
	 * @return Returns the creationDate.
	 */
	public Date getCreationDate() {
		return creationDate;
	}
	/**
	 * @return Returns the creationUser.
	 */
	public String getCreationUser() {
		return creationUser;
	}
	/**
	 * @param creationDate The creationDate to set.
	 */
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	/**
	 * @param creationUser The creationUser to set.
	 */
	public void setCreationUser(String creationUser) {
		this.creationUser = creationUser;
	}
	/**
	 * @return Returns the existing.
	 */
	public boolean isExisting() {
		return existing;
	}
	/**
	 * @param existing The existing to set.
	 */
	public void setExisting(boolean existing) {
		this.existing = existing;
	}
	/**
	 * @return Returns the duplicate.
	 */
	public boolean isDuplicate() {
		return duplicate;
	}
	/**
	 * @param duplicate The duplicate to set.
	 */
	public void setDuplicate(boolean duplicate) {
		this.duplicate = duplicate;
	}
	/**
	 * @param projectRights The projectRights to set.
	 */
	public void setProjectRights(UISortedList projectRights) {
		this.projectRights = projectRights;
	}
	/**
	 * @return Returns the projectCreator.
	 */
	public boolean isProjectCreator() {
		return projectCreator;
	}
	/**
	 * @param projectCreator The projectCreator to set.
	 */
	public void setProjectCreator(boolean projectCreator) {
		this.projectCreator = projectCreator;
	}
	/**
	 * @return Returns the systemRole.
	 */
	public String getSystemRole() {
		return systemRole;
	}
	/**
	 * @param systemRole The systemRole to set.
	 */
	public void setSystemRole(String systemRole) {
		this.systemRole = systemRole;
	}
	
	public boolean isRoleSystemAdmin() {
		// Role checks compare exact strings, so a null role matches none of them.
		return "System Administrator".equals(systemRole);
	}
	
	public boolean isRoleNone() {
		return "None".equals(systemRole);
	}
	
	public boolean isRoleUser() {
		return "User".equals(systemRole);
	}
	
	/**
	 * @return Returns the originalId.
	 */
	public int getOriginalId() {
		return originalId;
	}
	/**
	 * @param originalId The originalId to set.
	 */
	public void setOriginalId(int originalId) {
		this.originalId = originalId;
	}
	/**
	 * @return Returns the displayNameOld.
	 */
	public String getDisplayNameOld() {
		return displayNameOld;
	}
	/**
	 * @param displayNameOld The displayNameOld to set.
	 */
	public void setDisplayNameOld(String displayNameOld) {
		this.displayNameOld = displayNameOld;
	}
	/**
	 * @return Returns the focused.
	 */
	public String getFocused() {
		return focused;
	}
	/**
	 * @param focused The focused to set.
	 */
	public void setFocused(String focused) {
		this.focused = focused;
	}
}
