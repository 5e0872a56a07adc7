/*
 * Confirms and runs the import of the users picked on the previous wizard page, read from the
 * session list importList. After importing it returns to the users list, unless the error
 * collection is non-empty. In that case the confirmation page is shown again with the errors. A
 * missing or unknown action goes to the users list without importing.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataImportUser;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * USer Import Action.
 * 
 */
public class ActionUserImport3 extends AbstractAction implements AdminConstants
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
		ActionForward forward = mapping.findForward("users_list_f");
		String action = request.getParameter("action");
		DataImportUser data = (DataImportUser) request.getSession().getAttribute("dataImportUser");
	    
		if ("import".equals(action))
		{
	    	List importList = (List) request.getSession().getAttribute("importList");
	    	if (importList != null)
	    	{
	    		data.importUsers(data, importList, errors);
	    		forward = mapping.findForward("users_list_f");
	    	}
	    	// This check sits outside the null test, so when importList is absent and there are no
	    	// errors, the users list page is kept.
	    	if (errors.size() != 0)
	    	{
	    		forward = mapping.findForward("users_import3_f");
	    	}
		}
		else if ("sort".equals(action))
		{
			// No form is passed for sorting on this page.
			Helper.actionSort(request, null, errors);
			forward = mapping.findForward("users_import3_f");
		}
		else if ("back".equals(action))
		{
			forward = mapping.findForward("users_import2_f");
		}

	    return forward;
	}
}
