/*
 * Handles the quit prompt of the migration wizard. "back" returns to the page recorded under the
 * "lastPage" bookmark, while any other action drops the wizard's session form and goes to the
 * advanced page.
 */
package com.adobe.versioncue.ui.admin.actions;

import com.adobe.versioncue.ui.actions.AbstractAction;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormMigration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ActionMigrationQuit extends AbstractAction implements AdminConstants {

	/**
	 * Returns to the last migration page or leaves the migration.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, ActionErrors errors,
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{

		FormMigration formMigration = (FormMigration) form;
		if ("back".equals(formMigration.getAction()))	{

			// The bookmark must name a forward known to this mapping, because findForward returns
			// null for an unknown name.
			return mapping.findForward( getBookmark("lastPage"));
		}else{

			request.getSession().removeAttribute("formMigration");
			return mapping.findForward("advanced_f");
		}
	}
}
