/*
 * Handles the page shown after an export. The "show" action marks the request's "dataReport"
 * object as an export report and forwards to its details. Any other action removes the export form
 * and the report form from the session, which ends the export flow, and returns to the project
 * list.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataReport;
import com.adobe.versioncue.ui.admin.forms.FormReportImExport;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
* Shows the export report or returns to the project list after an export.
*/

public class ActionProjectExportSuccess extends AbstractAction implements AdminConstants
{
	/**
	* Forwards to the export report details or, clearing the export forms, to the project list.
	*/
	public ActionForward execute(ActionMapping mapping,
		ActionForm form,
		ActionErrors errors,
		HttpServletRequest req,
		HttpServletResponse resp)
		throws Exception
	{
		FormReportImExport fReportExport = (FormReportImExport)form;
		String action = fReportExport.getAction();

		if( "show".equals(action) )
		{
			DataReport data = (DataReport)
				Helper.useAttribute(req, "dataReport", DataReport.class);
			// Set before forwarding so that the details page gets the export report type.
			data.setReportType("report_export");
			return mapping.findForward("report_export_details");
		}
		else
		{
			// Both forms are removed only when leaving, so "show" keeps them for viewing the
			// report.
			req.getSession().removeAttribute("formProjectExport");
			req.getSession().removeAttribute("formReport");
		}

		return mapping.findForward("projects_list");
	}
}
