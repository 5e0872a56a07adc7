/*
 * Handles the page shown after the project wizard finishes: it either opens the import report
 * details or ends the wizard by dropping its session state and returning to the project list.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.data.DataReport;
import com.adobe.versioncue.ui.admin.forms.FormReportImExport;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionWizardSuccess extends AbstractAction implements
		AdminConstants {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		FormReportImExport formReportImport = (FormReportImExport) form;
		// Showing details keeps formProjectWizard and formReport in the session, since only the
		// leaving path clears them; the DataReport is first switched to the import report type.
		if ("show".equals(formReportImport.getAction())) {
			DataReport dataReport = (DataReport) Helper.useAttribute(request,
					"dataReport", DataReport.class);
			dataReport.setReportType("report_import");
			return mapping.findForward("report_import_details");
		}

		// The wizard form and the report stored by ActionWizardFinish.createProject are removed
		// here so they do not stay in the session once the wizard is left.
		HttpSession session = request.getSession();
		session.removeAttribute("formProjectWizard");
		session.removeAttribute("formReport");

		return mapping.findForward("projects_list");
	}

}// ActionWizardSuccess
