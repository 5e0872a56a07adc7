package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;

import java.util.List;

/**
 * Backup configuration delete selection form.
 * 
 */
public class FormBackupconfigDelete extends AbstractValidatorForm implements AdminConstants{
	
	/**
	 * Null until setDeleteList() is called; the caller's list is kept by reference, so later
	 * changes to it show here.
	 */
	private List deleteList; 
	
	
	/**
	 * Returns the list off BackupConfigelements to delete.
	 * 
	 * @return delete list
	 */
	public List getDeleteList() {
		return deleteList;
	}
	
	/**
	 * Sets the list off BackupConfigelements to delete.
	 * 
	 * @param deleteList The delete list to set.
	 */
	public void setDeleteList(List deleteList) {
		this.deleteList = deleteList;
	}
	
}
