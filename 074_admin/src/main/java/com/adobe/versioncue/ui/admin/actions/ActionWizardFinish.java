/*
 * Handles the project wizard's last page by turning the form's action value into the path of the
 * next page. The quit, back, new, reset and sort actions only choose a page, with reset and sort
 * first changing the wizard form. The finish action runs createProject, which stamps the form,
 * saves it through the session's DataProject and leaves an import report in the session for the
 * success page.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.ui.admin.data.DataProject;
import com.adobe.versioncue.ui.admin.data.DataReport;
import com.adobe.versioncue.ui.admin.forms.FormProjectWizard;
import com.adobe.versioncue.ui.admin.forms.FormReportImExport;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ServerInfo;
import com.adobe.versioncue.ui.utils.StatusVisitors;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * It is the Struts action used for the Finish button on the project wizard.
 * It delegates the "real work" to the DataProject object.
 */
public class ActionWizardFinish extends AdminLastingAction {

	public String execute(IProcessContext pc, IProgressMonitor pm,
			ActionMapping mapping, ActionForm form, ActionErrors errors,
			HttpSession ss, Map requestParameters) throws Exception {

		FormProjectWizard formPW = (FormProjectWizard) form;

		if ("quit".equals(formPW.getAction())) {
			return "/admin/projects/wizard_quit_f.do";
		}

		if ("back".equals(formPW.getAction())) {
			// The bookmark value is wrapped into a path, so a value x yields /admin/projects/x.do.
			String lastPage = getBookmark("projectPage");
			return "/admin/projects/" + lastPage + ".do";
		}

		if ("new".equals(formPW.getAction())) {
			return "/admin/users/users_edit_f.do";
		}

		if ("reset".equals(formPW.getAction())) {
			// reset user rights for this project if they exist
			formPW.resetUserRights();
			return "/admin/projects/wizard_users_f.do";
		}

		if ("sort".equals(formPW.getAction())) {
			String propList = (String) requestParameters.get("list");
			String compareField = (String) requestParameters.get("sortBy");

			// The list name and sort field come from the raw request parameters, and the users
			// page is shown again in every case.
			Helper.actionSort(ss, propList, compareField, formPW, errors);
			return "/admin/projects/wizard_users_f.do";
		}

		if ("finish".equals(formPW.getAction())) {
			String lastPage = getBookmark("projectPage");
			return createProject(pm, errors, ss, formPW, lastPage);
		}

		// Any action value not matched above, including null, falls back to the project list.
		return "/admin/projects/projects_list_do_f.do";
	}

	/**
	 * No errors lead to the success page. If there are errors and authentication is required, the
	 * users page is shown; other errors go back to the bookmarked page. A ModelException records
	 * its first status error under "name" and returns null.
	 */
	static String createProject(IProgressMonitor pm, ActionErrors errors,
			HttpSession ss, FormProjectWizard formPW, String lastPage) {
		try {
			ServerInfo serverInfo = (ServerInfo) Helper.useAttribute(ss,
					"serverInfo", ServerInfo.class);
			formPW.setCreationDate( new Date() );
			formPW.setCreationUser( serverInfo.getCurrentUser() );

			DataProject dataProject = (DataProject) Helper.useAttribute(ss,
					"dataProject", DataProject.class);
			IFileTransferExecution execution = dataProject.saveProject(formPW,
					pm, errors);
			// Only a non-null execution is turned into a report form; it is stored as "formReport"
			// in the session, where ActionWizardSuccess later removes it.
			if (execution != null) {
				FormReportImExport formImport = new FormReportImExport();
				DataReport.imExportExecutionToForm(execution, formImport);
				ss.setAttribute("formReport", formImport);
			}

			// errors is shared with saveProject, so any error it added keeps the user off the
			// success page.
			if (errors.isEmpty()) {
				return "/admin/projects/wizard_success_f.do";
			}
			if (formPW.isAuthRequired()) {
				return "/admin/projects/wizard_users_f.do";
			}

			lastPage = "/admin/projects/" + lastPage + ".do";
			return lastPage;
		} catch (ModelException e) {
			errors.add("name", new ActionError("forward.sys", StatusVisitors
					.createFirstErrorMessageFromStatus(e.getStatus())));
			return null;
		}
	}

	protected String getActionName() {
		return "UI Create/Import New Project";
	}

	protected String getErrorKeyword() {
		return "name";
	}

	public String getCandybarMessageKey(HttpSession ss, ActionForm form) {
		FormProjectWizard formPW = (FormProjectWizard) form;
		// Project type 1 selects the first message key; every other value gets the second.
		switch (formPW.getProjectType()) {
		case 1:
			return "Txt.Candybar.NewProject";
		default:
			return "Txt.Candybar.NewProject2";
		}
	}

	/**
	 * Cancel is offered only during finish, overriding the false default in AdminLastingAction;
	 * getCancelUrl leads back to the users page.
	 */
	protected boolean isCancelSupport(HttpSession ss, ActionForm form) {
		AbstractValidatorForm formSession = (AbstractValidatorForm) form;
		return "finish".equals(formSession.getAction());
	}

	protected String getCancelUrl() {
		return "/admin/projects/wizard_users_f.do";
	}

}// ActionWizardFinish
