/*
 * Presents an export execution read-only. Each getter forwards to the wrapped target, while
 * setting the name or creation date throws UnsupportedOperationException. A checked flag, stored
 * only in the wrapper, can be read and changed freely.
 */
package com.adobe.versioncue.ui.admin.utils;

import com.adobe.versioncue.controller.userexport.IUserExportExecution;

import java.util.Date;

/**
 * Wraps an export execution read-only and adds a checked flag to it.
 */
public class UserExportExecutionWrapper implements IUserExportExecution {

	private IUserExportExecution target;
	/**
	 * Kept locally and never passed to the target; it starts as false.
	 */
	private boolean checked;

	/**
	 * The target is stored without a null check, so a null target makes every forwarding getter
	 * throw NullPointerException.
	 */
	public UserExportExecutionWrapper(IUserExportExecution target) {
		this.target = target;
	}

	/**
	 * @see com.adobe.versioncue.controller.userexport.IUserExportExecution#getCreationDate()
	 */
	public Date getCreationDate() {
		return target.getCreationDate();
	}

	/**
	 * @see com.adobe.versioncue.controller.userexport.IUserExportExecution#getName()
	 */
	public String getName() {
		return target.getName();
	}

	/**
	 * @see com.adobe.versioncue.controller.userexport.IUserExportExecution#getUserCount()
	 */
	public int getUserCount() {
		return target.getUserCount();
	}

	/**
	 * @see com.adobe.versioncue.controller.userexport.IUserExportExecution#getVersion()
	 */
	public String getVersion() {
		return target.getVersion();
	}

	/**
	 * @see com.adobe.versioncue.controller.userexport.IUserExportExecution#getInfo()
	 */
	public String getInfo() {
		return target.getInfo();
	}

	/**
	 * @see com.adobe.versioncue.controller.userexport.IUserExportExecution#setName(java.lang.String)
	 */
	public void setName(String name) {
		// Renaming through the wrapper is refused, so the target's name is left unchanged.
		throw new UnsupportedOperationException("UserExecutionAdapter#setName()");
	}

	/**
	 * @see com.adobe.versioncue.controller.userexport.IUserExportExecution#setCreationDate(java.util.Date)
	 */
	public void setCreationDate(Date creationDate) {
		// Refused like setName, so the target's creation date cannot change through this wrapper.
		throw new UnsupportedOperationException("UserExecutionAdapter#setCreationDate()");
	}

	/**
	 * @return the checked
	 */
	public boolean isChecked() {
		return checked;
	}

	/**
	 * @param checked
	 *            the checked to set
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
