/*
 * Drives the first page of the user import wizard, whose form is a DataImportUser holding a list
 * of earlier export executions. An "edit" request parameter is checked before the action
 * parameter. It picks one execution by its list index, loads that execution's users by name into
 * the form, and moves to the user selection page. The "delete" action collects the ticked
 * executions into the session list deleteList, which the import delete action reads, and shows a
 * confirmation page.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.controller.userexport.IUserExportExecution;
import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataImportUser;
import com.adobe.versioncue.ui.admin.utils.UserExportExecutionWrapper;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.UIActionError;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * ImportListUsers action.
 * 
 */
public class ActionUserImport extends AbstractAction implements AdminConstants
{
	/**
	 * Standard Action Method
	 * 
	 */
	public ActionForward execute(final ActionMapping mapping,
			final ActionForm form,
			final ActionErrors errors,
			final HttpServletRequest request,
	        final HttpServletResponse response) throws Exception
	{
		ActionForward forward = mapping.findForward("users_import_f");
	    String action = request.getParameter("action");
	    DataImportUser data = (DataImportUser) form;
	    
		if (request.getParameter("edit") != null)
	    {
	    	// A non-numeric edit value throws NumberFormatException, and an index outside the list
	    	// throws from get, so the page must post a valid row index, e.g. edit=0 for the first
	    	// execution.
	    	int item = Integer.parseInt(request.getParameter("edit"));
	    	IUserExportExecution execution = (IUserExportExecution) data.getImportList().get(item);
	    	if(execution != null)
	    	{	    		
	    		UISortedList uiImportUserList = data.getImportUserList(execution.getName(), errors);    		
	    		data.setImportUserList(uiImportUserList);
	    		data.setUserExecution(execution);
	    		forward = mapping.findForward("users_import2_f");
	    	}
	    	else
	    		errors.add("importList", new UIActionError("dataUser.import.error"));
	    }
	    else if ("delete".equals(action))
	    {
	    	// The selection reuses the import list's comparator, so the confirmation page keeps
	    	// the list's order. This cast requires the import list to be a UISortedList.
	    	Comparator c = ((UISortedList) data.getImportList()).getComparator();
	    	List delList = new UISortedList(c);
	    	Iterator i = data.getImportList().iterator();
	    	while (i.hasNext())
	    	{
	    		UserExportExecutionWrapper wrapper = (UserExportExecutionWrapper) i.next();
	    		if (wrapper.isChecked())
	    			delList.add(wrapper);
	    	}
	    	// Deleting with nothing ticked adds an error and stays on this page.
	    	if (delList.size() >= 1)
	    	{
	    		request.getSession().setAttribute("deleteList",delList);
	    		forward = mapping.findForward("users_import_delete_f");
	    	}
	    	else
	    		errors.add("importList", new UIActionError("dataUser.import.error2"));
	    }
	    else if ("sort".equals(action))
	    {
	    	Helper.actionSort(request, form, errors);
	    	forward = mapping.findForward("users_import_f");
	    }
	    else if("cancel".equals(action))
	    {
	    	forward = mapping.findForward("users_list_f");
	    }

	    return forward;
	}
}
