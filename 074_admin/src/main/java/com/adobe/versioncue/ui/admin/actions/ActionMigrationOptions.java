/*
 * Handles the options page of the migration wizard, where projects, users or both are chosen for
 * import. Continuing goes to the projects page when projects are chosen. Otherwise it collects
 * users and shows the users page. Choosing neither adds an error and reloads the options page, and
 * any other action ends the wizard.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormMigration;
import com.adobe.versioncue.ui.utils.UIActionError;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMigrationOptions extends AbstractAction implements
		AdminConstants {

	/**
	 * Continues with the selected migration options or leaves the migration.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, 
			HttpServletRequest request, HttpServletResponse response)throws Exception{

		FormMigration formMigration = (FormMigration) form;

		if ("continue".equals(formMigration.getAction()))
		{
			if (formMigration.getImportProjects()){
				return mapping.findForward("migration_projects_f");
			}else if (formMigration.getImportUsers()){
				// Users are collected here only when projects are skipped; otherwise the projects
				// step collects them.
				formMigration.collectUsers(errors);
				return mapping.findForward("migration_users_f");
			}else{
				errors.add("error", new UIActionError( "Adv.Migration.Error" ));
				return mapping.findForward("migration_options_f");
			}
		}else{
			// Dropping the session form discards the wizard's choices before leaving for the
			// advanced page.
			request.getSession().removeAttribute("formMigration");
			return mapping.findForward("advanced_f");
		}
	}
}
