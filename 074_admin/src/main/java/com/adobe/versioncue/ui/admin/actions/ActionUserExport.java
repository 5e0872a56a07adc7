/*
 * Handles the steps of the user export wizard and picks the next page from the request's action
 * parameter. The "export" step writes the export using the form's filename and info. It gets the
 * DataImportUser and the selected users from the dataImportUser and exportList attributes, the
 * latter stored by the users list action. It then puts the resulting absolute path on the form for
 * the result page. A missing or unknown action drops formExport and exportList from the session
 * and returns to the users list.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataImportUser;
import com.adobe.versioncue.ui.admin.forms.FormUserExport;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Exported users list action.
 * 
 */
public class ActionUserExport extends AbstractAction implements AdminConstants
{
	public ActionForward execute(final ActionMapping mapping,
	                             final ActionForm     formBase,
	                             final ActionErrors   errors,
	                             final HttpServletRequest request,
	                             final HttpServletResponse response) throws Exception
	{
		ActionForward forward;

		// This default page is also kept for "sort", so re-sorting redisplays the users list.
		forward = mapping.findForward("users_list_f");
		String action = request.getParameter("action");
		if ("continue".equals(action))
			forward = mapping.findForward("users_export2_f");
		else if ("back".equals(action))
			forward = mapping.findForward("users_export_f");
		else if ("export".equals(action))
		{
			FormUserExport formUserExport = (FormUserExport) formBase;
			DataImportUser data = (DataImportUser) Helper.useAttribute(request, "dataImportUser", DataImportUser.class);
			List exportList = (List)Helper.useAttribute(request, "exportList", List.class);					
			data.exportUsers(formUserExport.getFilename(), formUserExport.getInfo(), exportList, errors);
			// The path is looked up by filename after the export. The result page is chosen even
			// if exportUsers added errors.
			formUserExport.setAbsolutePath(data.getExportPath(formUserExport.getFilename()));
			forward = mapping.findForward("users_export3_f");
		}
		else if ("sort".equals(action))
			Helper.actionSort(request, formBase, errors);
		else
		{
			request.getSession().removeAttribute("formExport");
			request.getSession().removeAttribute("exportList");
		}

		return forward;
	}
}
