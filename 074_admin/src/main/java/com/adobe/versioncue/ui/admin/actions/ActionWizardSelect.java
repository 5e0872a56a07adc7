/*
 * Sends the project wizard's type-selection page on to the page for the chosen project type,
 * through local Struts forwards, and sets a default server port for the network types.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormProjectWizard;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionWizardSelect extends AbstractAction implements
		AdminConstants {

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			ActionErrors errors, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		FormProjectWizard formPW = (FormProjectWizard) form;

		if ("continue".equals(formPW.getAction())) {
			// Type 1 opens the blank page, 2 the folder page, and 3 the FTP page with port 21; any
			// other value opens the WebDAV page with port 80.
			switch (formPW.getProjectType()) {
			case 1:
				return mapping.findForward("wizard_blank_f");
			case 2:
				return mapping.findForward("wizard_folder_f");
			case 3:
				formPW.setServerPort(21);
				return mapping.findForward("wizard_ftp_f");
			default:
				formPW.setServerPort(80);
				return mapping.findForward("wizard_webdav_f");
			}// switch
		}
		// received the 'Cancel' button
		return mapping.findForward("projects_list_f");

	}
}
