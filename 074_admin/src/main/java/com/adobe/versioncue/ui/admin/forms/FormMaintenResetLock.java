/*
 * Collects a project name and a user name for resetting locks. After the reset it holds a result
 * message and a sorted list of FormMaintenUnlock rows, each of which can be fetched by index.
 * validate passes when at least one of the two names is given.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

/**
 * Resets a lock of the specified user on the specified project.
 */
public class FormMaintenResetLock extends AbstractValidatorForm implements AdminConstants
{
	private String projectname = "";
	private String username= "";
	private String resultMessage;
	private UISortedList unlockResultList = null;
	
	
	public String getProjectname()
	{
		return this.projectname;
	}
	
	public String getUsername()
	{
		return this.username;
	}

	public String getResultMessage()
	{
		return this.resultMessage;
	}

	public void setProjectname(String name)
	{
		this.projectname = name;
	}
	
	public void setUsername(String name)
	{
		this.username= name;
	}
	
	public void setResultMessage(String message)
	{
		this.resultMessage = message;
	}

	public UISortedList getUnlockResultList(){
	  return unlockResultList;
    }

	public void setUnlockResultList(UISortedList newList){
	  unlockResultList = newList;
	}
    
    /**
     * Casts the element at index, so the list must be set and must hold FormMaintenUnlock objects.
     * An unset list throws a NullPointerException.
     */
    public FormMaintenUnlock getFormMaintenUnlock(int index){
      return (FormMaintenUnlock) unlockResultList.get(index);
    }     
	
	/* Validates the project & username */
	public void validate(ActionMapping mapping, ActionErrors errors, HttpServletRequest request) 
	{
        // The parent's validation runs first, so its errors come before the check below.
        super.validate(mapping, errors, request);
        // An error is added only when both names are null or empty; either name alone is enough.
        if ((this.getProjectname() == null || this.getProjectname().length() == 0) 
                 && (this.getUsername() == null || this.getUsername().length() == 0) )
            errors.add("name", new UIActionError("Txt.ResetLocks"));
	}

}
