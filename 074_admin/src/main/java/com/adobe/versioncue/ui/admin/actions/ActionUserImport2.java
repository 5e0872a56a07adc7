/*
 * Handles the second page of the import wizard, where the administrator ticks which users of the
 * chosen export execution to import. The DataImportUser comes from the session attribute
 * dataImportUser, not from the form. Its import user list is the one loaded by the first page's
 * edit step. Continuing copies the ticked FormUser entries into the session list importList for
 * the confirmation page, and an empty selection adds an error and shows this page again.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataImportUser;
import com.adobe.versioncue.ui.admin.forms.FormUser;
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
 * User Import Action.
 * 
 */
public class ActionUserImport2 extends AbstractAction implements AdminConstants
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
		ActionForward forward = null;
	    String action = request.getParameter("action");
		DataImportUser data = (DataImportUser) request.getSession().getAttribute("dataImportUser");
	    
	    if ("continue".equals(action))
	    {
	    	// The new list keeps the source list's comparator, so the ticked users stay in the
	    	// order shown on screen.
	    	Comparator c = data.getImportUserList().getComparator();
	    	List importList = new UISortedList(c);
	    	Iterator i = data.getImportUserList().iterator();
	    	while (i.hasNext())
	    	{
	    		FormUser fu = (FormUser) i.next();
	    		if (fu.isChecked())
	    			importList.add(fu);
	    	}
	    	if (importList.size() > 0)
    		{
	    		request.getSession().setAttribute("importList", importList);
	    		forward = mapping.findForward("users_import3_f");
    		}
	    	else
	    	{
	    		errors.add("formImport", new UIActionError("formImport.error"));
	    		forward = mapping.findForward("users_import2_f");
	    	}
	    }
	    else if ("sort".equals(action))
	    { 	 
	    	Helper.actionSort(request, form, errors);
	    	forward = mapping.findForward("users_import2_f"); 
	    }  
	    else if ("back".equals(action))
	    	forward = mapping.findForward("users_import_f");
	    else
	    	forward = mapping.findForward("users_list_f");
	    
	    return forward;
	}
}
