/*
 * Handles the users page of the migration wizard. "continue" moves to confirmation, and "back"
 * returns to the projects or options page depending on whether projects are imported. "sort"
 * re-sorts a list and reloads this page, and anything else goes to the quit page.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormMigration;
import com.adobe.versioncue.ui.utils.Helper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMigrationUsers extends AbstractAction implements
		AdminConstants {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		FormMigration formMigration = (FormMigration) form;
		if ("continue".equals(formMigration.getAction()))
			return mapping.findForward("migration_confirm_f");
		else if ("back".equals(formMigration.getAction())) {
			// Back mirrors the forward path from the options page, which shows the projects page
			// only when project import was chosen.
			if (formMigration.getImportProjects())
				return mapping.findForward("migration_projects_f");
			else
				return mapping.findForward("migration_options_f");
		} else if ("sort".equals(formMigration.getAction())) {
			Helper.actionSort(request, form, errors);
			// Clearing after the sort drops every error gathered for this request, including any
			// that actionSort added, so the page reloads without error messages.
			errors.clear();
			return mapping.findForward("migration_users_f");
		} else
			return mapping.findForward("migration_quit_f");
	}
}
