/*
 * Handles the buttons of the user edit page, whose form is the FormUser being edited, against the
 * DataUser under the dataUser attribute. Saving stores the user and drops formUser from the
 * session only if no errors were added. Reload and reset return to the edit page at once. Save,
 * sort and other actions fall through to the "success" page. Without errors, and if the
 * callUserEdit bookmark is the wizard's user page, they go back there instead and formUser is
 * removed.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataUser;
import com.adobe.versioncue.ui.admin.forms.FormRights;
import com.adobe.versioncue.ui.admin.forms.FormUser;
import com.adobe.versioncue.ui.utils.Helper;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Save new/edited user action.
 * 
 */
public class ActionUserSave extends AbstractAction implements AdminConstants
{
	public ActionForward execute(final ActionMapping mapping,
	                             final ActionForm     form,
	                             final ActionErrors   errors,
			                         final HttpServletRequest request,
			                         final HttpServletResponse response)
			                         throws Exception
	{
		ActionForward forward = mapping.findForward("success");
		FormUser formUser    = (FormUser) form;
		// Stamped from the current time on every request, before the action is examined, so reload
		// and reset set it too.
		formUser.setModDate(new Timestamp(new Date().getTime()));
		DataUser data = (DataUser) Helper.useAttribute(request, "dataUser", DataUser.class);
		
	    if ("save".equals(formUser.getAction()))
	    {
	    	data.saveUser(formUser, errors);
	    	if (errors.size()==0)
	    		request.getSession().removeAttribute("formUser");
	    }
	    else if ("reload".equals(formUser.getAction()))
	    {
	      // For a system administrator the form is set as project creator and each project right
	      // gets the start review right. The edit page then focuses the systemRole field.
	      if (formUser.isRoleSystemAdmin())
	      {
	        formUser.setProjectCreator(true);
	    	Iterator i = formUser.getProjectRights().iterator();
	    	while (i.hasNext())
	    	{
	    	  FormRights fr =(FormRights)i.next();
	    	  fr.setStartReviewRight(true); 
	    	} 
	      }
          formUser.setFocused("systemRole");
	      return mapping.findForward("users_edit_f");
	    }
	    else if ("reset".equals(formUser.getAction()))
	    {
	    	// A normal user is reloaded from stored data by id, or replaced with a blank form if
	    	// none is found. A duplicate is rebuilt from the user it copied, found by its original
	    	// id.
	    	if (!formUser.isDuplicate())
	    	{
	    		FormUser formNew = data.getFormUserById(formUser.getId());
	    		if (formNew != null)
	    			data.prepareForEdit(mapping, request, formNew);
	    		else
	    			formNew = new FormUser();
	    		request.getSession().setAttribute("formUser", formNew);
	    	}
	    	else
	    	{
		    	FormUser formExisting = data.getFormUserById(formUser.getOriginalId());
		    	FormUser formNew = data.createUserDuplicate(formExisting);
		    	request.getSession().setAttribute("formUser", formNew);
	    	}
	    	return mapping.findForward("users_edit_f");
	    }
	    else if ("sort".equals(formUser.getAction()))
	    {
	    	Helper.actionSort(request, form, errors);	    	
	    }

	    String sender = getBookmark("callUserEdit");
	    if (errors.size() == 0 && "wizard_users_f".equals(sender))
	    {
	    	forward = mapping.findForward(sender);
	    	request.getSession().removeAttribute("formUser");
	    }
	    
		return forward;
	}
}
