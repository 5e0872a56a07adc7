package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormProjectWizard;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action supporting the project wizard, a dialog for creating projects.<br>
 * This action is executed whenever the user quits the wizard by clicking
 * 'Cancel' or 'Back' button.<br>
 * In case of 'Cancel' button, the action returns to the project list.<br>
 * In case of 'Back' button, the action returns to the page where user came
 * from.<br>
 * The method used to create Struts <code>ActionForward</code> objects does
 * not use hardcoded strings, but requires the definition of local forwards.
 */
public class ActionWizardQuit extends AbstractAction implements AdminConstants {

	/**
	 * Back keeps the wizard data in the session so the user can return to it. Every other action
	 * is treated as Cancel and discards that data.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		FormProjectWizard formMigration = (FormProjectWizard) form;
		// The "lastPage" bookmark must name a local forward of this mapping. Struts returns null
		// for an unknown forward name.
		if ("back".equals(formMigration.getAction())) {
			// return to the page where the user came from
			return mapping.findForward(getBookmark("lastPage"));
		}

		// clean up the wizard data stored in the session
		HttpSession session = request.getSession();
		session.removeAttribute("formProjectWizard");

		// return back to projects_list page
		return mapping.findForward("projects_list_f");
	}
}
