/*
 * Carries out a deletion confirmed on the import delete page, then returns to the import list page
 * in every case.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataImportUser;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * User Import Delete Action.
 * 
 */
public class ActionUserImportDelete  extends AbstractAction implements AdminConstants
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
		DataImportUser data = (DataImportUser) form;
	    // Deletion runs only if the request has a delete parameter, whatever its value, so any
	    // other submit acts as a cancel. The executions come from the session list deleteList,
	    // stored by the import action's delete step. Failures are left in errors for the import
	    // page to show.
	    if (request.getParameter("delete") != null)
	    { 
	    	List deleteList = (List) request.getSession().getAttribute("deleteList");
	    	data.deleteExportExecutions(deleteList, errors);
	    }
	    ActionForward forward = mapping.findForward("users_import_f");	    
	    return forward;
	}
}
