/*
 * Handles the projects page of the migration wizard. "continue" collects users and moves on, and
 * "back" returns to the options page. "sort" re-sorts a list and reloads this page, and any other
 * action goes to the quit page.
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

public class ActionMigrationProjects extends AbstractAction implements
		AdminConstants {

	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors, 
			HttpServletRequest request, HttpServletResponse response) throws Exception{

		FormMigration formMigration = (FormMigration) form;
		if("continue".equals(formMigration.getAction())){
			
			// The users page is shown when users were found, or when the error collection is not
			// empty, so those errors get displayed. Only with zero users and no errors does the
			// wizard go straight to confirmation.
			int nUserNum = formMigration.collectUsers(errors);
			if ( nUserNum > 0 || 0 < errors.size()){
				return mapping.findForward("migration_users_f");
			}
			
			return mapping.findForward("migration_confirm_f");
		}else if("back".equals(formMigration.getAction())){

			return mapping.findForward("migration_options_f");
		}else if("sort".equals(formMigration.getAction())){

			Helper.actionSort(request, form, errors);
			return mapping.findForward("migration_projects_f");
		}
		return mapping.findForward("migration_quit_f");

	}
}
